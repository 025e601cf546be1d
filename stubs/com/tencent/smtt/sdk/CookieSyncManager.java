// Stand-in for the X5 WebView SDK (com.tencent.smtt): the framework WebView keeps its cookies by
// itself, so there is no sync to stop.
package com.tencent.smtt.sdk;

public class CookieSyncManager {
    private static final CookieSyncManager sInstance = new CookieSyncManager();

    public static CookieSyncManager getInstance() {
        return sInstance;
    }

    public void stopSync() {
    }
}
