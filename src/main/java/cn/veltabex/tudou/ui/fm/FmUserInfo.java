/*
 * Account-info screen: init shows the user cached in xySetting, and each onResume posts
 * /user/myuserinfo to refresh it from the server. The reply returns through receiveMessage as
 * Msg_Info, and handleInfo parses it, stores it back into xySetting and redraws through
 * updateView. Tapping change-password opens FmResetPwd.
 */
package cn.veltabex.tudou.ui.fm;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewUserInfoBinding;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.fm.BaseActFm;

import com.lt.common.StringUtils;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xySetting;

/**
 * @Des 账户信息
 */

public class FmUserInfo extends BaseActFm<ActFm, ViewUserInfoBinding> {

    private final int Msg_Info = 10001;
    private UserInfo mUserInfo;

    @Override
    protected void receiveMessage(Message message) {
        // Codes above 10000 are network replies; a null RequestInfo shows a generic error toast.
        if (message.what > 10000) {
            RequestInfo info = (RequestInfo) message.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }
            if (message.what == Msg_Info) {
                handleInfo(info);
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding= ViewUserInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Runs on each resume, so coming back from FmResetPwd or elsewhere triggers a fresh fetch.
        getRequest().postFast(Msg_Info, "/user/myuserinfo",null);
                super.onResume();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.my_info);
        // The cached user fills the view at once, before the server reply arrives; if none is
        // stored, updateView leaves the fields unchanged.
        mUserInfo = xySetting.getInstance().getUser();
        binding.tvChangePwd.setOnClickListener(v -> clickView(v));
        binding.tvChange.setOnClickListener(v -> clickView(v));
        updateView();
    }

    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                showMsg(R.string.building);
                break;
            case R.id.tv_change_pwd:
                ActFm.start(getAttachActivity(), FmResetPwd.class);
                break;

        }
    }

    public void updateView() {
        if (mUserInfo != null) {
            binding.tvUser.setText(mUserInfo.getCustomerName());
            binding.tvPhone.setText(mUserInfo.getMobile());
            String time = mUserInfo.getRegisterTime();
            // Keeps only the text before the first T, so a date and time joined by T shows just
            // the date part.
            if(!StringUtils.isBlank(time)&&time.contains("T")){
                time=time.substring(0,time.indexOf("T"));
            }
            binding.tvRegTime.setText(time);
            binding.tvMaxCon.setText(String.valueOf(mUserInfo.getMaxConnections()));
            binding.tvConUsed.setText(String.valueOf(mUserInfo.getCurConnections()));
            binding.tvLastUsedIp.setText(mUserInfo.getLastDialIP());
            // Level 0 gets the plain icon; any other level gets the VIP icon.
            if (mUserInfo.getVipLevel() == 0) {
                binding.ivVip.setImageResource(R.drawable.img_vip_normal);
            } else {
                binding.ivVip.setImageResource(R.drawable.img_vip);
            }
            if (mUserInfo.getVipLevel() > 0) {
                binding.tvVipLevel.setText(R.string.vip_user);
            } else {
                binding.tvVipLevel.setText(R.string.normal_user);
            }
        }
    }

    private void handleInfo(RequestInfo info) {
        if (info.isOk()) {
            UserInfo user = JsonHelper.parseObject(info.data, UserInfo.class);
            // A reply that fails to parse or has a blank customer name is ignored, keeping the
            // data already shown.
            if (user != null&&!StringUtils.isBlank(user.getCustomerName())) {
                this.mUserInfo = user;
                xySetting.getInstance().setUser(mUserInfo);
                updateView();
            }
        } else {
            showMsg(info.getErrorMsg());
        }
    }

}
