/*
 * Signs a user in with two chained requests. clickOperate checks the fields and asks for the
 * user's server under Msg_Server. handleServer stores that server and then sends the login under
 * Msg_Login, and handleLogin finishes the flow. Both replies come back through receiveMessage. The
 * "user_save_pwd" preference decides whether saved credentials fill the form at start and are
 * written back after a successful login. The "n_login_success" notification also closes this
 * screen.
 */
package cn.veltabex.tudou.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ActLoginBinding;
import cn.veltabex.tudou.ui.BaseActivityMy;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.ui.fm.FmResetPwd;
import cn.veltabex.tudou.act.user.ActReg;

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

public class ActLogin extends BaseActivityMy {

	/**
	 * Both codes are above 10000, so receiveMessage treats them as request replies; Msg_Login is
	 * only sent after the Msg_Server step succeeds.
	 */
	private final int Msg_Login = 10001;
	private final int Msg_Server = 10002;

	private String username;
	private String password;
	/**
	 * Built in clickOperate and held until handleServer sends the login, so the login uses the
	 * values typed when the button was pressed.
	 */
	private Map<String, String> mapParam;
	/**
	 * Mirrors the "user_save_pwd" preference, which defaults to true when never set.
	 */
	private boolean isCheckPwd = true;
	/**
	 * Credentials parsed from the "key_save_user" preference at start or built after a successful
	 * login; null when nothing was loaded.
	 */
	private UserSave mUsersSave;
	private boolean isShowPwd = false;
	private ActLoginBinding binding;

	@Override
	protected void receiveMessage(Message msg) {
		if (msg.what > 10000) {
			RequestInfo result = (RequestInfo) msg.obj;
			if (result == null) {
				// A null reply ends either step: dialogs close and the button is enabled so the
				// user can try again.
				closeAllDialog();
				showMsg(R.string.error_request);
				binding.btOperate.setEnabled(true);
				return;
			} else {
				switch (msg.what) {
				case Msg_Login: // 登录
					handleLogin(result);
					break;
				case Msg_Server: // 服务器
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
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A touch-down outside both input fields hides the keyboard; when hideInput reports true
		// the event is consumed, so that tap does not reach the views below.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isShouldHideKeyboard(event)) {
				if (SystemHelper.getInstance().hideInput(this)) {
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void init() {
		// The callback is registered by its method name as a string, so it must match
		// callBackLoginSuccess below.
		addNotification("n_login_success", "callBackLoginSuccess");
		// 业务代码
		binding.btReg.setOnClickListener(view -> clickBt(view));
		binding.ivEye.setOnClickListener(view -> clickBt(view));
		binding.tvForget.setOnClickListener(view -> clickBt(view));
		binding.btOperate.setOnClickListener(view -> clickOperate(view));
		binding.viewCheck.setOnClickListener(view -> clickBt(view));
		isCheckPwd = xySetting.getInstance().getPreference().getBoolean("user_save_pwd", true);
		if (isCheckPwd) {
			String savedUser = xySetting.getInstance().getPreference().getString("key_save_user");
			if (!StringUtils.isBlank(savedUser)) {
				mUsersSave = JsonHelper.parseObject(savedUser, UserSave.class);
				// The fields are filled only when the stored JSON parses and check() accepts it.
				if (mUsersSave != null && mUsersSave.check()) {
					binding.etPhone.setText(mUsersSave.username);
					binding.etKey.setText(mUsersSave.pwd);
				}
			}
		}
		binding.etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With a saved user, typing exactly the saved name refills the saved password, and
				// any other text clears it. For example, with "alice" saved, typing "alic" empties
				// the password and finishing "alice" restores it.
				if (isCheckPwd && mUsersSave != null) {
					if (s.toString().equals(mUsersSave.username)) {
						binding.etKey.setText(mUsersSave.pwd);
					} else {
						binding.etKey.setText("");
					}
				}

				// Setting the password text above also fires the password watcher, which calls
				// updateButton again.
				updateButton();
			}

		});
		binding.etKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateButton();
			}
		});

		// Runs after the saved credentials may have been filled in, so the icon and button match
		// the starting state.
		updateView();
		updateButton();

		// Scrolls the form to its bottom 500 ms after init instead of at once.
		new Handler().postDelayed(() -> {
			binding.scrollView.fullScroll(View.FOCUS_DOWN);
		}, 500);
	}

	private void updateView() {
		if (isCheckPwd) {
			binding.ivPwdCheck.setImageResource(R.drawable.img_selected);
		} else {
			binding.ivPwdCheck.setImageResource(R.drawable.img_unselected);
		}
	}

	private void updateButton() {
		// The login button is enabled only while both fields hold text.
		if (StringUtils.isEmpty(binding.etPhone.getText().toString()) || StringUtils.isEmpty(binding.etKey.getText().toString())) {
			binding.btOperate.setEnabled(false);
		} else {
			binding.btOperate.setEnabled(true);
		}
	}

	private void clickBt(View view) {
		switch (view.getId()) {
		case R.id.bt_reg: // 注册
			startAct(ActReg.class);
			break;
		case R.id.iv_eye: // 密码隐藏
			isShowPwd = !isShowPwd;
			if (isShowPwd) {
				binding.ivEye.setImageResource(R.drawable.img_eye_open);
				binding.etKey.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
			} else {
				binding.ivEye.setImageResource(R.drawable.img_eye_close);
				binding.etKey.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
			}
			// Puts the cursor back at the end of the password after the transformation change.
			binding.etKey.setSelection(binding.etKey.getText().length());
			break;
		case R.id.tv_forget: // 忘记密码
			ActFm.start(ActLogin.this, FmResetPwd.class);
			break;
		case R.id.view_check:
			isCheckPwd = !isCheckPwd;
			// The toggle is saved at once; turning it off leaves any stored credentials in place.
			xySetting.getInstance().getPreference().putBoolean("user_save_pwd", isCheckPwd);
			updateView();
			break;
		}
	}

	public void clickOperate(View view) {
		username = binding.etPhone.getText().toString();
		password = binding.etKey.getText().toString();
		// A blank username or a password that ComUtils.isRightPwd rejects stops here, before any
		// request is made.
		if (StringUtils.isBlank(username)) {
			showMsg(R.string.c_input_user_phone);
			return;
		} else if (!ComUtils.isRightPwd(password)) {
			showMsg(R.string.pwd_hint);
			return;
		}

		mapParam = new HashMap<String, String>();
		mapParam.put("name", username);
		mapParam.put("password", password);

		// The progress dialog stays open across both requests and is closed by whichever handler
		// ends the flow.
		showProgressDialog();

		// 获取服务器地址
		getRequest().serverUser(Msg_Server, username, null);
	}

	private boolean isShouldHideKeyboard(MotionEvent event) {
		return !ViewHelper.getInstance().inRangeOfView(binding.etPhone, event) && !ViewHelper.getInstance().inRangeOfView(binding.etKey, event);
	}

	/**
	 * On success the dialog stays open while the login request follows; a failed reply, or server
	 * data that fails to parse or check(), closes it and shows a tip.
	 */
	private void handleServer(RequestInfo result) {
		if (result.isOk()) {
			ServerInfo info = JsonHelper.parseObject(result.data, ServerInfo.class);
			if (info == null || !info.check()) {
				closeAllDialog();
				showDialogTips(R.string.error_get_user_server);
			} else {
				// The server is stored globally before the login request is sent.
				xySetting.getInstance().setServer(info);
				getRequest().login(Msg_Login, mapParam);
			}
		} else {
			closeAllDialog();
			showDialogTips(result.getErrorMsg());
		}
	}

	private void handleLogin(RequestInfo result) {
		// Dialogs close first, whatever the outcome.
		closeAllDialog();
		if (result.isOk()) {
			showToast(R.string.login_success);
			// Credentials are written only after a successful login and only while the remember
			// option is on.
			if (isCheckPwd) { // 保存用户信息
				mUsersSave = new UserSave();
				mUsersSave.username = username;
				mUsersSave.pwd = password;
				xySetting.getInstance().getPreference().putString("key_save_user", JsonHelper.toJson(mUsersSave));
			}
			// 统计用户
			UmUtils.Event(ResHelper.getString(R.string.um_user_login));
			// Reports the login event and the username to UmUtils before closing.
			UmUtils.Login(username);
			finish();
		} else {
			showDialogTips(result.getErrorMsg());
		}
	}

	/**
	 * Called through the "n_login_success" notification; it closes this screen too.
	 */
	public void callBackLoginSuccess(Object str) {
		finish();
	}
}
