/*
 * Builds the WeChat API for an activity from the app id in the string resources and registers that
 * id at once. Callers then take a registered api from getApi.
 */
package cn.veltabex.tudou.wxapi;

import android.app.Activity;

import cn.veltabex.tudou.R;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat api registered with this app's id.
 */
public class WxHelper {
    private final IWXAPI api;

    public WxHelper(Activity activity) {
        String appId = activity.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }
}
