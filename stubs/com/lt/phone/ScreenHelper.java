// Stand-in for the com.lt base library: screen size and unit conversion from the app's display metrics.
package com.lt.phone;

import android.util.DisplayMetrics;

import com.lt.base.BaseApplication;

public class ScreenHelper {
    private static final ScreenHelper sInstance = new ScreenHelper();

    public static ScreenHelper getInstance() {
        return sInstance;
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    /** Width in px. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Height in px. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
