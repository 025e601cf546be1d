/*
 * Whenever this receiver gets a broadcast, of any action, it creates an IWXAPI through
 * WXAPIFactory and registers the app ID read from the wx_app_id string resource.
 */
package cn.veltabex.tudou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.veltabex.tudou.R;

import com.lt.app.ResHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(ResHelper.getString(R.string.wx_app_id));
    }
}
