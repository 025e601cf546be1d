package com.xy.vpnsdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lt.base.BaseApplication;
import com.lt.common.DebugHelper;
import com.lt.listener.DataServiceListener;
import com.xy.vpnsdk.bean.PayConfigInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.VpnInfo;
import com.xy.vpnsdk.net.httpRequest;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.HeartSend;
import com.xy.vpnsdk.util.JsonHelper;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * 描述：VPN SDK 入口，连接控制、连接模式、支付配置。
 */
public class xyOpenSdk implements DataServiceListener {
    private static final String TAG = "xyOpenSdk";
    private static final String key_con_mode = "key_con_mode";
    private static final int msg_pay_config = 10001;
    private static final int msg_vpn_prepare = 10002;

    private static xyOpenSdk instance;
    private Context mContext;
    private Class<?> mIndexActivity;
    private volatile VpnInfo mLastVpn;
    private httpRequest mRequest;

    /**
     * The heartbeat runs only while the tunnel is up: it starts on every LEVEL_CONNECTED.
     */
    private final VpnStatus.StateListener stateListener = new VpnStatus.StateListener() {
        @Override
        public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
            if (level == ConnectionStatus.LEVEL_CONNECTED) {
                HeartSend.getInstance().start();
            }
        }

        @Override
        public void setConnectedVPN(String uuid) {
        }
    };

    public static xyOpenSdk getInstance() {
        if (instance == null) instance = new xyOpenSdk();
        return instance;
    }

    /**
     * Runs in every process; the listener is removed first so it is registered once.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        VpnStatus.removeStateListener(stateListener);
        VpnStatus.addStateListener(stateListener);
    }

    /**
     * @param userUrl       entry that gives the user's server
     * @param idleUrl       entry that gives an idle server
     * @param indexActivity the app's main screen
     */
    public void setInfo(String userUrl, String idleUrl, Class<?> indexActivity) {
        httpRequest.setServer(userUrl, idleUrl);
        mIndexActivity = indexActivity;
    }

    /**
     * 0 auto, 8 TCP, 4 UDP, 2 UDPT; stored, default 0.
     */
    public int getConnectMode() {
        return xySetting.getInstance().getPreference().getInt(key_con_mode, 0);
    }

    public void setConnectMode(int mode) {
        xySetting.getInstance().getPreference().putInt(key_con_mode, mode);
    }

    public VpnInfo getLastVpn() {
        return mLastVpn;
    }

    public void setLastVpn(VpnInfo vpnInfo) {
        mLastVpn = vpnInfo;
    }

    /**
     * The reply goes out as notification "n_pay_config" with a PayConfigInfo, on the main thread.
     */
    public void getPayConfig() {
        if (mRequest == null) {
            mRequest = new httpRequest(this);
        }
        mRequest.postFast(msg_pay_config, httpRequest.pay_config, null);
    }

    @Override
    public void sendMessage(Message msg) {
        if (msg.what != msg_pay_config) return;
        RequestInfo info = ComUtils.formatRequest(msg);
        if (!info.isOk()) {
            DebugHelper.logE(TAG, "pay config:" + info.getErrorMsg());
            return;
        }
        PayConfigInfo payConfig = JsonHelper.parseObject(info.data, PayConfigInfo.class);
        if (payConfig == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                BaseApplication.getInstance().getNotificationCenter().sendNotification("n_pay_config", payConfig));
    }

    /**
     * The same profile already active is turned off. Otherwise the user is asked for VPN consent
     * when the system needs it, and the engine is started once it is given.
     */
    public void startProxy(Activity activity, VpnProfile profile) {
        if (VpnStatus.isVPNActive() && profile.getUUIDString().equals(VpnStatus.getLastConnectedVPNProfile())) {
            stopProxy(activity);
            return;
        }
        Intent consent = VpnService.prepare(activity);
        if (consent == null) {
            startEngine(activity, profile);
            return;
        }
        PrepareFragment fragment = new PrepareFragment();
        fragment.profile = profile;
        fragment.consent = consent;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private void startEngine(Context context, VpnProfile profile) {
        try {
            VPNLaunchHelper.startOpenVpn(profile, context);
        } catch (Exception e) {
            e.printStackTrace();
            sendVpnError(context, "启动VPN失败：" + e.getMessage());
        }
    }

    /**
     * Errors meant for the UI, received by the app's own screens only.
     */
    private void sendVpnError(Context context, String error) {
        Intent intent = new Intent("com.sczy.vpn.back");
        intent.putExtra("k_vpn_back", error);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Stops the engine and the heartbeat; the engine stops asynchronously.
     */
    public void stopProxy(Activity activity) {
        VPNLaunchHelper.stopOpenVpn(activity != null ? activity : mContext);
        stopHeart();
    }

    public void stopHeart() {
        HeartSend.getInstance().stop();
    }

    /**
     * Holds the profile while the system asks for VPN consent, starts it when granted and then
     * removes itself.
     */
    public static class PrepareFragment extends Fragment {
        VpnProfile profile;
        Intent consent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (consent != null) {
                startActivityForResult(consent, msg_vpn_prepare);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == msg_vpn_prepare && resultCode == Activity.RESULT_OK && profile != null) {
                getInstance().startEngine(getActivity(), profile);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
