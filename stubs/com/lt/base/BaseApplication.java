// Stand-in for the com.lt base library: application base giving static access to the app.
package com.lt.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.lt.app.NotificationCenter;

public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private NotificationCenter mNotificationCenter;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set this early so code run before onCreate (and in every process) finds the context.
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /** The application context. */
    public static Context getContext() {
        return sInstance;
    }

    public boolean isDebug() {
        return false;
    }

    /** True in the process named after the package, i.e. not in a ":service" style process. */
    public boolean isMainProcess() {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                    if (p.pid == Process.myPid()) {
                        name = p.processName;
                    }
                }
            }
        }
        return name == null || name.equals(getPackageName());
    }

    public synchronized NotificationCenter getNotificationCenter() {
        if (mNotificationCenter == null) {
            mNotificationCenter = new NotificationCenter();
        }
        return mNotificationCenter;
    }
}
