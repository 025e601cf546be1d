/*
 * Login screen that can prefill stored credentials and logs in with two chained requests. A tap on
 * the operate button checks the fields and builds mapParam. It then asks for the user's server
 * (Msg_Server). handleServer stores that server with xySetting and only then sends the login
 * request (Msg_Login) with mapParam. handleLogin closes the progress dialog and, on success,
 * stores the credentials if "remember password" is on, reports analytics events and finishes. The
 * screen also finishes when the "n_login_success" notification arrives.
 */
package cn.veltabex.tudou.act.user;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.fm.FmResetPwd;
import cn.veltabex.tudou.databinding.ActLoginBinding;

import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.lt.system.SystemHelper;
import com.lt.view.ViewHelper;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.bean.UserSave;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.util.UmUtils;
import com.xy.vpnsdk.xySetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class ActLogin extends BaseActivityMy {

    /**
     * Both codes are above 10000, which is what makes receiveMessage route them to the handlers.
     */
    private final int Msg_Login = 10001;
    private final int Msg_Server = 10002;
    private ActLoginBinding binding;
    /**
     * Starts true, the same default used when the "user_save_pwd" preference is read.
     */
    private boolean isCheckPwd = true;
    /**
     * Copied from the fields at click time, so handleLogin saves exactly what was sent even if the
     * fields change while the requests run.
     */
    private String username, password;
    private boolean isShowPwd = false;
    private Map<String, String> mapParam;
    /**
     * Credentials loaded from "key_save_user" in init and replaced after a successful login; the
     * phone watcher compares against it.
     */
    private UserSave mUsersSave;

    @Override
    protected void receiveMessage(Message msg) {
        // A null reply closes the progress dialog and re-enables the login button here, but
        // handleServer and handleLogin never touch the button.
        if (msg.what > 10000) {
            RequestInfo result = (RequestInfo) msg.obj;
            if (result == null) {
                closeAllDialog();
                showMsg(R.string.error_request);
                binding.btOperate.setEnabled(true);
                return;
            }
            switch (msg.what) {
                case Msg_Login: {
                    handleLogin(result);
                    break;
                }
                case Msg_Server: {
                    handleServer(result);
                    break;
                }
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press outside both text fields hides the keyboard; when hideInput returns true
        // the event is consumed, so that tap does not reach the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(ev)) {
                if (SystemHelper.getInstance().hideInput(this)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void init() {
        // The string names the public method callBackLoginSuccess below, so the two must be
        // renamed together.
        addNotification("n_login_success", "callBackLoginSuccess");
        binding.btReg.setOnClickListener(this::clickView);
        binding.ivEye.setOnClickListener(this::clickView);
        binding.tvForget.setOnClickListener(this::clickView);
        binding.btOperate.setOnClickListener(this::clickView);
        binding.viewCheck.setOnClickListener(this::clickView);

        isCheckPwd = xySetting.getInstance().getPreference().getBoolean("user_save_pwd", true);
        if (isCheckPwd) {
            String savedUser = xySetting.getInstance().getPreference().getString("key_save_user");
            if (!StringUtils.isBlank(savedUser)) {
                mUsersSave = JsonHelper.parseObject(savedUser, UserSave.class);
                // Fields are prefilled only when the stored JSON parses and passes check;
                // otherwise they stay empty.
                if (mUsersSave != null && mUsersSave.check()) {
                    binding.etPhone.setText(mUsersSave.username);
                    binding.etKey.setText(mUsersSave.pwd);
                }
            }
        }
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing in the phone field refills the stored password only on an exact match.
                // With "alice" stored, typing "alic" clears the password field and completing
                // "alice" fills it back in. Setting etKey also fires its own watcher, which calls
                // updateButton too.
                if (isCheckPwd && mUsersSave != null) {
                    if (editable.toString().equals(mUsersSave.username)) {
                        binding.etKey.setText(mUsersSave.pwd);
                    } else
                        binding.etKey.setText("");
                }
                updateButton();
            }
        });
        binding.etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButton();
            }
        });
        // Sets the checkbox icon and the button state for the prefilled values before any typing.
        updateView();
        updateButton();
        // 延迟滚动到底部
        new Handler().postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 500);
    }

    private void updateView() {
        if (isCheckPwd) {
            binding.ivPwdCheck.setImageResource(R.drawable.img_selected);
        } else {
            binding.ivPwdCheck.setImageResource(R.drawable.img_unselected);
        }
    }

    /**
     * The button needs both fields non-empty, while the click checks isBlank. A username of "  "
     * therefore enables the button, but tapping it shows the enter-phone message.
     */
    private void updateButton() {
        String username = binding.etPhone.getText().toString();
        String pwd = binding.etKey.getText().toString();
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(pwd)) {
            binding.btOperate.setEnabled(false);
        } else {
            binding.btOperate.setEnabled(true);
        }
    }

    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.bt_reg: {
                startAct(ActReg.class);
                break;
            }
            case R.id.tv_forget: {
                ActFm.start(this, FmResetPwd.class);
                break;
            }
            case R.id.bt_operate: {
                log("click bt_operate");
                username = binding.etPhone.getText().toString();
                password = binding.etKey.getText().toString();
                if (StringUtils.isBlank(username)) {
                    showMsg(R.string.c_input_user_phone);
                    return;
                }
                // Password rules live in ComUtils.isRightPwd; a rejected password stops here
                // before any request or dialog.
                if (!ComUtils.isRightPwd(password)) {
                    showMsg(R.string.pwd_hint);
                    return;
                }
                // Built now but sent only later from handleServer, once the server lookup
                // succeeds.
                mapParam = new HashMap<>();
                mapParam.put("name", username);
                mapParam.put("password", password);
                showProgressDialog();
                // Only the server lookup starts here; the progress dialog stays open across both
                // requests until a handler closes it.
                getRequest().serverUser(Msg_Server, username, null);
                break;
            }
            case R.id.view_check: {
                // The toggle is saved at once. Turning it off stops prefill and saving but leaves
                // any stored "key_save_user" entry in place.
                isCheckPwd = !isCheckPwd;
                xySetting.getInstance().getPreference().putBoolean("user_save_pwd", isCheckPwd);
                updateView();
                break;
            }
            case R.id.iv_eye: {
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    binding.ivEye.setImageResource(R.drawable.img_eye_open);
                    binding.etKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.ivEye.setImageResource(R.drawable.img_eye_close);
                    binding.etKey.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                binding.etKey.setSelection(binding.etKey.getText().length());
                break;
            }
        }
    }

    /**
     * Returns true for touches outside both text fields, measured by ViewHelper against each
     * field's bounds.
     */
    private boolean isShouldHideKeyboard(MotionEvent event) {
        if (ViewHelper.getInstance().inRangeOfView(binding.etPhone, event)
                || ViewHelper.getInstance().inRangeOfView(binding.etKey, event)) {
            return false;
        }
        return true;
    }

    private void handleServer(RequestInfo result) {
        if (result.isOk()) {
            ServerInfo info = JsonHelper.parseObject(result.data, ServerInfo.class);
            // A reply that is OK but has unparseable or invalid server data ends the flow with its
            // own tip, and no login is sent.
            if (info == null || !info.check()) {
                closeAllDialog();
                showDialogTips(R.string.error_get_user_server);
                return;
            }
            // The server must be stored before login is called, since the login request is sent
            // right after this.
            xySetting.getInstance().setServer(info);
            getRequest().login(Msg_Login, mapParam);
        } else {
            closeAllDialog();
            showDialogTips(result.getErrorMsg());
        }
    }

    private void handleLogin(RequestInfo result) {
        // Closed first because both branches end the two-step flow.
        closeAllDialog();
        if (result.isOk()) {
            showToast(R.string.login_success);
            // Uses the checkbox state at the moment login succeeds, not at the moment of the tap.
            if (isCheckPwd) {
                mUsersSave = new UserSave();
                mUsersSave.username = username;
                mUsersSave.pwd = password;
                xySetting.getInstance().getPreference().putString("key_save_user", JsonHelper.toJson(mUsersSave));
            }
            UmUtils.Event(ResHelper.getString(R.string.um_user_login));
            UmUtils.Login(username);
            finish();
        } else {
            showDialogTips(result.getErrorMsg());
        }
    }

    /**
     * Called through the "n_login_success" notification registered in init, so this screen closes
     * when a login succeeds elsewhere.
     */
    public void callBackLoginSuccess(Object obj) {
        this.finish();
    }
}
