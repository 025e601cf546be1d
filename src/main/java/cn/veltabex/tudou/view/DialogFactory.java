/*
 * Shows a general-purpose dialog on the common layout with an optional title, a body and up to two
 * buttons, each given either as a string resource ID or as text. onCreate builds and sizes the
 * window and wires the buttons, and show fills the views and stores the listener. clickView closes
 * the dialog and reports the left or right button, while a cancel by the back key or an outside
 * tap reports onClose.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.DialogCommonBinding;

import com.lt.base.BaseDialog;
import com.lt.common.ConvertHelper;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.l.OnDialogClickListener;

/**
 * 通用弹窗
 */
public class DialogFactory extends BaseDialog {
    /**
     * Set in onCreate and read by show.
     */
    private DialogCommonBinding binding;
    //======
    private OnDialogClickListener listener = null;


    /**
     * 构造
     */
    public DialogFactory(Activity activity) {
        super(activity, R.style.dialog_my);
        mActivity = activity;
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the agreement dialog, this one is cancelled by the back key and outside taps,
        // which triggers the cancel listener below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = DialogCommonBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        int width = ScreenHelper.getScreenWidth()-ScreenHelper.getInstance().dip2px(70);
        setDialogSize(width, 0);

        //=========== listern
        setOnCancelListener(dialog -> {
            close();
            if (listener != null) {
                listener.onClose();
            }
        });


        binding.viewLeft.setOnClickListener((v)->clickView(v));
        binding.tvLeft.setOnClickListener((v)->clickView(v));
        binding.viewRight.setOnClickListener((v)->clickView(v));
        binding.tvRight.setOnClickListener((v)->clickView(v));

    }
    /**
     * The container and label of a button share a branch. close() runs before the listener, and a
     * null listener only closes.
     */
    private void clickView( View v) {
        switch (v.getId()) {
            case R.id.view_left:
            case R.id.tv_left:
            {
                close();
                if (listener != null) {
                    listener.onClickLeftButton();
                }
            }break;
            case R.id.view_right:
            case R.id.tv_right:
            {
                close();
                if (listener != null) {
                    listener.onClickRightButton();
                }
            }break;
        }
    }

    /**
     * 显示
     *
     */
    public DialogFactory show(Object title, Object content, Object left, Object right, int gravityContent, OnDialogClickListener listener) {
        // An Integer argument is taken as a string resource ID. Otherwise content, left and right
        // must be CharSequences or the cast throws ClassCastException, while a non-Integer title
        // is converted through ConvertHelper.
        if (showDialog()) {

            if(title == null){
                binding.tvTitle.setVisibility(View.GONE);
            }else{
                if(title instanceof Integer){
                    binding.tvTitle.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText((int) title);
                }else{
                    binding.tvTitle.setVisibility(View.VISIBLE);
                    binding.tvTitle.setText(ConvertHelper.getInstance().getStr(title));
                }
            }
            if(content != null){
                if(content instanceof Integer){
                    binding.tvContent.setText((int)content);
                }else{
                    binding.tvContent.setText((CharSequence) content);
                }
            }
            // A value of -1 keeps the layout's current gravity.
            if(gravityContent != -1){
                binding.tvContent.setGravity(gravityContent);
            }
            // A null left keeps whatever visibility and text the left button already has.
            if(left != null){
                binding.viewLeft.setVisibility(View.VISIBLE);
                if(left instanceof Integer){
                    binding.tvLeft.setText((int)left);
                }else{
                    binding.tvLeft.setText((CharSequence) left);
                }
            }
            if(right != null){
                binding.line.setVisibility(View.VISIBLE);
                binding.viewRight.setVisibility(View.VISIBLE);
                if(right instanceof Integer){
                    binding.tvRight.setText((int)right);
                }else{
                    binding.tvRight.setText((CharSequence) right);
                }
            }else {
                // Without a right button, the divider line and the right button are hidden.
                binding.line.setVisibility(View.GONE);
                binding.viewRight.setVisibility(View.GONE);
            }


            //============更新数据
            this.listener = listener;
        }
        return this;
    }


}
