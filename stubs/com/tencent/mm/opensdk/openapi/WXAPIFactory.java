// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): billing stand-in with no WeChat app.
// WeChat counts as not installed; when tests say it is, a pay request is answered as cancelled
// (errCode -2), delivered the way WeChat delivers it: to <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Whether WeChat counts as installed. Only tests set this. */
    public static boolean installed = false;
    /** The errCode every pay request is answered with (-2 cancelled, 0 paid). Only tests set this. */
    public static int errCode = -2;

    private static final String K_TYPE = "_wxapi_command_type";
    private static final String K_ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed || !(req instanceof PayReq)) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(K_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra(K_ERR_CODE, errCode);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(K_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(K_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
