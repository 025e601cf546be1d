/*
 * Drives a VPN connect screen. A tap on connect asks the backend for a server, and the reply
 * becomes an OpenVPN profile that goes to the SDK's startProxy, either directly or after a native
 * UDP forwarder on a background thread supplies a local port. OpenVPN state callbacks then update
 * the status text, the connect image and the shown IP, while a watchdog timer armed by
 * setConnectedVPN stops a stalled tunnel, reports it and requests another server. A second timer
 * counts the account's remaining time down, and a notification observer shows or hides a banner.
 * Request replies and the forwarder result reach receiveMessage as messages told apart by their
 * what codes.
 */
package cn.veltabex.tudou.act.index;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.ActArea;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.databinding.ViewChangeIpBinding;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.utils.CommonUtils;
import cn.veltabex.tudou.utils.GlideLoader;
import cn.veltabex.tudou.utils.MyCustomTarget;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lt.app.DataHolder;
import com.lt.app.DoubleClickHelper;
import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;
import com.lt.common.ltTimer;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.bean.VpnInfo;
import com.xy.vpnsdk.jni.XyNativeUtils;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.net.httpErrorReport;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.util.UmUtils;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * State callbacks arrive only between onResume and onPause, because the listener is added and
 * removed there.
 */
public class FmChangeIp extends BaseFragmentMy<ActIndex, ViewChangeIpBinding> implements VpnStatus.StateListener {
    private ltTimer timer;
    private ltTimer timerCountDown;
    private long timeRemain;
    private VpnInfo mServerInfo;
    /**
     * Millisecond timestamps used by reportTime, where 0 means not yet stamped.
     */
    private long requestStart = 0;
    private long conStart = 0;
    /**
     * Kept below 10000 so receiveMessage handles it in the branch that does not expect a
     * RequestInfo, while both request codes are above 10000.
     */
    private final int msg_udp_t = 11;
    private final int msg_ss_server = 10001;
    private final int msg_user_info = 10002;
    /**
     * Keeps loadGif from restarting the loading animation on every connecting state. loadConnected
     * and loadNotConnect clear it.
     */
    private boolean isGifShowing = false;
    /**
     * Counts requestServer calls since the last LEVEL_CONNECTED, which sets it back to 0.
     */
    private int err_con_time = 0;
    /**
     * The listener stops its own timer first, so each arming gives one check. The tunnel counts as
     * stalled when the VPN is active but its last state is not CONNECTED. If the fragment is
     * hidden when the check runs, no retry happens.
     */
    private final ltTimer.ltTimerListener timeListener = timer -> {
        stopTimer();
        if (!isVisible()) {
            return;
        }
        if (!"CONNECTED".equals(VpnStatus.getLastState()) && VpnStatus.isVPNActive()) {
            if (getActivity() == null) {
                return;
            }
            GlideLoader.load(FmChangeIp.this, R.drawable.img_state_error, binding.ivConnect);
            xyOpenSdk.getInstance().stopProxy(getActivity());
            if (mServerInfo != null) {
                httpErrorReport.getInstance().reportConnectVpnError(mServerInfo);
                // Uses the vpsid of the server from the latest reply, so the backend can release
                // that server.
                getRequest().postFast(0,String.format("/user/dialLogout?vpsid=%1$s",mServerInfo.vpsid),null);
            }
            showMsg(R.string.vpn_not_connect);
            VpnStatus.logError(ResHelper.getString(R.string.vpn_not_connect));
            // Retries with a fresh server, which also increases err_con_time towards its log
            // upload.
            requestServer();
        }
    };
    /**
     * Each tick takes one unit off timeRemain. The countdown starts with no delay, so with
     * timeRemain 2 the first tick shows 1 remaining and the second reaches 0, stops the timer and
     * shows the recharge text.
     */
    private final ltTimer.ltTimerListener countDownListener = timer -> {
        if (!isVisible()) {
            return;
        }
        if (--timeRemain <= 0) {
            stopTimerCountDown();
            binding.tvExpireTime.setText(R.string.no_time_recharge);
        } else {
            binding.tvExpireTime.setText(ResHelper.getString(R.string.time_surplus, CommonUtils.getFriendlyTime(timeRemain)));
        }
    };

    @Override
    protected void receiveMessage(Message msg) {
        // A null obj on a request code means no usable reply arrived, so only the bad request
        // toast is shown.
        if (msg.what > 10000) {
            RequestInfo data = (RequestInfo) msg.obj;
            if (data == null) {
                showToast(R.string.bad_request);
                return;
            }
            switch (msg.what) {
                case msg_ss_server:
                    handleSsServer(data);
                    break;
                case msg_user_info:
                    handleInfo(data);
                    break;
            }
        } else if (msg.what == msg_udp_t) {
            // udp_t_start sends either a ready profile or an error string, and an empty string
            // shows nothing.
            if (msg.obj instanceof VpnProfile) {
                startOrStopVPN((VpnProfile) msg.obj);
            } else {
                String msgNotConnect = String.valueOf(msg.obj);
                if (!StringUtils.isEmpty(msgNotConnect)) {
                    showToast(msgNotConnect);
                }
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ViewChangeIpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init() {
        binding.viewConnect.setOnClickListener(view -> clickView(view));
        binding.viewDisconnect.setOnClickListener(view -> clickView(view));
        binding.viewArea.setOnClickListener(view -> clickView(view));
        binding.ivBannerClose.setOnClickListener(view -> clickView(view));
        // Removing first keeps a repeated init from registering the observer twice. The observer
        // is named by its method, so callBackBanner must stay public and keep its signature.
        tdApp.getInstance().getNotificationCenter().removeObserver(this, "k_banner_index");
        tdApp.getInstance().getNotificationCenter().addObserver(this, "k_banner_index", "callBackBanner");
    }

    @Override
    public void onResume() {
        super.onResume();
        VpnStatus.addStateListener(this);
        String area = xySetting.getInstance().getArea();
        if (StringUtils.isBlank(area)) {
            binding.tvArea.setText(R.string.all_random);
        } else {
            binding.tvArea.setText(area);
        }
        // The expire time and the banner are refreshed on every resume, not only on first display.
        requestExpireTime();
        callBackBanner(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the connect image so a returning user does not see a stale loading animation.
        loadNotConnect();
        VpnStatus.removeStateListener(this);
        stopTimerCountDown();
    }

    private void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_banner_close:
                DataHolder.getInstance().setDataL("k_banner_index", "--");
                binding.viewBanner.setVisibility(View.GONE);
                break;
            case R.id.view_connect:
                // A second tap within 3000 ms is refused with a toast.
                if (DoubleClickHelper.isOnDoubleClick(3000)) {
                    showToast("不要着急慢慢来");
                    return;
                }
                showProgressDialog(R.string.request_server);
                // An active tunnel is stopped first, and the server request waits 1000 ms so the
                // stop has time to take effect before a new profile starts.
                if (VpnStatus.isVPNActive()) {
                    xyOpenSdk.getInstance().stopProxy(getAttachActivity());
                    new Handler().postDelayed(() -> requestServer(), 1000);
                } else {
                    requestServer();
                }
                break;
            case R.id.view_disconnect:
                xyOpenSdk.getInstance().stopProxy(getAttachActivity());
                break;
            case R.id.view_area:
                startAct(ActArea.class);
                break;
        }
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
        log("state->" + state + "         level->" + level);
        if (!isVisible() || level == null) {
            return;
        }
        // The callback may come off the UI thread, so all view changes run through runOnUiThread.
        // Visibility is checked when the callback arrives, not when the runnable runs.
        Runnable updateUI = () -> {
            switch (level) {
                case LEVEL_CONNECTED:
                    // reportTime must run here while conStart still holds the startProxy stamp,
                    // and stopTimer cancels the watchdog because the tunnel is up.
                    reportTime();
                    loadConnected();
                    stopTimer();
                    binding.tvState.setText(R.string.connected);
                    VpnInfo vpnInfo = xyOpenSdk.getInstance().getLastVpn();
                    if (vpnInfo != null) {
                        binding.tvIpNow.setText(vpnInfo.host);
                        binding.tvPlaceNow.setText(ResHelper.getString(R.string.connected_s, vpnInfo.getRegion()));
                    }
                    err_con_time = 0;
                    break;
                case LEVEL_NOTCONNECTED:
                case LEVEL_WAITING_FOR_USER_INPUT:
                    loadNotConnect();
                    binding.tvState.setText(R.string.not_connect);
                    binding.tvIpNow.setText("");
                    binding.tvPlaceNow.setText(R.string.not_connect);
                    break;
                case LEVEL_CONNECTING_SERVER_REPLIED:
                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                case LEVEL_START:
                    // The same level covers several raw states, so the state string picks the more
                    // specific text.
                    if ("RECONNECTING".equals(state)) {
                        binding.tvState.setText(R.string.vpn_state_reconnect);
                    } else if ("WAIT".equals(state)) {
                        binding.tvState.setText(R.string.vpn_state_wait);
                    } else {
                        binding.tvState.setText(R.string.state_connecting);
                    }
                    loadGif();
                    break;
                case LEVEL_VPNPAUSED:
                    loadNotConnect();
                    binding.tvState.setText(R.string.vpn_state_pause);
                    break;
                case UNKNOWN_LEVEL:
                case LEVEL_NONETWORK:
                case LEVEL_AUTH_FAILED:
                    loadNotConnect();
                    break;
            }
        };
        getAttachActivity().runOnUiThread(updateUI);
    }

    @Override
    public void setConnectedVPN(String uuid) {
        if (!StringUtils.isBlank(uuid)) {
            Runnable runnable = () -> {
                startTimer();
                loadGif();
            };
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        }
    }

    private void startOrStopVPN(VpnProfile vpnProfile) {
        // Works as a toggle: if the same profile is already the active one it is stopped,
        // otherwise it is started and conStart is stamped for reportTime.
        if (VpnStatus.isVPNActive() && vpnProfile.getUUIDString().equals(VpnStatus.getLastConnectedVPNProfile())) {
            xyOpenSdk.getInstance().stopProxy(getActivity());
        } else {
            xyOpenSdk.getInstance().startProxy(getActivity(), vpnProfile);
            conStart = System.currentTimeMillis();
        }
    }

    private void requestServer() {
        // The counter rises on each call. Calls 1 to 3 only request, and the 4th also uploads the
        // connect log and resets the count to 0, so the 5th counts as 1 again.
        err_con_time++;
        if (err_con_time > 3) {
            log("上报连接日志");
            err_con_time = 0;
            UmUtils.reportError(getAttachActivity(), null, ComUtils.getConnectLog(getAttachActivity()));
        }
        requestStart = System.currentTimeMillis();
        getRequest().getVpnServer(msg_ss_server);
    }

    private void requestExpireTime() {
        if (xySetting.getInstance().isLogin()) {
            getRequest().userInfo(msg_user_info);
        }
    }

    private void reportTime() {
        // The request duration runs from requestServer to startProxy. For example, a request at
        // 1000 and a startProxy at 1800 give 800. If startProxy was never called since the last
        // report, conStart is still 0 and nothing is reported.
        if (conStart == 0) {
            return;
        }
        // With requestStart still 0, as when startProxy ran without a preceding requestServer,
        // requestTime equals the raw conStart stamp.
        long requestTime = conStart - requestStart;
        // This local holds the connect duration, the time from startProxy
        // until LEVEL_CONNECTED, while the field still holds the start stamp it is measured from.
        long conTime = System.currentTimeMillis() - this.conStart;
        this.conStart = 0;
        this.requestStart = 0L;
        log("requestTime:" + requestTime + "conTime:" + conTime);
        // The lambda reads mServerInfo when it runs a second later, so a reply that arrives in
        // between would be reported instead.
        new Handler().postDelayed(() -> httpErrorReport.getInstance().reportConnectTime(mServerInfo, requestTime, conTime), 1000);
    }

    private void handleSsServer(RequestInfo data) {
        // Closes the progress dialog opened by the connect tap, whether the reply succeeded or
        // not.
        closeAllDialog();
        if (data.isOk()) {
            mServerInfo = JsonHelper.parseObject(data.data, VpnInfo.class);
            if (mServerInfo == null) {
                showMsg(R.string.error_data);
                return;
            }
            // A UDP-type server needs the native forwarder first, so its profile is built later in
            // udp_t_start instead of here.
            if (mServerInfo.isUdpT()) {
                loadGif();
                udp_t_start();
            } else {
                VpnProfile vpnProfile = ComUtils.getVpnProfile(mServerInfo);
                if (vpnProfile == null) {
                    showMsg(R.string.error_data);
                } else {
                    startOrStopVPN(vpnProfile);
                }
            }
        } else {
            // Status -19 offers a purchase, and the right button switches ActIndex to index 1. Any
            // other failure shows the server's error text.
            if (data.status == -19) {
                showDialog(R.string.vpn_get_auth_fail, R.string.i_know, R.string.buy_now,
                        new OnDialogClickListener() {
                            @Override
                            public void onClickLeftButton() {

                            }

                            @Override
                            public void onClickRightButton() {
                                if (null != getActivity()) {
                                    ((ActIndex) getActivity()).changeAct(1);
                                }
                            }

                            @Override
                            public void onClose() {

                            }
                        });
            } else {
                showDialogTips(data.getErrorMsg());
            }
        }
    }

    private void handleInfo(RequestInfo data) {
        if (data.isOk()) {
            UserInfo userInfo = JsonHelper.parseObject(data.data, UserInfo.class);
            // A reply without a customer name is ignored and leaves the expire text as it was.
            if (userInfo != null && !StringUtils.isBlank(userInfo.getCustomerName())) {
                xySetting.getInstance().setUser(userInfo);
                startTimerCountDown(userInfo.getRemainTime());
            }
        } else {
            binding.tvExpireTime.setText(ResHelper.getString(R.string.expire_time_s, "--"));
        }
    }

    private void startTimer() {
        // Reuses one timer and stops any running schedule before restarting, so only one watchdog
        // is ever pending.
        if (timer != null) {
            timer.stopTimer();
        } else {
            timer = new ltTimer();
        }
        timer.startTimer(timeListener, 10000, 12000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.stopTimer();
        }
    }

    private void startTimerCountDown(long timeRemain) {
        this.timeRemain = timeRemain;
        if (timerCountDown == null) {
            timerCountDown = new ltTimer();
        } else {
            timerCountDown.stopTimer();
        }
        // Each user info reply restarts the countdown from the newly reported remaining time.
        timerCountDown.startTimer(countDownListener, 0, 999);
    }

    private void stopTimerCountDown() {
        if (timerCountDown != null) {
            timerCountDown.stopTimer();
        }
    }

    private void loadGif() {
        if (!isVisible()) {
            return;
        }
        if (!isGifShowing) {
            isGifShowing = true;
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Both callbacks return false, so Glide goes on with its default handling of
                    // the result.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            GlideApp.with(this).load(R.drawable.loading).listener(requestListener).apply(new RequestOptions().centerCrop()).into(binding.ivConnect);
        }
    }

    private void loadConnected() {
        if (isVisible()) {
            isGifShowing = false;
            GlideLoader.load(this, R.drawable.img_state_connect, binding.ivConnect);
        }
    }

    private void loadNotConnect() {
        if (isVisible()) {
            isGifShowing = false;
            GlideLoader.load(this, R.drawable.img_state_normal, binding.ivConnect);
        }
    }

    private void udp_t_start() {
        // The thread works on the server entry of this reply, even if a newer reply replaces
        // mServerInfo meanwhile.
        VpnInfo info = mServerInfo;
        Runnable runnable = () -> {
            if (info.isUdpT()) {
                // -111 stays in place when decoding or the native call throws, which sends the
                // flow into the failure branch below.
                int port = -111;
                try {
                    String address = URLDecoder.decode(info.host + ":" + info.port, "UTF-8");
                    port = XyNativeUtils.getInstance().startForward(address);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = msg_udp_t;
                log("startForward port:" + port);
                // A port of 0 or less means the forward failed, so the connect mode is set to 4
                // and a new server is requested from this background thread.
                if (port <= 0) {
                    xyOpenSdk.getInstance().setConnectMode(4);
                    message.obj = ResHelper.getString(R.string.error_load_so, port);
                    requestServer();
                } else {
                    // Replaces the remote port with the local forwarder port, so the profile
                    // points at the forwarder. This also changes the VpnInfo object that
                    // mServerInfo may still share.
                    info.port = ConvertHelper.getInstance().getStr(port);
                    VpnProfile vpnProfile = ComUtils.getVpnProfile(info);
                    if (vpnProfile != null) {
                        message.obj = vpnProfile;
                    } else {
                        message.obj = "创建配置文件失败";
                    }
                }
                // Passes the result back to receiveMessage as msg_udp_t, where a profile is
                // started and a string is shown as a toast.
                _handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * The argument is unused. A stored value of "--" marks a banner the user closed, and an empty
     * value hides the banner.
     */
    public void callBackBanner(Object notification) {
        if (!isVisible()) {
            return;
        }
        log("callBackBanner");
        String banner = ConvertHelper.getInstance().getStr(DataHolder.getInstance().getDataL("k_banner_index"));
        if (!StringUtils.isEmpty(banner) && !banner.equals("--")) {
            ServerInfo server = xySetting.getInstance().getServer();
            binding.viewBanner.setVisibility(View.VISIBLE);
            // The banner area is already visible at this point, so a missing or invalid server
            // leaves it shown with no image loaded.
            if (server == null || !server.check()) {
                return;
            }
            String url = server.Host + banner;
            log(url);
            GlideApp.with(this).load(url).into(new MyCustomTarget(binding.ivAd));
        } else {
            binding.viewBanner.setVisibility(View.GONE);
        }
    }
}
