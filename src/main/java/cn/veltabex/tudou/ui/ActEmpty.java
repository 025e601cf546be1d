/*
 * A blank screen that only inflates its layout. For request replies (what above 10000) it reports
 * a missing RequestInfo as a bad request and otherwise ignores them, and init sets nothing up.
 */
package cn.veltabex.tudou.ui;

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
        binding=ActEmptyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {

    }

}
