/*
 * Shows the signed-in user's profile, remaining service time and a menu of account actions. Every
 * resume posts "/user/myuserinfo" under Msg_Info. receiveMessage passes the reply to handleInfo,
 * which saves the parsed user to xySetting, redraws the name and phone, and restarts the
 * countdown. The countdown timer decrements timeRemain on each tick and writes it into
 * tvExpireTime; onPause stops it. init routes each menu row to clickView, which dispatches on the
 * view id.
 */
package cn.veltabex.tudou.ui.index;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewUserBinding;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.fm.FmAbout;
import cn.veltabex.tudou.act.fm.FmOnlineClient;
import cn.veltabex.tudou.ui.fm.FmResetPwd;
import cn.veltabex.tudou.ui.fm.FmUserInfo;
import cn.veltabex.tudou.act.set.ActSet;
import cn.veltabex.tudou.ui.user.ActRechargeHistory;
import cn.veltabex.tudou.ui.user.ActServices;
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

public class FmUser extends BaseFragmentMy<cn.veltabex.tudou.act.index.ActIndex, ViewUserBinding> {
    /**
     * 10001 lies above the 10000 threshold that receiveMessage uses to treat a message as a
     * request reply.
     */
    private final int Msg_Info = 10000 + 1;

    /**
     * Seeded from UserInfo.getRemainTime and reduced by one on every visible tick.
     */
    private long timeRemain;
    private ltTimer timerCountDown;
    private UserInfo mUserInfo;

    /**
     * A missing RequestInfo shows the bad_request toast; of the reply codes, only Msg_Info is
     * handled.
     */
    protected void receiveMessage(Message message) {
        if (message.what > 10000) {
            RequestInfo info = (RequestInfo) message.obj;
            if(info == null){
                showToast(R.string.bad_request);
                return;
            }
            if(message.what == Msg_Info){
                handleInfo(info);
            }
        }
    }

    protected View getLayoutView() {
        binding = ViewUserBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void onResume() {
        super.onResume();

        // Posting on every resume refreshes both the profile and the countdown each time the tab
        // comes back.
        getRequest().postFast(Msg_Info, "/user/myuserinfo", null);
    }

    public void onPause() {
        // Stopping before super.onPause means no tick touches the views while paused; counting
        // resumes only after the next info reply.
        stopTimerCountDown();
        super.onPause();
    }

    public void init() {
        binding.viewRecharge.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewRenew.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewMyService.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewDevice.setOnClickListener(v -> {
            clickView(v);
        });
        binding.tvChangePwd.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewUpgrade.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewBuyHistory.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewUseHistory.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewUseInfo.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewSet.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewSystemMsg.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewAbout.setOnClickListener(v -> {
            clickView(v);
        });
        binding.viewLogout.setOnClickListener(v -> {
            clickView(v);
        });

        // The cached user lets the name appear before the request returns; it may be null, and
        // then the placeholders below stay.
        mUserInfo = xySetting.getInstance().getUser();
        binding.tvVersion.setText(ResHelper.getString(R.string.version_info, AppHelper.getInstance().getAppVersionName(),"2020071411"));
        // Passing null hidePhone gives the placeholder phone text, and expire time shows "--"
        // until the first tick.
        binding.tvPhone.setText(ResHelper.getString(R.string.phone_s, ComUtils.hidePhone(null)));
        binding.tvExpireTime.setText(ResHelper.getString(R.string.expire_time_s, "--"));
        updateView();
    }

    private void updateView() {
        if(mUserInfo != null){
            binding.tvUser.setText(mUserInfo.getCustomerName());
            binding.tvPhone.setText(ResHelper.getString(R.string.phone_s, ComUtils.hidePhone(mUserInfo.getMobile())));
        }
    }

    /**
     * Menu rows without a case here, such as viewUseHistory and viewSystemMsg, fall to the
     * please_expect message.
     */
    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                if (getActivity() != null) {
                    ActFm.start(getActivity(), FmResetPwd.class);
                }
                break;
            case R.id.view_about:
                ActFm.start(getAttachActivity(), FmAbout.class);
                break;
            case R.id.view_buy_history:
                startAct(ActRechargeHistory.class);
                break;
            case R.id.view_device:
                if (getActivity() != null) {
                    ActFm.start(getActivity(), FmOnlineClient.class);
                }
                break;
            case R.id.view_logout:
                // Only the left button logs out; the right button and closing the dialog do
                // nothing.
                showDialog(R.string.logout_dialog_tip, R.string.sure, R.string.cancel, new OnDialogClickListener() {
                    public void onClickLeftButton() {
                        if (getActivity() != null) {
                            ((ActIndex)getActivity()).logout();
                        }
                    }

                    public void onClickRightButton() {

                    }

                    public void onClose() {

                    }

                });
                break;
            case R.id.view_my_service:
            // My service and renew share one target, so both open ActServices.
            case R.id.view_renew:
                startAct(ActServices.class);
                break;
            // Recharge switches ActIndex to entry 1 with changeAct instead of starting a new
            // activity.
            case R.id.view_recharge:
                if (getActivity() != null) {
                    ((ActIndex)getActivity()).changeAct(1);
                }
                break;
            case R.id.view_set:
                startAct(ActSet.class);
                break;
            case R.id.view_upgrade:

                if (getActivity() != null) {
                    ((ActIndex)getActivity()).checkUpgrade();
                }
                break;
            case R.id.view_use_info:
                ActFm.start(getAttachActivity(), FmUserInfo.class);
                break;
            default:
                showMsg(R.string.please_expect);
                break;
        }
    }

    private void handleInfo(RequestInfo info) {
        // A failed reply shows its error message; a parsed user that is null or has a blank name
        // is dropped silently, leaving the previous user and timer untouched.
        if (info.isOk()) {
            UserInfo user = JsonHelper.parseObject(info.data, UserInfo.class);
            if(user == null || StringUtils.isBlank(user.getCustomerName())){
                return;
            }
            mUserInfo = user;
            xySetting.getInstance().setUser(mUserInfo);
            updateView();
            // The countdown restarts from the server's remaining time on every successful reply.
            startTimerCountDown(user.getRemainTime());
        } else {
            showMsg(info.getErrorMsg());
        }
    }

    // Ticks roughly once per second, counting the remaining time down
    private ltTimer.ltTimerListener timerListener = (mTimer) -> {
        // A hidden fragment returns before decrementing, so ticks while hidden are not counted.
        if (!isVisible()) {
            return;
        }

        timeRemain--;
        // With timeRemain 2, the first tick shows the friendly time for 1 and the second reaches
        // 0, stops the timer and shows no_time_recharge; a starting value of 0 ends on the first
        // tick.
        if (timeRemain <= 0) {
            stopTimerCountDown();
            binding.tvExpireTime.setText(R.string.no_time_recharge);
        } else {
            binding.tvExpireTime.setText(ResHelper.getString(R.string.time_surplus, CommonUtils.getFriendlyTime(timeRemain)));
        }
    };

    private void startTimerCountDown(long timeRemain) {
        this.timeRemain = timeRemain;
        // A single ltTimer is reused; an existing schedule is stopped before restarting so that
        // two listeners never tick at once.
        if (timerCountDown == null) {
            timerCountDown = new ltTimer();
        } else {
            timerCountDown.stopTimer();
        }
        timerCountDown.startTimer(timerListener, 0, 999);
    }

    private void stopTimerCountDown() {
        // The null check covers a pause that comes before any info reply has created the timer.
        if (timerCountDown != null) {
            timerCountDown.stopTimer();
        }
    }
}
