/*
 * Shows only a dialog over an otherwise empty activity, and the activity finishes on every way out
 * of that dialog, so no blank screen is left behind.
 */
package com.xy.vpnsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * 描述：确认断开当前VPN连接；确定后断开并返回 RESULT_OK，取消则直接关闭。
 */
public class ActDisconnect extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage("确定断开当前VPN连接吗？")
                .setNegativeButton(R.string.cancel, (dialog, which) -> finish())
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // The SDK singleton stops the engine for this activity and also stops the
                    // heartbeat.
                    xyOpenSdk.getInstance().stopProxy(this);
                    // The result is set before finish so the caller's onActivityResult sees
                    // RESULT_OK; the other exits leave the default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                })
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
