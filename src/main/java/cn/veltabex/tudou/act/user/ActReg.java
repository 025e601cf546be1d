/*
 * Registration screen: it collects a user name, phone, password and confirmation, an image captcha
 * and an SMS code, checks them locally, then posts them to the register endpoint. Captcha images
 * and SMS codes go through a lazily built VerifyRequest whose callback moves its work onto the UI
 * thread. The register call goes through the base request helper and comes back as a Message to
 * receiveMessage. The SMS button stays disabled while a code request is pending and during a
 * countdown held in countDownTimer, which onDestroy cancels.
 */
package cn.veltabex.tudou.act.user;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.ActWebView;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.databinding.ActRegBinding;
import cn.veltabex.tudou.tdApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lt.app.ResHelper;
import com.lt.common.MatchHelper;
import com.lt.common.StringUtils;
import com.lt.system.MyCountDownTimer;
import com.lt.system.SystemHelper;
import com.lt.view.ViewHelper;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.net.VerifyRequest;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.UmUtils;

import java.util.HashMap;
import java.util.Map;

//注册
public class ActReg extends BaseActivityMy {
	/**
	 * Network replies arrive here with msg.what set to the id passed when posting, so every
	 * request id must stay above 10000 to be routed.
	 */
	@Override
	protected void receiveMessage(Message msg) {
		if (msg.what > 10000) {//网络请求返回
			RequestInfo info = (RequestInfo) msg.obj;
			// A null reply means the request itself failed, so both buttons are re-enabled and no
			// handler runs.
			if (info == null) {
				showMsg(R.string.error_request);
				binding.tvGetSms.setEnabled(true);
				binding.btOperate.setEnabled(true);
				return;
			}
			switch (msg.what) {
				//获取注册短信
				case Msg_Reg_Sms:
					handleRegSms(info);
					break;
				//注册
				case Msg_Reg:
					handleReg(info);
					break;
				//修改密码
				case Msg_Update:
					handleUpdate(info);
					break;
				default:
					break;

			}
		}
	}

	/**
	 * Request ids used as Message.what; they must differ from each other and exceed 10000 to pass
	 * the filter in receiveMessage.
	 */
	private final int Msg_Reg_Sms = 10001;
	private final int Msg_Reg = 10002;
	private final int Msg_Update = 10003;

	/**
	 * Filled by check() from the input fields; clickBt uses them for the request body and
	 * handleReg uses phone afterwards.
	 */
	private String user, pwd, phone, smsCode, vCode;
	private Map<String, String> mapParam;
	/**
	 * Consent flag toggled by the check view or the first span of the agreement text; check()
	 * refuses to register while it is false.
	 */
	private boolean isCheck = false;
	//短信验证
	MyCountDownTimer countDownTimer;
	//UI
	ActRegBinding binding;
	@Override
	protected View getLayoutView() {
		binding = ActRegBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/***隐藏键盘***/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch-down outside all six input fields the keyboard is hidden, and if hiding
		// succeeds the event is consumed so the tap does not also reach the view underneath.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isShouldHideKeyboard(ev)) {
				if (SystemHelper.getInstance().hideInput(this)) {
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	//========================初始化========================
	@Override
	protected void init() {
		getTopBarHelper().setTitle(R.string.reg);
		binding.etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Once the text is exactly 11 characters and passes the mobile-number check, a new
				// captcha image is fetched for that number without waiting for a tap.
				if (editable != null) {
					String phone = editable.toString();
					if (phone.length() == 11 && MatchHelper.getInstance().isMobileNO_S(phone)) {
						getVerifyRequest().getVerifyCaptcha(phone, 0, 0);
					}
				}
			}
		});

		//滚动到底部,弹出键盘
		Runnable runnable = () -> {
			binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			SystemHelper.getInstance().openInput(binding.etUser);
		};
		// Delayed by 500 ms so the scroll and keyboard happen after the layout is shown.
		new Handler().postDelayed(runnable, 500);

		// The three strings are joined in order and spans are placed by their lengths. For lengths
		// 4, 6 and 8, the spans cover 0–4, 4–10 and 10–18.
		SpannableStringBuilder s = new SpannableStringBuilder();
		String agree = ResHelper.getString(R.string.i_agree);
		String agreement = ResHelper.getString(R.string.reg_agreement);
		String privacy = ResHelper.getString(R.string.c_user_privacy);

		s.append(agree);
		s.append(agreement);
		s.append(privacy);

		// Tapping the lead-in text acts like tapping the check view, so it also toggles consent.
		ClickableSpan agreeSpan = new NoLineClickSpan() {
			@Override
			public void onClick(@NonNull View v) {
				clickBt(binding.viewCheck);
			}
		};
		ClickableSpan agreementSpan = new NoLineClickSpan() {
			@Override
			public void onClick(@NonNull View v) {
				ActWebView.startAct(ActReg.this, null, ResHelper.getString(R.string.user_protocol));
			}
		};
		ClickableSpan privacySpan = new NoLineClickSpan() {
			@Override
			public void onClick(@NonNull View v) {
				ActWebView.startAct(ActReg.this, null, ResHelper.getString(R.string.url_user_privacy));
			}
		};
		s.setSpan(agreeSpan, 0, agree.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		s.setSpan(agreementSpan, agree.length(), agree.length() + agreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		s.setSpan(privacySpan, agree.length() + agreement.length(), s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		s.setSpan(new ForegroundColorSpan(ResHelper.getInstance().getColor(R.color.font_black)), 0, agree.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// Everything after the lead-in gets the orange colour, so the agreement and privacy parts
		// look alike.
		s.setSpan(new ForegroundColorSpan(ResHelper.getInstance().getColor(R.color.orange_1)), agree.length(), s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		binding.tvAgreement.setText(s);
		// Needed for the ClickableSpans to receive taps.
		binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

		//注册控件
		binding.tvGetSms.setOnClickListener(v -> clickBt(v));
		binding.btOperate.setOnClickListener(v -> clickBt(v));
		binding.viewCheck.setOnClickListener(v -> clickBt(v));
		binding.vCode.setOnClickListener(view -> clickBt(view));
	}

	//========================点击事件========================
	private void clickBt(View view) {
		switch (view.getId()) {
			// check() returns 0 when valid, or else the string resource of the first failing rule,
			// which is shown as a message.
			case R.id.bt_operate://注册
				int result = check();
				if (result == 0) {
					mapParam = new HashMap<>();
					mapParam.put("name", user);
					mapParam.put("mobile", phone);
					mapParam.put("password", pwd);
					// userType is always sent as "4" from this screen.
					mapParam.put("userType", "4");
					mapParam.put("smscode", smsCode);
					showProgressDialog();
					getRequest().postFast(Msg_Reg, "/api/register", mapParam);
				} else {
					showMsg(result);
				}
				break;
			// The phone and the typed captcha are checked first. The button is then disabled so
			// repeated taps don't send several requests, and onSuccess or onError in mCallBack
			// re-enables it.
			case R.id.tv_get_sms://发送验证码
				String phoneS = binding.etPhone.getText().toString();
				if (StringUtils.isBlank(phoneS) || !MatchHelper.getInstance().isMobileNO_S(phoneS)) {
					showMsg(R.string.phone_hint);
					return;
				}
				String vCode = binding.etVc.getText().toString();
				if (StringUtils.isBlank(vCode)) {
					showMsg(R.string.c_input_verify);
					return;
				}
				binding.tvGetSms.setEnabled(false);
				getVerifyRequest().getSms(vCode);
				break;
			case R.id.view_check:
				isCheck = !isCheck;
				if (isCheck) {
					binding.ivCheck.setImageResource(R.drawable.img_selected);
				} else {
					binding.ivCheck.setImageResource(R.drawable.img_unselected);
				}
				break;
			// Tapping the captcha image fetches a fresh one, but only for a valid phone number.
			case R.id.v_code:
				String phoneV = binding.etPhone.getText().toString();
				if (StringUtils.isBlank(phoneV) || !MatchHelper.getInstance().isMobileNO_S(phoneV)) {
					showMsg(R.string.phone_hint);
					return;
				}
				getVerifyRequest().getVerifyCaptcha(phoneV, 0, 0);
				break;
		}
	}

	//=======================验证接口=======================
	VerifyRequest mVerifyRequest;

	/**
	 * Created on first use and then reused, so all captcha and SMS calls report to the same
	 * mCallBack.
	 */
	private VerifyRequest getVerifyRequest() {
		if (mVerifyRequest == null) {
			mVerifyRequest = new VerifyRequest(mCallBack, true);
		}
		return mVerifyRequest;
	}

	private VerifyRequest.VerifyCallBack mCallBack = new VerifyRequest.VerifyCallBack() {
		@Override
		public void onSuccess() {//短信发送成功
			// The callback may run off the main thread, so every view change is posted with
			// runOnUiThread.
			Runnable runnable = () -> {
				showMsg(R.string.send_success);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// 60050 ms total with 1000 ms ticks, rounded to the nearest second. A tick at
				// 59980 ms left shows 60, and one at 8990 ms shows 9, padded to "09" because it is
				// below 10.
				countDownTimer = new MyCountDownTimer(60050, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Skips view updates once the activity is finishing, since the timer may
						// still tick.
						if (isFinishing()) {
							return;
						}
						int time = (int) Math.round((double) millisUntilFinished / 1000);
						if (time < 10) {
							binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, "0" + (time)));
						} else {
							binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, (time)));
						}
					}

					@Override
					public void onFinish() {
						if (isFinishing()) {
							return;
						}
						binding.tvGetSms.setEnabled(true);
						binding.tvGetSms.setText(ResHelper.getString(R.string.get_sms));
					}
				};
				binding.tvGetSms.setEnabled(false);
				countDownTimer.start();
			};
			runOnUiThread(runnable);
		}

		@Override
		public void onError(String msg) {//验证码错误
			Runnable runnable = () -> {
				// On failure the button is restored at once so the user can retry, and the server
				// message is shown in a dialog.
				binding.tvGetSms.setEnabled(true);
				binding.tvGetSms.setText(R.string.get_sms);
				showDialogTips(msg);
			};
			runOnUiThread(runnable);
		}

		@Override
		public void onCaptcha(String image) {//验证码获取成功
			// The image is ignored when isShowIng is false, checked before posting to the UI
			// thread.
			if (!isShowIng) {
				return;
			}
			Runnable runnable = () -> {
				log(image);
				// Memory and disk caching are both turned off so each captcha request loads a new
				// image instead of a stored one.
				GlideApp.with(ActReg.this)
						.load(image)
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.centerCrop()
						.into(binding.vCode);
			};
			runOnUiThread(runnable);
		}
	};

	//========================自定义函数========================
	private boolean isShouldHideKeyboard(MotionEvent event) {
		// True only when the touch lies outside every text input on the form.
		return !ViewHelper.getInstance().inRangeOfView(binding.etUser, event)
				&& !ViewHelper.getInstance().inRangeOfView(binding.etPhone, event)
				&& !ViewHelper.getInstance().inRangeOfView(binding.etVc, event)
				&& !ViewHelper.getInstance().inRangeOfView(binding.etKey, event)
				&& !ViewHelper.getInstance().inRangeOfView(binding.etPwd, event)
				&& !ViewHelper.getInstance().inRangeOfView(binding.etPwdC, event);
	}

	/**
	 * The rules run in a fixed order and the first failure wins, so the user sees one message at a
	 * time. The name, phone and password rules come from the helper classes, while the captcha and
	 * SMS code only need to be non-blank.
	 */
	private int check() {
		user = binding.etUser.getText().toString();
		phone = binding.etPhone.getText().toString();
		pwd = binding.etPwd.getText().toString();
		smsCode = binding.etKey.getText().toString();
		vCode = binding.etVc.getText().toString();

		if (!ComUtils.isRightUserName(user)) {
			return R.string.user_name_hint;
		}

		if (!MatchHelper.getInstance().isMobileNO_S(phone)) {
			return R.string.right_phone_hint;
		}

		if (!ComUtils.isRightPwd(pwd)) {
			return R.string.pwd_hint;
		}
		// The confirmation is compared exactly against the password, with no trimming.
		if (!pwd.equals(binding.etPwdC.getText().toString())){
			return R.string.pwd_not_match;
		}
		if (StringUtils.isBlank(vCode)) {
			return R.string.v_code_hint;
		}
		if (StringUtils.isBlank(smsCode)) {
			return R.string.sms_hint;
		}

		if (!isCheck) {
			return R.string.read_and_agree_agreement;
		}
		return 0;
	}

	//获取注册短信
	private void handleRegSms(RequestInfo info) {
		// Handles a Msg_Reg_Sms reply. The countdown matches the callback version but does not
		// check isFinishing in its ticks.
		if (info.isOk()) {
			showMsg(R.string.send_success);
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new MyCountDownTimer(60050, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					int time = (int) Math.round((double) millisUntilFinished / 1000);
					if (time < 10) {
						binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, "0" + (time)));
					} else {
						binding.tvGetSms.setText(ResHelper.getString(R.string.time_s, (time)));
					}
				}

				@Override
				public void onFinish() {
					binding.tvGetSms.setEnabled(true);
					binding.tvGetSms.setText(ResHelper.getString(R.string.get_sms));
				}
			};
			binding.tvGetSms.setEnabled(false);
			countDownTimer.start();
		} else {
			binding.tvGetSms.setEnabled(true);
			binding.tvGetSms.setText(R.string.get_sms);
			showMsg(info.getErrorMsg());
		}
	}

	//注册
	private void handleReg(RequestInfo info) {
		// Closes the progress dialog opened before posting and makes the button usable again,
		// whatever the outcome.
		closeAllDialog();
		binding.btOperate.setEnabled(true);
		if (info.isOk()) {
			showToast(R.string.reg_success);
			// A successful registration posts n_login_success, records analytics events keyed by
			// the phone, and closes the screen.
			tdApp.getInstance().getNotificationCenter().sendNotification("n_login_success", null);
			UmUtils.Event(ResHelper.getString(R.string.um_user_reg));
			UmUtils.Login(phone);
			finish();
		} else {
			// Status 1001 gets a blocking dialog instead of the usual message and skips the
			// generic error text.
			if (info.status == 1001) {//1001的错误代码 必须给出提示,让用户去服务器获取验证码
				showDialogTips(R.string.error_get_user_server_sms);
				return;
			}
			showMsg(info.getErrorMsg());
		}
	}

	//修改密码
	private void handleUpdate(RequestInfo info) {
		// Handles a Msg_Update reply: a success toast and closing the screen, or the server error.
		closeAllDialog();
		binding.btOperate.setEnabled(true);
		if (info.isOk()) {
			showToast("修改密码成功,请重新登录");
			finish();
		} else {
			showMsg(info.getErrorMsg());
		}
	}

	//========================内部类========================
	private class NoLineClickSpan extends ClickableSpan {
		@Override
		public void updateDrawState(@NonNull TextPaint ds) {//去掉下划线
			// Uses the paint's link colour and turns off the underline for every span of this
			// type.
			ds.setColor(ds.linkColor);//点击文字颜色
			ds.setUnderlineText(false);//点击的文字是否带下划线
		}

		@Override
		public void onClick(@NonNull View widget) {
		}
	}

}
