/*
 * Shows the details of one bill, read from DataHolder under KEY. FmRechargeHistory stores the
 * tapped bill there before opening this fragment through ActFm. If nothing is stored, init shows
 * an error toast and finishes before touching any view.
 */
package cn.veltabex.tudou.act.fm;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewBillDetailBinding;
import cn.veltabex.tudou.utils.CommonUtils;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.common.FormatHelper;
import com.xy.vpnsdk.bean.BillHistoryData;

/**
 * 流量商城-->充值购买详情
 */
public class FmBillDetail extends BaseActFm<ActFm, ViewBillDetailBinding> {
    public static final String KEY = "UserOrderInfo";

    BillHistoryData.BillHistoryInfo mInfo;

    @Override
    protected View getLayoutView() {
        binding = ViewBillDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init() {
        getTopBarHelper().setTitle(R.string.bill_detail);
        // The key is shared, so this shows the bill stored most recently before init runs.
        mInfo = (BillHistoryData.BillHistoryInfo)
                DataHolder.getInstance().getData(KEY);
        if (mInfo == null) {
            showToast(R.string.error_app);
            finish();
            return;
        }
        binding.tvName.setText(mInfo.ProductName);
        // The price is formatted by formatCny and then put into the rmb template string.
        binding.tvRechargeMoney.setText(ResHelper.getString(R.string.rmb, FormatHelper.getInstance().formatCny(mInfo.Price)));
        binding.tvBuyTime.setText(mInfo.PayTime);
        binding.tvExpireTime.setText(mInfo.ExpireTime);
        binding.tvId.setText(mInfo.BillID);
        // The remaining time is turned into readable text by CommonUtils.getFriendlyTime.
        binding.tvSurplusTime.setText(CommonUtils.getFriendlyTime(mInfo.RemainTime));
        // String.valueOf makes setText show the value as text, so a numeric value is not taken by
        // an int overload as a resource id.
        binding.tvDeviceCount.setText(String.valueOf(mInfo.LineTimes));
        binding.tvBeginTime.setText(mInfo.BeginTime);
    }

    @Override
    protected void receiveMessage(Message msg) {

    }

    //---------------------------------------------------
}
