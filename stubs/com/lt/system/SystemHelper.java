// Stand-in for the com.lt base library: soft keyboard, dialer and file-mode helpers.
package com.lt.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lt.app.IntentHelper;
import com.lt.base.BaseApplication;

public class SystemHelper {
    private static final SystemHelper sInstance = new SystemHelper();

    public static SystemHelper getInstance() {
        return sInstance;
    }

    /** Hides the keyboard of the activity's window; true only if it was showing. */
    public boolean hideInput(Activity act) {
        View v = act.getCurrentFocus();
        return hideInput(act, v != null ? v : act.getWindow().getDecorView());
    }

    /** Hides the keyboard of the view's window; true only if it was showing. */
    public boolean hideInput(Activity act, View v) {
        if (v == null || v.getWindowToken() == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        final int[] result = {-1};
        boolean sent = imm.hideSoftInputFromWindow(v.getWindowToken(), 0, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
            }
        });
        // The result arrives at once when the input method is in-process, later otherwise.
        return result[0] == -1 ? sent : result[0] == InputMethodManager.RESULT_HIDDEN;
    }

    /** Focuses the view and shows the keyboard for it. */
    public void openInput(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Opens the dialer with the number filled in. */
    public void callTel(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    /** Makes the path readable by other apps (the package installer); errors are ignored. */
    public void chmod(String path) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "777", path}).waitFor();
        } catch (Exception ignored) {
        }
    }

    public void openWebView(Activity act, String url) {
        IntentHelper.getInstance().openWebView(act, url);
    }
}
