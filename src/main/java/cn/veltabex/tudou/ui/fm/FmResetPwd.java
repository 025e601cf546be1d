/*
 * Password-reset screen: the user enters a phone number, solves an image captcha, asks for an SMS
 * code and submits a new password. Typing a valid 11-character number or tapping the captcha image
 * asks VerifyRequest for a new captcha. Its callback loads that image, and a successful SMS send
 * starts a 60-second countdown on the get-SMS button. Submitting runs check(), which also fills
 * the phone, pwd and smsCode fields that the POST to /api/resetpwd then sends. The reply comes
 * back through receiveMessage as Msg_Reset_Pwd, and on success the user is logged out and the
 * screen closes.
 */
package cn.veltabex.tudou.ui.fm;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewResetPwdBinding;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lt.app.ResHelper;
import com.lt.common.MatchHelper;
import com.lt.common.StringUtils;
import com.lt.system.MyCountDownTimer;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.net.VerifyRequest;
import com.xy.vpnsdk.xySetting;

import java.util.HashMap;
import java.util.Map;

public class FmResetPwd extends cn.veltabex.tudou.act.fm.BaseActFm<cn.veltabex.tudou.act.fm.ActFm, ViewResetPwdBinding> {

    /**
     * Request code for the reset POST; it must stay above 10000 because receiveMessage ignores
     * replies with smaller codes.
     */
    private final int Msg_Reset_Pwd = 10001;
    /**
     * Drives the get-SMS button's countdown; it is replaced on each successful SMS send and
     * cancelled when the view is destroyed.
     */
    MyCountDownTimer countDownTimer;
    private Map<String,String> mapParam;
    private VerifyRequest mVerifyRequest;
    /**
     * Snapshots of the input fields, written by clickView and check(); bt_operate relies on
     * check() having refreshed them just before building the request.
     */
    private String phone, pwd, smsCode, vCode;

    @Override
    protected View getLayoutView() {
        binding = ViewResetPwdBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
    // The timer's ticks write to binding.tvGetSms, so it is stopped before the view goes away.
    if (countDownTimer != null) {
        countDownTimer.cancel();
    }
    super.onDestroyView();
    }

    @Override
    protected void receiveMessage(Message message) {
        // Codes above 10000 are treated as network replies carrying a RequestInfo; a null payload
        // shows a generic error instead of reaching the handler.
        if (message.what > 10000) {
            RequestInfo info = (RequestInfo) message.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }
            if (message.what == Msg_Reset_Pwd) {
                handleResetPwd(info);
            }
        }
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.c_rest_pwd);
        setEditViews(new EditText[]{binding.etPhone, binding.etKey, binding.etPwd, binding.etPwdC, binding.etVc});
        UserInfo userInfo = xySetting.getInstance().getUser();
        // Prefills a stored mobile number that passes the check and fetches a captcha for it at
        // once.
        if (userInfo != null && MatchHelper.getInstance().isMobileNO_S(userInfo.getMobile())) {
            binding.etPhone.setText(userInfo.getMobile());
            getVerifyRequest().getVerifyCaptcha(userInfo.getMobile(), 0, 0);
        }
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    // Fires only once the text is exactly 11 characters and passes the mobile
                    // check, so partial input sends no captcha requests.
                    if (text.length() == 11 && MatchHelper.getInstance().isMobileNO_S(text)) {
                        getVerifyRequest().getVerifyCaptcha(text, 0, 0);
                    }
                }

            }
        });
        binding.vCode.setOnClickListener(v -> clickView(v));
        binding.tvGetSms.setOnClickListener(v -> clickView(v));
        binding.btOperate.setOnClickListener(v -> clickView(v));
    }

    /**
     * Created on first use and then reused, so all captcha and SMS calls report to the same
     * mCallBack.
     */
    private VerifyRequest getVerifyRequest() {
        if (mVerifyRequest == null) {
            mVerifyRequest = new VerifyRequest(mCallBack, false);
        }
        return mVerifyRequest;
    }

    private VerifyRequest.VerifyCallBack mCallBack = new VerifyRequest.VerifyCallBack() {
        @Override
        public void onSuccess() {
            // View work is posted through runOnUiThread; if the fragment has no activity, the
            // update is dropped.
            Runnable runnable = () -> {
                closeAllDialog();
                showMsg(R.string.send_success);
                // Any running timer is cancelled first so two countdowns never write to the button
                // at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The extra 50 ms makes the first tick round to 60: 60050 / 1000.0 = 60.05, which
                // rounds to 60.
                countDownTimer = new MyCountDownTimer(60050, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isHidden()) {
                            int second = (int) Math.round(millisUntilFinished / 1000.0);
                            // Single-digit values are zero-padded, e.g. 9000 ms left gives 9,
                            // shown as "09".
                            if (second < 10) {
                                binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, "0" + second));
                            } else {
                                binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, second));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!isHidden()) {
                            binding.tvGetSms.setEnabled(true);
                            binding.tvGetSms.setText(ResHelper.getString(R.string.get_sms));
                        }
                    }
                };
                binding.tvGetSms.setEnabled(false);
                countDownTimer.start();
            };
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }

        }

        @Override
        public void onError(String msg) {
            Runnable runnable = () -> {
                closeAllDialog();
                // Re-enables the button that tv_get_sms disabled before calling getSms, so the
                // user can retry.
                binding.tvGetSms.setEnabled(true);
                binding.tvGetSms.setText(R.string.get_sms);
                showDialogTips(msg);
            };
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        }

        @Override
        public void onCaptcha(String url) {
            if (getActivity() != null) {
                Runnable runnable = () -> {
                    // Loads only while visible; Glide's memory and disk caches are both skipped so
                    // a new captcha at the same URL is fetched fresh instead of served from cache.
                    if (isVisible()) {
                        log(url);
                        GlideApp.with(FmResetPwd.this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(binding.vCode);
                    }
                };
                getActivity().runOnUiThread(runnable);
            }
        }
    };

    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.v_code:
                phone = binding.etPhone.getText().toString();
                if (StringUtils.isBlank(phone) || !MatchHelper.getInstance().isMobileNO_S(phone)) {
                    showMsg(R.string.phone_hint);
                    return;
                }
                getVerifyRequest().getVerifyCaptcha(phone, 0, 0);
                break;
            case R.id.tv_get_sms:
                phone = binding.etPhone.getText().toString();
                if (StringUtils.isBlank(phone) || !MatchHelper.getInstance().isMobileNO_S(phone)) {
                    showMsg(R.string.phone_hint);
                    return;
                }
                vCode = binding.etVc.getText().toString();
                if (StringUtils.isBlank(vCode)) {
                    showMsg(R.string.c_input_verify);
                    return;
                }
                // Stays disabled until onSuccess starts the countdown or onError re-enables it, so
                // repeated taps cannot resend while the request runs.
                binding.tvGetSms.setEnabled(false);
                getVerifyRequest().getSms(vCode);
                break;
            case R.id.bt_operate:
                // check() returns 0 when all inputs pass, otherwise the string id of the first
                // failure; it also sets phone, pwd and smsCode used below.
                int errorId = check();
                if (errorId != 0) {
                    showMsg(errorId);
                    return;
                }
                mapParam = new HashMap<>();
                mapParam.put("mobile", phone);
                mapParam.put("mobilecode", smsCode);
                mapParam.put("password", pwd);
                showProgressDialog();
                getRequest().postFast(Msg_Reset_Pwd, "/api/resetpwd", mapParam);

                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: phone format, password length 6 to
     * 20 inclusive (5 characters is rejected, 20 accepted), confirmation equality, captcha, then
     * SMS code.
     */
    private int check() {
        phone = binding.etPhone.getText().toString();
        pwd = binding.etPwd.getText().toString();
        smsCode = binding.etKey.getText().toString();
        vCode = binding.etVc.getText().toString();
        if (!MatchHelper.getInstance().isMobileNO_S(phone)) {
            return R.string.right_phone_hint;
        }
        if (StringUtils.length(pwd) < 6 || StringUtils.length(pwd) > 20) {
            return R.string.pwd_hint;
        }
        if (!pwd.equals(binding.etPwdC.getText().toString())) {
            return R.string.pwd_not_match;
        }
        if (StringUtils.isBlank(vCode)) {
            return R.string.v_code_hint;
        }
        if (StringUtils.isBlank(smsCode)) {
            return R.string.sms_hint;
        }
        return 0;
    }

    private void handleResetPwd(RequestInfo info) {
        closeAllDialog();
        if (info.isOk()) {
            // After a successful reset the stored login is cleared, and each way of dismissing the
            // dialog closes the screen.
            xySetting.getInstance().logout();
            showDialogTips(R.string.reset_pwd_success, new OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {
                    finish();
                }

                @Override
                public void onClickRightButton() {
                    finish();
                }

                @Override
                public void onClose() {
                    finish();
                }
            });
        } else {
            // Status 1001 gets its own localized message; any other failure shows the server's
            // error text.
            if(info.status==1001){
                showDialogTips(R.string.error_get_user_server_sms);
            }else {
                showDialogTips(info.getErrorMsg());
            }
        }

    }


}
