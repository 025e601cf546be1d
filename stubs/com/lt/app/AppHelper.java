// Stand-in for the com.lt base library: version of the installed app package.
package com.lt.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lt.base.BaseApplication;

public class AppHelper {
    private static final AppHelper sInstance = new AppHelper();

    public static AppHelper getInstance() {
        return sInstance;
    }

    /** versionCode of this package, 0 if it cannot be read */
    public int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** versionName of this package, "" if it cannot be read */
    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        Context ctx = BaseApplication.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
