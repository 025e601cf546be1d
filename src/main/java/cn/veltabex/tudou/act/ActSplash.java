/*
 * Decides the launch path. On the first start it shows the agreement dialog and opens the index
 * only after the user accepts. Otherwise it starts analytics on a background thread and either
 * shows the splash image for a delay or opens the index at once. Each path that leads to the index
 * also finishes this screen.
 */
package cn.veltabex.tudou.act;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.databinding.ActLoadingBinding;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.utils.GlideLoader;
import cn.veltabex.tudou.view.DialogAgreement;

import com.lt.phone.ScreenHelper;
import com.lt.view.ViewHelper;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.util.UmUtils;
import com.xy.vpnsdk.xySetting;

public class ActSplash extends BaseActivityMy {

    ActLoadingBinding binding;

    @Override
    protected View getLayoutView() {
        binding = ActLoadingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void receiveMessage(Message msg) {

    }

    @Override
    protected void init() {
        if (xySetting.getInstance().isFirstStart()) {
            // Pushes the content down by a fifth of the screen height, for example 400 px on a
            // 2000 px tall screen.
            ViewHelper.getInstance().setMargins(binding.viewMain, 0, ScreenHelper.getScreenHeight() / 5, 0, 0);
            GlideLoader.load(this, R.drawable.img_start_bg, binding.ivBg);

            new DialogAgreement(this).show(new OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {
                    //退出
                    ActSplash.this.finish();
                }

                @Override
                public void onClickRightButton() {
                    // The first-start flag is saved only on acceptance, so declining or closing
                    // the dialog shows the agreement again on the next launch.
                    xySetting.getInstance().setFirstStart();
                    goIndex();
                }

                @Override
                public void onClose() {
                    ActSplash.this.finish();
                }
            });

        } else {
            // Analytics start off the main thread, and only on launches after the agreement was
            // accepted.
            new Thread(() -> UmUtils.init(ActSplash.this, tdApp.getInstance().isDebug())).start();
            if (xySetting.getInstance().isShowLoading()) {
                ViewHelper.getInstance().setMargins(binding.viewMain, 0, ScreenHelper.getScreenHeight() / 5, 0, 0);
                GlideLoader.load(this, R.drawable.img_start_bg, binding.ivBg);

                // After 2000 ms the screen opens the index. If the user presses back earlier, the
                // index opens at once and this callback is removed.
                _handler.postDelayed(() -> {
                    goIndex();
                }, 2000);
            } else {
                startAct(ActIndex.class);
                finish();
            }
        }
    }

    private void goIndex() {
        startAct(ActIndex.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clears every pending callback on _handler, not only the delayed one, so goIndex does not
        // run a second time.
        _handler.removeCallbacksAndMessages(null);
        goIndex();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }
}
