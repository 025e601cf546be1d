/*
 * Startup screen that picks one of three routes in init. On first launch it shows the agreement
 * dialog over the background image. When the loading setting is on, it shows the background for
 * two seconds. Otherwise it jumps straight to ActIndex. Every route that continues ends by
 * starting ActIndex and finishing this screen.
 */
package cn.veltabex.tudou.ui;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ActLoadingBinding;
import cn.veltabex.tudou.ui.index.ActIndex;
import cn.veltabex.tudou.utils.GlideLoader;
import cn.veltabex.tudou.view.DialogAgreement;

import com.lt.phone.ScreenHelper;
import com.lt.view.ViewHelper;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.xySetting;

public class ActSplash extends BaseActivityMy {

    ActLoadingBinding binding;

    @Override
    protected void receiveMessage(Message msg) {
    }

    @Override
    protected View getLayoutView() {

        binding = ActLoadingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void init() {
        if (xySetting.getInstance().isFirstStart()) {
            // The content is pushed down by a fifth of the screen height, for example 400 px on a
            // screen 2000 px tall.
            ViewHelper.getInstance().setMargins(binding.viewMain, 0, ScreenHelper.getScreenHeight() / 5, 0, 0);
            GlideLoader.load(this, R.drawable.img_start_bg, binding.ivBg);
            new DialogAgreement(this).show(new OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {
                    finish();
                }

                @Override
                public void onClickRightButton() {
                    // Only accepting records that the first start is done; declining or closing
                    // just finishes and leaves the first-start flag unset.
                    xySetting.getInstance().setFirstStart();
                    goIndex();
                }

                @Override
                public void onClose() {
                    finish();
                }
            });
        } else if(xySetting.getInstance().isShowLoading()){
            ViewHelper.getInstance().setMargins(binding.viewMain, 0, ScreenHelper.getScreenHeight() / 5, 0, 0);
            GlideLoader.load(this, R.drawable.img_start_bg, binding.ivBg);
            _handler.postDelayed(() -> {
                goIndex();
            }, 2000);
        }else{
            startAct(ActIndex.class);
            finish();
        }
    }

    private void goIndex() {
        startAct(ActIndex.class);
        finish();
    }

    @Override
    public void onBackPressed(){
        // Dropping queued callbacks cancels the pending two-second goIndex, so pressing back does
        // not open ActIndex twice.
        _handler.removeCallbacksAndMessages(null);
        goIndex();
    }
}
