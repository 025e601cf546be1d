package cn.veltabex.tudou.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.tdApp;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the pay result; the result goes to ActProduct as the
 * n_wx_pay_back notification.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that carries no result leaves nothing to show.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        tdApp.getInstance().getNotificationCenter().sendNotification(getString(R.string.n_wx_pay_back), resp);
        finish();
    }
}
