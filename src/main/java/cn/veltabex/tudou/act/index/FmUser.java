/*
 * Shows the user's account page: name, masked phone, a live countdown of remaining time, and a
 * grid of entries that open other screens. Each resume posts a user-info request with id Msg_Info.
 * receiveMessage routes the reply to handleInfo, which stores the user in xySetting, refreshes the
 * view and restarts the countdown. The countdown runs on an ltTimer whose listener l decrements
 * timeRemain. onPause stops it, and it only starts again after the next successful reply.
 */
package cn.veltabex.tudou.act.index;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.fm.FmAbout;
import cn.veltabex.tudou.act.fm.FmOnlineClient;
import cn.veltabex.tudou.act.fm.FmResetPwd;
import cn.veltabex.tudou.act.fm.FmUserInfo;
import cn.veltabex.tudou.act.set.ActSet;
import cn.veltabex.tudou.act.user.ActRechargeHistory;
import cn.veltabex.tudou.act.user.ActServices;
import cn.veltabex.tudou.databinding.ViewUserBinding;
import cn.veltabex.tudou.utils.CommonUtils;

import com.lt.app.AppHelper;
import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.lt.common.ltTimer;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xySetting;

public class FmUser extends BaseFragmentMy<ActIndex,ViewUserBinding> {

    /**
     * Above 10000, so replies with this id pass the request check in receiveMessage.
     */
    private final int Msg_Info = 10001;
    private UserInfo mUserInfo;
    private ltTimer timerCountDown;
    /**
     * Remaining time in the units passed to startTimerCountDown. The listener subtracts one per
     * tick and formats it with getFriendlyTime.
     */
    private long timeRemain;

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            RequestInfo requestInfo = (RequestInfo) msg.obj;
            if (requestInfo == null) {
                showToast(R.string.bad_request);
                return;
            }
            if (msg.what == Msg_Info) {
                handleInfo(requestInfo);
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ViewUserBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user info is fetched again on every resume, so the countdown restarts from fresh
        // server data.
        getRequest().postFast(Msg_Info, "/user/myuserinfo", null);
    }

    @Override
    public void onPause() {
        stopTimerCountDown();
        super.onPause();
    }

    @Override
    public void init() {
        binding.viewRecharge.setOnClickListener(v -> clickView(v));
        binding.viewRenew.setOnClickListener(v -> clickView(v));
        binding.viewMyService.setOnClickListener(v -> clickView(v));
        binding.viewDevice.setOnClickListener(v -> clickView(v));
        binding.tvChangePwd.setOnClickListener(v -> clickView(v));
        binding.viewUpgrade.setOnClickListener(v -> clickView(v));
        binding.viewBuyHistory.setOnClickListener(v -> clickView(v));
        binding.viewUseHistory.setOnClickListener(v -> clickView(v));
        binding.viewUseInfo.setOnClickListener(v -> clickView(v));
        binding.viewSet.setOnClickListener(v -> clickView(v));
        binding.viewSystemMsg.setOnClickListener(v -> clickView(v));
        binding.viewAbout.setOnClickListener(v -> clickView(v));
        binding.viewLogout.setOnClickListener(v -> clickView(v));
        // Starts from the cached user so the name and phone appear before the request returns.
        mUserInfo = xySetting.getInstance().getUser();
        binding.tvVersion.setText(ResHelper.getString(R.string.version_info, AppHelper.getInstance().getAppVersionName(), "2021071910"));
        // Placeholder phone and expiry texts are set first. updateView replaces the phone only
        // when a user is known, and the expiry text changes only when the timer ticks.
        binding.tvPhone.setText(ResHelper.getString(R.string.phone_s, ComUtils.hidePhone(null)));
        binding.tvExpireTime.setText(ResHelper.getString(R.string.expire_time_s, "--"));
        updateView();
    }

    private void updateView() {
        if (mUserInfo != null) {
            binding.tvUser.setText(mUserInfo.getCustomerName());
            binding.tvPhone.setText(ResHelper.getString(R.string.phone_s, ComUtils.hidePhone(mUserInfo.getMobile())));
        }
    }

    private void clickView(View v) {
        // Views wired in init without a case here, such as the use-history and system-message
        // entries, fall to default and show the "please expect" message.
        switch (v.getId()) {
            case R.id.view_recharge:
                // Switches the host ActIndex to its tab index 1 instead of starting a new
                // activity.
                if (getActivity() != null) {
                    ((ActIndex) getActivity()).changeAct(1);
                }
                break;
            case R.id.view_renew:
            case R.id.view_my_service:
                startAct(ActServices.class);
                break;
            case R.id.tv_change_pwd:
                if (getActivity() != null) {
                    ActFm.start(getActivity(), FmResetPwd.class);
                }
                break;
            case R.id.view_device:
                if (getActivity() != null) {
                    ActFm.start(getActivity(), FmOnlineClient.class);
                }
                break;
            case R.id.view_buy_history:
                startAct(ActRechargeHistory.class);
                break;
            case R.id.view_upgrade:
                if (getActivity() != null) {
                    ((ActIndex) getActivity()).checkUpgrade();
                }
                break;
            case R.id.view_use_info:
                ActFm.start(getAttachActivity(), FmUserInfo.class);
                break;
            case R.id.view_set:
                startAct(ActSet.class);
                break;
            case R.id.view_about:
                ActFm.start(getAttachActivity(), FmAbout.class);
                break;
            case R.id.view_logout:
                // Only the left button logs out. The right button and closing the dialog leave the
                // session unchanged.
                showDialog(R.string.logout_dialog_tip, R.string.sure, R.string.cancel, new OnDialogClickListener() {
                    @Override
                    public void onClickLeftButton() {
                        if (getActivity() != null) {
                            ((ActIndex) getActivity()).logout();
                        }
                    }

                    @Override
                    public void onClickRightButton() {

                    }

                    @Override
                    public void onClose() {

                    }
                });
                break;
            default:
                showMsg(R.string.please_expect);
                break;
        }
    }

    private void handleInfo(RequestInfo requestInfo) {
        // A reply is accepted only if it parses and has a non-blank customer name. Otherwise the
        // cached user and the running timer stay as they were, and only a non-ok reply shows its
        // error.
        if (requestInfo.isOk()) {
            UserInfo userInfo = JsonHelper.parseObject(requestInfo.data, UserInfo.class);
            if (userInfo != null && !StringUtils.isBlank(userInfo.getCustomerName())) {
                mUserInfo = userInfo;
                xySetting.getInstance().setUser(mUserInfo);
                updateView();
                startTimerCountDown(userInfo.getRemainTime());
            }
        } else {
            showMsg(requestInfo.getErrorMsg());
        }
    }

    /**
     * Stops any running schedule before starting again, so repeated replies do not leave two
     * timers decrementing the same value. The listener is scheduled with arguments 0 and 999.
     */
    private void startTimerCountDown(long second) {
        timeRemain = second;
        if (timerCountDown == null) {
            timerCountDown = new ltTimer();
        } else {
            timerCountDown.stopTimer();
        }
        timerCountDown.startTimer(l, 0, 999);
    }

    private void stopTimerCountDown() {
        if (timerCountDown != null) {
            timerCountDown.stopTimer();
        }
    }

    /**
     * Ticks while hidden change nothing. Starting from 3, the first two ticks show 2 and 1; the
     * third reaches 0, stops the timer and shows the no-time recharge text.
     */
    private ltTimer.ltTimerListener l = timer -> {
        if (isVisible()) {
            timeRemain -= 1L;
            if (timeRemain <= 0L) {
                stopTimerCountDown();
                binding.tvExpireTime.setText(R.string.no_time_recharge);
            } else {
                binding.tvExpireTime.setText(ResHelper.getString(R.string.time_surplus, CommonUtils.getFriendlyTime(timeRemain)));
            }
        }
    };


}
