// Stand-in for the X5 WebView SDK (com.tencent.smtt): no X5 core is loaded, the framework
// android.webkit.WebView renders instead.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** The framework WebView takes no such settings. */
    public static void initTbsSettings(HashMap<String, Object> settings) {
    }

    /** Reports that no X5 core was loaded, so the system WebView is used. */
    public static void initX5Environment(Context context, PreInitCallback cb) {
        cb.onCoreInitFinished();
        cb.onViewInitFinished(false);
    }
}
