/*
 * Resets the account password by phone verification. A picture captcha is loaded for the phone
 * number, its text is sent to request an SMS code, and the SMS button then counts down. The
 * completed form is validated and posted to /api/resetpwd. The reply comes back through
 * receiveMessage into handleResetPwd. The phone, pwd, smsCode and vCode fields are filled by
 * clickView and check and read when the request is built. All captcha and SMS calls share one
 * lazily created VerifyRequest, whose callback updates the UI.
 */
package cn.veltabex.tudou.act.fm;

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

public class FmResetPwd extends BaseActFm<ActFm, ViewResetPwdBinding> {
    /**
     * Message id for the reset request; it is above 10000, so receiveMessage does not discard it.
     */
    private final int Msg_Reset_Pwd = 10001;
    private String phone, pwd, smsCode, vCode;

    private VerifyRequest mVerifyRequest;
    /**
     * These callbacks post their UI work through getActivity().runOnUiThread; onSuccess and
     * onError drop the update entirely when the fragment is not visible or is detached at callback
     * time.
     */
    private VerifyRequest.VerifyCallBack mCallBack = new VerifyRequest.VerifyCallBack() {
        @Override
        public void onSuccess() {
            Runnable runnable =()->{
                closeAllDialog();
                showMsg(R.string.send_success);
                if (countDownTimer != null) countDownTimer.cancel();
                // Trace of the first tick: 60050 ms gives Math.round(60.05) = 60 seconds; later
                // ticks count down once per 1000 ms, and values under 10 are zero-padded, so 7
                // shows as "07".
                countDownTimer = new MyCountDownTimer(60050, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks and finish only touch the button while the fragment is not hidden;
                        // a finish while hidden leaves the button disabled.
                        if (!isHidden()) {
                            int second = (int)Math.round((millisUntilFinished / 1000.0));
                            if (second < 10)
                                binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, "0" + second));
                            else
                                binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, second));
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
                // The button stays disabled until onFinish or a later onError re-enables it.
                binding.tvGetSms.setEnabled(false);
                countDownTimer.start();
            };
           // Visibility and attachment are checked on the callback's thread before posting, not
           // inside the runnable.
           if (isVisible() && getActivity()!=null)  getActivity().runOnUiThread(runnable);
        }

        @Override
        public void onError(String msg) {
            Runnable runnable =()->{
                closeAllDialog();
                binding.tvGetSms.setEnabled(true);
                binding.tvGetSms.setText(R.string.get_sms);
                showDialogTips(msg);
            };
            if (isVisible() && getActivity()!=null)  getActivity().runOnUiThread(runnable);
        }

        @Override
        public void onCaptcha(String url) {
            // Unlike the other callbacks, visibility is checked inside the runnable, so a fragment
            // hidden between callback and UI run skips the image load.
            if (getActivity()==null) return;
            Runnable runnable=()->{
                if (!isVisible()) return;
                log(url);
                // Both caches are bypassed so each request for the same URL fetches a new captcha
                // image rather than reusing the old one.
                GlideApp.with(FmResetPwd.this).load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop().into(binding.vCode);
            };
            getActivity().runOnUiThread(runnable);
        }
    };

    @Override
    protected View getLayoutView() {
        binding = ViewResetPwdBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * A successful SMS send cancels any running timer before replacing it, so only one countdown
     * drives the button at a time.
     */
    MyCountDownTimer countDownTimer;
    @Override
    public void onDestroyView() {
        // Cancelling before the view is destroyed keeps onTick and onFinish from touching binding
        // views that no longer exist.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    protected void receiveMessage(Message msg) {
        // Only ids above 10000 are handled here; a null obj for such an id shows the bad-request
        // toast instead of reaching a handler.
        if (msg.what <= 10000) return;
        RequestInfo requestInfo = (RequestInfo) msg.obj;
        if (requestInfo == null) {
            showToast(R.string.bad_request);
            return;
        }
        if (msg.what == Msg_Reset_Pwd) handleResetPwd(requestInfo);
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.c_rest_pwd);

        setEditViews(new EditText[]{binding.etPhone, binding.etKey, binding.etPwd, binding.etPwdC, binding.etVc});
        UserInfo userInfo = xySetting.getInstance().getUser();
        // A stored user with a valid mobile number pre-fills the phone field and requests a
        // captcha at once.
        if (userInfo != null && MatchHelper.getInstance().isMobileNO_S(userInfo.getMobile())) {
            binding.etPhone.setText(userInfo.getMobile());
            getVerifyRequest().getVerifyCaptcha(userInfo.getMobile(), 0, 0);
        }

        binding.etPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String text = s.toString();
                    // Every edit that leaves exactly 11 characters passing isMobileNO_S requests a
                    // new captcha, so retyping the same number fetches another image.
                    if (text.length() == 11 && MatchHelper.getInstance().isMobileNO_S(text)) {
                        getVerifyRequest().getVerifyCaptcha(text, 0, 0);
                    }
                }
            }
        });

        binding.vCode.setOnClickListener(this::clickView);
        binding.tvGetSms.setOnClickListener(this::clickView);
        binding.btOperate.setOnClickListener(this::clickView);
    }

    private Map<String, String> mapParam;

    private VerifyRequest getVerifyRequest() {
        if (mVerifyRequest == null) {
            mVerifyRequest = new VerifyRequest(mCallBack, false);
        }
        return mVerifyRequest;
    }

    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.v_code:
                phone = binding.etPhone.getText().toString();
                if (StringUtils.isBlank(phone) || !MatchHelper.getInstance().isMobileNO_S(phone)) {
                    showMsg(R.string.phone_hint);
                } else {
                    getVerifyRequest().getVerifyCaptcha(phone, 0, 0);
                }
                break;
            // Sending an SMS needs a valid phone and a non-blank captcha text; the button is
            // disabled before the call, and onError re-enables it.
            case R.id.tv_get_sms:
                phone = binding.etPhone.getText().toString();
                if (StringUtils.isBlank(phone) || !MatchHelper.getInstance().isMobileNO_S(phone)) {
                    showMsg(R.string.phone_hint);
                } else {
                    vCode = binding.etVc.getText().toString();
                    if (StringUtils.isBlank(vCode)) {
                        showMsg(R.string.c_input_verify);
                    } else {
                        binding.tvGetSms.setEnabled(false);
                        getVerifyRequest().getSms(vCode);
                    }
                }
                break;
            case R.id.bt_operate:
                // check reloads phone, pwd, smsCode and vCode from the fields, so the map below
                // uses the values shown on screen now.
                int errorId = check();
                if (errorId != 0) {
                    showMsg(errorId);
                } else {
                    // The map is rebuilt on each submit; the captcha text is checked but not sent.
                    mapParam = new HashMap<>();
                    mapParam.put("mobile", phone);
                    mapParam.put("mobilecode", smsCode);
                    mapParam.put("password", pwd);
                    showProgressDialog();
                    getRequest().postFast(Msg_Reset_Pwd, "/api/resetpwd", mapParam);
                }
                break;
        }
    }

    /**
     * Returns the string id of the first failing rule, in order: phone format, password length 6
     * to 20, confirmation match, captcha present, SMS code present; 0 means all pass. For example,
     * a 5-character password yields pwd_hint even if the confirmation also differs.
     */
    private int check() {
        this.phone = binding.etPhone.getText().toString();
        this.pwd = binding.etPwd.getText().toString();
        this.smsCode = binding.etKey.getText().toString();
        this.vCode = binding.etVc.getText().toString();
        int errorId;
        if (!MatchHelper.getInstance().isMobileNO_S(phone)) {
            errorId = R.string.right_phone_hint;
        } else if (StringUtils.length(pwd) < 6 || StringUtils.length(pwd) > 20) {
            errorId = R.string.pwd_hint;
        } else if (!pwd.equals(binding.etPwdC.getText().toString())) {
            errorId = R.string.pwd_not_match;
        } else if (StringUtils.isBlank(vCode)) {
            errorId = R.string.v_code_hint;
        } else if (StringUtils.isBlank(smsCode)) {
            errorId = R.string.sms_hint;
        } else {
            errorId = 0;
        }

        return errorId;
    }

    /**
     * The progress dialog is closed first. On success the stored session is logged out, and any of
     * the tip dialog's three actions finishes the screen. Status 1001 gets a fixed SMS-error
     * message, and other failures show the server's message.
     */
    private void handleResetPwd(RequestInfo requestInfo) {
        closeAllDialog();
        if (requestInfo.isOk()) {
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
        } else if (requestInfo.status == 1001) {
            showDialogTips(R.string.error_get_user_server_sms);
        } else {
            showDialogTips(requestInfo.getErrorMsg());
        }
    }

}
