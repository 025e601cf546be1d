/*
 * Minimal screen: it inflates its layout and has an empty init. receiveMessage only shows the
 * bad-request toast when a reply code above 10000 arrives without a RequestInfo.
 */
package cn.veltabex.tudou.act;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ActEmptyBinding;

import com.xy.vpnsdk.bean.RequestInfo;

public class ActEmpty extends BaseActivityMy {
    ActEmptyBinding binding;

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            RequestInfo info = (RequestInfo) msg.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }
        }
    }


    @Override
    protected View getLayoutView() {
        binding = ActEmptyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
    }


}
