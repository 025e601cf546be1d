// Stand-in for the com.lt base library: dialog base tied to the activity that shows it.
package com.lt.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    protected Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
    }

    /**
     * Shows the dialog at once (so onCreate has run when this returns) if the activity is alive.
     * Returns true if it is showing.
     */
    protected boolean showDialog() {
        if (isShowing()) {
            return true;
        }
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return false;
        }
        show();
        return true;
    }

    /** Dismisses the dialog if it is showing and its activity is not destroyed. */
    public void close() {
        if (isShowing() && mActivity != null && !mActivity.isDestroyed()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return isShowing();
    }

    /** Window size in pixels; 0 means wrap content. */
    protected void setDialogSize(int widthPx, int heightPx) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = widthPx == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : widthPx;
        lp.height = heightPx == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : heightPx;
        window.setAttributes(lp);
    }

    protected void postDelayed(Runnable r, long delayMs) {
        mHandler.postDelayed(r, delayMs);
    }
}
