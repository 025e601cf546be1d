// Stand-in for UMeng analytics (com.umeng): nothing is sent; each call is logged with
// android.util.Log under the tag "UMeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each call only logs under the tag "UMeng" and nothing is recorded or sent, unlike UMeng, which
 * uploads sessions and events.
 */
public class MobclickAgent {
    private static final String TAG = "UMeng";

    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "setCatchUncaughtExceptions " + enabled);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError " + error);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onProfileSignIn(String id) {
        Log.i(TAG, "onProfileSignIn " + id);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> data) {
        Log.i(TAG, "onEventObject " + eventId + " " + data);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }
}
