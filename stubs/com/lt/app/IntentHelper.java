// Stand-in for the com.lt base library: intents to the launcher, browser, installer and settings.
package com.lt.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;

import com.lt.common.DebugHelper;
import com.lt.listener.ResultCallBack;

import java.io.File;

public class IntentHelper {
    private static final IntentHelper sInstance = new IntentHelper();

    public static IntentHelper getInstance() {
        return sInstance;
    }

    /** Shows the home screen; the app keeps running. */
    public void goHome(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /** Hands the url to whatever app views it (browser, downloader, other schemes). */
    public void openWebView(Activity act, String url) {
        try {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            DebugHelper.logE("IntentHelper", "no app opens " + url);
        }
    }

    /**
     * Opens the system installer for the apk. The file is passed as a file: uri; the caller makes
     * it and its folder readable first. From Android N such uris are refused by the default VM
     * policy, so that check is turned off before the start.
     */
    public void installAPK(Activity act, File apk, ResultCallBack cb) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            act.startActivity(intent);
        } catch (Exception e) {
            cb.onFail(e);
            return;
        }
        cb.onSuccess();
    }

    /** Opens the "install unknown apps" page for this app; the result returns under requestCode. */
    public void startInstallPermissionSettingActivity(Activity act, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + act.getPackageName()));
        act.startActivityForResult(intent, requestCode);
    }
}
