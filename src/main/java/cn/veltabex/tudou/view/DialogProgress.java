/*
 * Shows a small loading dialog with a spinning image and an optional message, which the user can
 * dismiss by tapping outside or pressing back. onCreate loads the animation once. show sizes the
 * window to 150 by 150 dp, starts the animation, and sets the message and cancel listener. Both
 * onStop and close stop the animation.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.DialogProgressBinding;

import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.lt.view.ViewHelper;

public class DialogProgress extends BaseDialog {
    private DialogProgressBinding binding;
    Animation hyperspaceJumpAnimation;

    public DialogProgress(Activity activity) {
        super(activity, R.style.dialog_no_border);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        binding = DialogProgressBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        //构建一个动画对象
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.load_animation);
    }

    @Override
    protected void onStop() {
        if (binding != null) {
            binding.img.clearAnimation();
        }
        super.onStop();
    }

    /**
     * message is handed to ViewHelper as is, so any type it accepts may be passed; a null message
     * leaves the text from the previous showing in place.
     */
    public void show(Object message, DialogInterface.OnCancelListener cancelListener) {
        if (showDialog()) {
            setDialogSize(ScreenHelper.getInstance().dip2px(150.0F), ScreenHelper.getInstance().dip2px(150.0F));
            //开启一个动画效果
            binding.img.startAnimation(hyperspaceJumpAnimation);
            if (message != null) {
                ViewHelper.getInstance().setTextView(binding.message, message);
            }
            // Replaces any cancel listener set by an earlier call, and a null listener removes it.
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    public void close() {
        // As in onStop, binding is null while the dialog was never shown.
        if (binding != null) {
            binding.img.clearAnimation();
        }
        super.close();
    }
}
