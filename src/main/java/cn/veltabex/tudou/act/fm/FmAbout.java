/*
 * Builds the about screen. It shows a version line, and two phone numbers in one TextView as
 * underlined blue tappable spans that start a call through SystemHelper. It also has a row of
 * entries whose clicks all go to clickView. clickView picks the action by view id: a web page, the
 * feedback fragment in a new ActFm, nothing, or a toast.
 */
package cn.veltabex.tudou.act.fm;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.ActWebView;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.databinding.ViewAboutBinding;

import com.lt.app.AppHelper;
import com.lt.app.ResHelper;
import com.lt.system.SystemHelper;

/**
 * 关于的Fragment
 */
public class FmAbout extends BaseFragmentMy<ActFm, ViewAboutBinding> {

    @Override
    protected View getLayoutView() {
        binding = ViewAboutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void receiveMessage(Message msg) {

    }

    //--------------------------------------------

    private final String contact_num = "13800000001";
    private final String contact_num_2 = "13800000002";

    @Override
    protected void init() {
        // The version text fills the version_info template with the app version name and a fixed
        // build string.
        getTopBarHelper().setTitle(R.string.about_us);
        //预留的版本信息，有用
        binding.tvVersion.setText(ResHelper.getString(R.string.version_info,
                AppHelper.getInstance().getAppVersionName(),
                "2021071910"));
        String tel_num = contact_num;
        SpannableString spannableString = new SpannableString(tel_num);
        // The span covers the whole first number, from 0 to its length, so tapping any digit
        // places the call. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
        // span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link style first, and the colour and underline set
                // after it override that style on every draw.
                super.updateDrawState(ds);
                ds.setColor(ResHelper.getInstance().getColor(R.color.font_blue));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                SystemHelper.getInstance().callTel(tel_num);
            }
        }, 0, tel_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //第二个电话号
        SpannableString spannableString2 = new SpannableString(contact_num_2);
        spannableString2.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                SystemHelper.getInstance().callTel(contact_num_2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResHelper.getInstance().getColor(R.color.font_blue));
                ds.setUnderlineText(true);
            }
        }, 0, tel_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the coloured background a pressed ClickableSpan would
        // otherwise paint.
        binding.tvPhone.setHighlightColor(Color.TRANSPARENT);
        binding.tvPhone.setText(spannableString);
        // append keeps the spans of the appended SpannableString, so both numbers stay clickable
        // with a comma between them.
        binding.tvPhone.append(",");
        binding.tvPhone.append(spannableString2);
        // Without LinkMovementMethod the spans are only drawn and their onClick never receives
        // taps.
        binding.tvPhone.setMovementMethod(LinkMovementMethod.getInstance());

        // All six views share clickView, which tells them apart by id.
        binding.viewUserAgreement.setOnClickListener(this::clickView);
        binding.viewOfficialWeb.setOnClickListener(this::clickView);
        binding.viewFeedback.setOnClickListener(this::clickView);
        binding.viewUserPrivacy.setOnClickListener(this::clickView);
        binding.ivLogo.setOnClickListener(this::clickView);
        binding.viewOnline.setOnClickListener(this::clickView);
    }

    /**
     * Every view registered in init has its own case, so the default branch is reached only when
     * clickView is called with some other view. The web entries pass null as the second argument
     * and the page string resource as the third.
     */
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.view_official_web:
                ActWebView.startAct(getAttachActivity(), null,
                        ResHelper.getString(R.string.official_web));
                break;
            case R.id.view_user_agreement:
                ActWebView.startAct(getAttachActivity(), null,
                        ResHelper.getString(R.string.user_protocol));
                break;
            case R.id.view_user_privacy:
                ActWebView.startAct(getAttachActivity(), null,
                        ResHelper.getString(R.string.url_user_privacy));
                break;
            case R.id.view_online:
                ActWebView.startAct(getAttachActivity(), null,
                        ResHelper.getString(R.string.qidian_qq));
                break;
            case R.id.iv_logo://点击logo暂不处理
                break;
            case R.id.view_feedback://问题反馈
                // ActFm.start stores FmFeedback.class in DataHolder and opens another ActFm on top
                // of the current one.
                ActFm.start(getAttachActivity(), FmFeedback.class);
                break;
            default://Toast显示
                showMsg(R.string.please_expect);
                break;
        }
    }
}
