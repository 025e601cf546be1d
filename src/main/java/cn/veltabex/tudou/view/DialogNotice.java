/*
 * Shows a notice text with a do-not-show-again check. show stores the content and records the
 * display time in the xySetting preference. Pressing the left button saves that content under
 * key_notice only when the check is on, while the right button, the back key or an outside tap
 * just closes the dialog.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.DialogNoticeBinding;

import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.xySetting;

public class DialogNotice extends BaseDialog {
    private DialogNoticeBinding binding;
    private String content;
    /**
     * Toggled by the check icon or its label; it starts false for each new dialog object.
     */
    private boolean isNoLongerShow = false;

    /**
     * 构造
     */
    public DialogNotice(Activity activity) {
        super(activity, R.style.dialog_my);
        mActivity = activity;
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = DialogNoticeBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        int width = ScreenHelper.getScreenWidth() - ScreenHelper.getInstance().dip2px(70);
        setDialogSize(width, 0);

        //=========== listern
        setOnCancelListener(dialog -> {
            close();
        });

        binding.viewLeft.setOnClickListener((v) -> clickView(v));
        binding.viewRight.setOnClickListener((v) -> clickView(v));
        binding.ivCheck.setOnClickListener((v) -> clickView(v));
        binding.tvCheck.setOnClickListener((v) -> clickView(v));

        // Syncs the check image with the flag when the view is first built.
        if(isNoLongerShow){
            binding.ivCheck.setImageResource(R.drawable.img_selected);
        }else {
            binding.ivCheck.setImageResource(R.drawable.img_unselected);
        }
    }

    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
            case R.id.view_left: {
                // The content stored is the one from the latest show call, and nothing is saved
                // when the check is off.
                if(isNoLongerShow){
                    xySetting.getInstance().getPreference().put("key_notice",content);
                }
                close();
            }
            break;
            case R.id.tv_right:
            case R.id.view_right: {
                close();
            }
            break;
            case R.id.iv_check:
            case R.id.tv_check: {
                // Flips the flag and swaps the image so the icon always matches the state.
                isNoLongerShow = !isNoLongerShow;
                if(isNoLongerShow){
                    binding.ivCheck.setImageResource(R.drawable.img_selected);
                }else {
                    binding.ivCheck.setImageResource(R.drawable.img_unselected);
                }
            }
            break;
        }
    }


    /**
     * 显示
     *
     */
    public DialogNotice show(String content) {
        if (showDialog()) {
            this.content = content;
            // The time is stored as epoch milliseconds at each successful show.
            xySetting.getInstance().getPreference().put("key_show_time",System.currentTimeMillis());
            binding.tvContent.setText(content);
        }
        return this;
    }
}
