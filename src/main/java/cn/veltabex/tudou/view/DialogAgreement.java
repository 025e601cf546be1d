/*
 * Shows a non-cancelable consent dialog whose body text links two phrases to web pages, with a
 * decline button on the left and an agree button on the right. onCreate inflates the common
 * layout, sizes it and wires the buttons. show then fills in the text and stores the listener, and
 * clickView closes the dialog before reporting which button was pressed. The listener receives
 * events only after a successful show, since it is assigned there.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.ActWebView;
import cn.veltabex.tudou.databinding.DialogCommonBinding;

import com.lt.app.ResHelper;
import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.l.OnDialogClickListener;

public class DialogAgreement extends BaseDialog {
    /**
     * Created in onCreate and written by show, so onCreate must have run before show's body does.
     */
    private DialogCommonBinding binding;

    private OnDialogClickListener listener = null;


    /**
     * 构造
     */
    public DialogAgreement(Activity activity) {
        super(activity, R.style.dialog_my);
        mActivity = activity;
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside taps are both disabled, so the user must answer with one of the
        // two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding = DialogCommonBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        // The dialog width is the screen width minus 70dp, and the 0 height is passed through to
        // setDialogSize.
        int width = ScreenHelper.getScreenWidth() - ScreenHelper.getInstance().dip2px(70);
        setDialogSize(width, 0);

        //=========== listern
        setOnCancelListener(dialog -> {
            close();
            if (listener != null) {
                listener.onClose();
            }
        });
        // Both the button container and its label route to clickView, so a tap on either one
        // counts.
        binding.viewLeft.setOnClickListener((v) -> clickView(v));
        binding.tvLeft.setOnClickListener((v) -> clickView(v));
        binding.viewRight.setOnClickListener((v) -> clickView(v));
        binding.tvRight.setOnClickListener((v) -> clickView(v));

        //==========data
        binding.tvLeft.setTextColor(Color.BLACK);
        binding.tvRight.setTextColor(ResHelper.getInstance().getColor(R.color.orange_1));
    }

    private void clickView(View v) {
        switch (v.getId()) {
            // Each branch calls close() before notifying the listener; with a null listener the
            // dialog only closes.
            case R.id.view_left:
            case R.id.tv_left: {
                close();
                if (listener != null) {
                    listener.onClickLeftButton();
                }
            }
            break;
            case R.id.view_right:
            case R.id.tv_right: {
                close();
                if (listener != null) {
                    listener.onClickRightButton();
                }
            }
            break;
        }
    }


    /**
     * 显示
     *
     */
    public DialogAgreement show(OnDialogClickListener listener) {
        // Nothing is set up unless showDialog() reports success, and that includes the listener.
        if (showDialog()) {
            binding.tvLeft.setText(R.string.no_use_now);
            binding.tvRight.setText(R.string.agree);
            binding.tvTitle.setVisibility(View.GONE);
            String content = ResHelper.getString(R.string.agreement_and_privacy_notice);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            spannableBuilder.append(content);

            NoLineClickSpan agreementSpan = new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    //用户协议
                    ActWebView.startAct(mActivity, null, ResHelper.getString(R.string.user_protocol));
                }
            };
            NoLineClickSpan privacySpan = new NoLineClickSpan() {
                @Override
                public void onClick(View widget) {
                    //隐私协议
                    ActWebView.startAct(mActivity, null, ResHelper.getString(R.string.url_user_privacy));
                }
            };

            // The phrases to link are looked up in the notice text, and indexOf finds only the
            // first occurrence of each. If a phrase starts at index 10 and is 4 characters long,
            // its spans cover 10 to 14.
            String reg_agreement = ResHelper.getString(R.string.reg_agreement);
            String c_user_privacy = ResHelper.getString(R.string.c_user_privacy);

            int agreementIndex = content.indexOf(reg_agreement);
            int privacyIndex = content.indexOf(c_user_privacy);

            // Link and color spans are applied only when the phrase is found.
            if (agreementIndex >= 0) {
                // INCLUSIVE_INCLUSIVE lets the span grow if text is inserted at either edge.
                spannableBuilder.setSpan(agreementSpan, agreementIndex, agreementIndex + reg_agreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableBuilder.setSpan(new ForegroundColorSpan(ResHelper.getInstance().getColor(R.color.orange_1)), agreementIndex, agreementIndex + reg_agreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (privacyIndex >= 0) {
                spannableBuilder.setSpan(privacySpan, privacyIndex, privacyIndex + c_user_privacy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableBuilder.setSpan(new ForegroundColorSpan(ResHelper.getInstance().getColor(R.color.orange_1)), privacyIndex, privacyIndex + c_user_privacy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            binding.tvContent.setText(spannableBuilder);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps in the TextView.
            binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            //============更新数据
            this.listener = listener;
        }
        return this;
    }

    //超链接无下划线
    private class NoLineClickSpan extends ClickableSpan {
        /**
         * Draws the link in the paint's link color, without the default underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        /**
         * Empty default; both spans used in show override onClick.
         */
        @Override
        public void onClick(@NonNull View widget) {

        }
    }
}
