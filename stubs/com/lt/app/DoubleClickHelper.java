// Stand-in for the com.lt base library: tells a repeated tap from a first one.
package com.lt.app;

import android.os.SystemClock;

public class DoubleClickHelper {
    private static long sLastClick;

    /** True when the previous call was less than 2000 ms ago. */
    public static boolean isOnDoubleClick() {
        return isOnDoubleClick(2000);
    }

    /** True when the previous call was less than intervalMs ago; every call becomes the new previous one. */
    public static synchronized boolean isOnDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = sLastClick != 0 && now - sLastClick < intervalMs;
        sLastClick = now;
        return repeated;
    }
}
