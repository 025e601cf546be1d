/*
 * Shows the signed-in user's account details and links to password reset. init renders the user
 * cached in xySetting. Each onResume posts /user/myuserinfo, and handleInfo replaces the cached
 * user and renders the view again when the reply parses with a non-blank customer name.
 */
package cn.veltabex.tudou.act.fm;

import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewUserInfoBinding;

import com.lt.common.StringUtils;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xySetting;

public class FmUserInfo extends BaseActFm<ActFm, ViewUserInfoBinding> {
    /**
     * Above 10000, so receiveMessage passes it on to handleInfo.
     */
    private final int Msg_Info = 10001;
    private UserInfo mUserInfo;
    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what<=10000) return;
        RequestInfo requestInfo = (RequestInfo) msg.obj;
        if (requestInfo == null) {
            showToast(R.string.bad_request);
            return;
        }
        if (msg.what == Msg_Info) handleInfo(requestInfo);
    }

    @Override
    protected View getLayoutView() {
        binding = ViewUserInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // The request is sent on every resume, so coming back from the reset screen refreshes the
        // details.
        getRequest().postFast(Msg_Info,"/user/myuserinfo",null);
        super.onResume();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.my_info);

        mUserInfo=xySetting.getInstance().getUser();

        binding.tvChangePwd.setOnClickListener(this::clickView);
        binding.tvChange.setOnClickListener(this::clickView);

        updateView();
    }

    private void clickView(View v){
        switch (v.getId()){
            case R.id.tv_change_pwd: ActFm.start(getAttachActivity(),FmResetPwd.class); break;
            case R.id.tv_change: showMsg(R.string.building); break;
        }
    }

    public void updateView() {
        // With no user, nothing is rendered and the views keep their layout defaults.
        if (mUserInfo == null) return;
        binding.tvUser.setText(mUserInfo.getCustomerName());
        binding.tvPhone.setText(mUserInfo.getMobile());
        String time =mUserInfo.getRegisterTime();
        // A time such as a date, then "T", then a clock value keeps only the part before the first
        // "T"; other formats are shown unchanged.
        if(!StringUtils.isBlank(time) && time.contains("T")){
            time=time.substring(0,time.indexOf("T"));
        }
        binding.tvRegTime.setText(time);
        binding.tvMaxCon.setText(String.valueOf(mUserInfo.getMaxConnections()));
        binding.tvConUsed.setText(String.valueOf(mUserInfo.getCurConnections()));
        binding.tvLastUsedIp.setText(mUserInfo.getLastDialIP());

        // The image test uses == 0 and the label test uses > 0; they agree for every level of zero
        // or more.
        if(mUserInfo.getVipLevel()==0){
            binding.ivVip.setImageResource(R.drawable.img_vip_normal);
        } else {
            binding.ivVip.setImageResource(R.drawable.img_vip);
        }

        if(mUserInfo.getVipLevel()>0)
            binding.tvVipLevel.setText(R.string.vip_user);
        else
            binding.tvVipLevel.setText(R.string.normal_user);
    }

    private void handleInfo(RequestInfo requestInfo) {
        if(requestInfo.isOk()) {
            UserInfo userInfo = JsonHelper.parseObject(requestInfo.data, UserInfo.class);
            // A failed parse or a blank customer name is ignored, so the previously shown user
            // stays on screen and in storage.
            if (userInfo != null && !StringUtils.isBlank(userInfo.getCustomerName())) {
                mUserInfo=userInfo;
                xySetting.getInstance().setUser(mUserInfo);
                updateView();
            }
        } else {
            showMsg(requestInfo.getErrorMsg());
        }
    }

}
