// Stand-in for the com.lt base library: error-level logging through android.util.Log.
package com.lt.common;

import android.util.Log;

public class DebugHelper {
    private static final String TAG = "DebugHelper";

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
