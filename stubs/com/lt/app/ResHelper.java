// Stand-in for the com.lt base library: resources read through the application context.
package com.lt.app;

import com.lt.base.BaseApplication;

public class ResHelper {
    private static final ResHelper sInstance = new ResHelper();

    public static ResHelper getInstance() {
        return sInstance;
    }

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return BaseApplication.getContext().getString(resId, args);
    }

    public int getColor(int colorResId) {
        return BaseApplication.getContext().getResources().getColor(colorResId);
    }
}
