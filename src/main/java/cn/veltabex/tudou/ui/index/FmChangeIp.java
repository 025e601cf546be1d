/*
 * Drives the connect screen: tapping connect asks the server for a VPN endpoint through
 * getRequest(), and the reply comes back through receiveMessage, which routes it by message code
 * to handleSsServer or handleInfo. handleSsServer either builds a VpnProfile and starts or stops
 * the proxy directly, or, for servers flagged isUdpT, first opens a native forward on a worker
 * thread whose result returns as msg_udp_t. VpnStatus callbacks redraw the state text and image on
 * the UI thread and start or stop a watchdog timer that retries a stalled connection. A second
 * timer counts down the account's remaining time after user info arrives. The status listener is
 * added in onResume and removed in onPause, which also stops the countdown.
 */
package cn.veltabex.tudou.ui.index;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewChangeIpBinding;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.ui.ActArea;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.utils.CommonUtils;
import cn.veltabex.tudou.utils.GlideLoader;
import cn.veltabex.tudou.utils.MyCustomTarget;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lt.app.DataHolder;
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
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FmChangeIp extends BaseFragmentMy<cn.veltabex.tudou.act.index.ActIndex, ViewChangeIpBinding> implements VpnStatus.StateListener {

    /**
     * Millisecond timestamps of the last server request and the last proxy start; reportTime reads
     * both and resets them to 0, and conStart == 0 means there is nothing to report.
     */
    private long requestStart = 0, conStart = 0;//用于计时
    /**
     * Last parsed server reply; reportTime, the watchdog and udp_t_start all read it, and
     * udp_t_start may overwrite its port.
     */
    private VpnInfo mServerInfo;
    private ltTimer timer;
    private ltTimer timerCountDown;
    /**
     * Remaining account time as set from the user info; countDownListener takes one off per tick
     * and formats the rest with getFriendlyTime.
     */
    private long timeRemain;
    /**
     * Codes above 10000 are request replies carrying a RequestInfo; msg_udp_t is posted by the
     * worker thread in udp_t_start.
     */
    private final int msg_udp_t = 11, msg_ss_server = 10001, msg_user_info = 10002;//udp-twy代理转发
    /**
     * Keeps loadGif from restarting the animation while it already shows; loadConnected and
     * loadNotConnect clear it.
     */
    private boolean isGifShowing = false;

    @Override
    protected void receiveMessage(Message msg) {
        // Any code above 10000 is taken as a request reply, so a null payload is reported as a bad
        // request before the code is switched on.
        if (msg.what > 10000) {
            RequestInfo requestInfo = (RequestInfo) msg.obj;
            if (requestInfo == null) {
                showToast(R.string.bad_request);
                return;
            }
            switch (msg.what) {
                case msg_ss_server:
                    handleSsServer(requestInfo);
                    break;
                case msg_user_info:
                    handleInfo(requestInfo);
                    break;
            }


        } else if (msg.what == msg_udp_t) {
            // The forward worker sends either a ready VpnProfile or an error text, never both.
            if (msg.obj instanceof VpnProfile) {
                startOrStopVPN((VpnProfile) msg.obj);
            } else {
                String msgNotConnect = String.valueOf(msg.obj);
                if (!StringUtils.isEmpty(msgNotConnect)) {
                    showDialogTips(msgNotConnect);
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
        binding.viewConnect.setOnClickListener(v -> clickView(v));
        binding.viewDisconnect.setOnClickListener(v -> clickView(v));
        binding.viewArea.setOnClickListener(v -> clickView(v));
        binding.ivBannerClose.setOnClickListener(v -> clickView(v));
        // Removing before adding keeps repeated init calls from registering this fragment twice;
        // the method-name string matches callBackBanner below.
        tdApp.getInstance().getNotificationCenter().removeObserver(this, "k_banner_index");
        tdApp.getInstance().getNotificationCenter().addObserver(this, "k_banner_index", "callBackBanner");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is only registered while resumed, and updateState also ignores callbacks
        // while the fragment is not visible.
        VpnStatus.addStateListener(this);
        String area = xySetting.getInstance().getArea();
        if (StringUtils.isBlank(area)) {
            binding.tvArea.setText(R.string.all_random);
        } else {
            binding.tvArea.setText(area);
        }
        // The remaining time and the banner are refreshed on every resume, which also restarts the
        // countdown that onPause stopped.
        requestExpireTime();
        callBackBanner(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the image here also clears isGifShowing, so the animation can be reloaded
        // after the next resume.
        loadNotConnect();
        VpnStatus.removeStateListener(this);
        stopTimerCountDown();
    }

    private void clickView(View view) {
        switch (view.getId()) {
            case R.id.view_connect:
                showProgressDialog(R.string.request_server);
                // When a VPN is already up it is stopped first and the new request is sent one
                // second later, keeping the stop and the new request apart.
                if (VpnStatus.isVPNActive()) {
                    xyOpenSdk.getInstance().stopProxy(getAttachActivity());
                    new Handler().postDelayed(() -> requestServer(), 1000);
                } else {
                    requestServer();
                }
                break;
            case R.id.view_area:
                startAct(ActArea.class);
                break;
            case R.id.view_disconnect:
                xyOpenSdk.getInstance().stopProxy(getAttachActivity());
                break;
            case R.id.iv_banner_close:
                // "--" marks the banner as dismissed; callBackBanner treats it like an empty value
                // and keeps the banner hidden.
                DataHolder.getInstance().setDataL("k_banner_index", "--");
                binding.viewBanner.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
        log("state->" + state + "         level->" + level);
        // Callbacks arriving while the fragment is hidden or with a null level are dropped without
        // touching the views.
        if (!isVisible()) return;
        if (level == null) return;
        Runnable updateUI = () -> {
            // Any state change closes open dialogs, including the progress dialog shown by the
            // connect tap.
            closeAllDialog();
            switch (level) {
                case LEVEL_CONNECTED:
                    // reportTime runs before the timers change and only reports when this screen
                    // started the connection.
                    reportTime();
                    loadConnected();
                    // A successful connect cancels the watchdog so it does not tear the connection
                    // down.
                    stopTimer();
                    binding.tvState.setText(R.string.connected);
                    VpnInfo vpnInfo = xyOpenSdk.getInstance().getLastVpn();
                    if (vpnInfo != null) {
                        binding.tvIpNow.setText(vpnInfo.host);
                        binding.tvPlaceNow.setText(ResHelper.getString(R.string.connected_s, vpnInfo.getRegion()));
                    }

                    break;
                case LEVEL_START:
                case LEVEL_CONNECTING_SERVER_REPLIED:
                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                    // Within the connecting levels the raw state string chooses the text; any
                    // state other than RECONNECTING or WAIT shows the generic connecting text.
                    if ("RECONNECTING".equals(state)) {
                        binding.tvState.setText(R.string.vpn_state_reconnect);
                    } else if ("WAIT".equals(state)) {
                        binding.tvState.setText(R.string.vpn_state_wait);
                    } else {
                        binding.tvState.setText(R.string.state_connecting);
                    }
                    binding.tvIpNow.setText("");
                    binding.tvPlaceNow.setText("");
                    loadGif();
                    break;
                // These levels only reset the image and leave the state text and IP fields as they
                // were.
                case UNKNOWN_LEVEL:
                case LEVEL_NONETWORK:
                case LEVEL_AUTH_FAILED:
                    loadNotConnect();
                    break;
                case LEVEL_NOTCONNECTED:
                case LEVEL_WAITING_FOR_USER_INPUT:
                    loadNotConnect();
                    binding.tvState.setText(R.string.not_connect);
                    binding.tvIpNow.setText("");
                    binding.tvPlaceNow.setText(R.string.not_connect);
                    break;
                case LEVEL_VPNPAUSED:
                    loadNotConnect();
                    binding.tvState.setText(R.string.vpn_state_pause);
                    break;
            }
        };
        // All view changes are posted to the UI thread, since this callback is not guaranteed to
        // arrive there.
        getAttachActivity().runOnUiThread(updateUI);

    }

    /**
     * 设置当前VPN服务器
     *
     * @param uuid
     */
    @Override
    public void setConnectedVPN(String uuid) {
        log("ConnectedVPN:" + uuid);
        // A blank uuid is ignored; otherwise the watchdog is armed and the loading animation
        // starts.
        if (StringUtils.isBlank(uuid)) return;

        Runnable runnable = () -> {
            startTimer();
            loadGif();
        };
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }

    }

    /**
     * 根据服务器状态启动关闭VPN
     *
     * @param vpnProfile
     */
    private void startOrStopVPN(VpnProfile vpnProfile) {
        // Toggle: if a VPN is active and its last profile UUID equals this profile's, the proxy is
        // stopped; otherwise it is started and conStart is stamped so reportTime can measure the
        // connect time.
        if (VpnStatus.isVPNActive() && vpnProfile.getUUIDString().equals(VpnStatus.getLastConnectedVPNProfile())) {
            xyOpenSdk.getInstance().stopProxy(getActivity());
        } else {
            xyOpenSdk.getInstance().startProxy(getActivity(), vpnProfile);
            conStart = System.currentTimeMillis();
        }
    }

    /**
     * 0 . 请求VPN服务器
     */
    private void requestServer() {
        //初始化正在请求服务器状态
        requestStart = System.currentTimeMillis();
        //请求vpn服务器
        getRequest().getVpnServer(msg_ss_server);
    }

    /**
     * 1. 获取过期时间
     */
    private void requestExpireTime() {
        if (xySetting.getInstance().isLogin()) {
            getRequest().userInfo(msg_user_info);
        }
    }


    private void reportTime() {
        // If no connect was started through this screen since the last report, conStart is 0 and
        // nothing is reported. For example, request at 1000, start at 1800 and connected at 4300
        // give requestTime = 800 and conTime = 2500.
        if (conStart == 0) return;
        long requestTime = conStart - requestStart;
        long conTime = System.currentTimeMillis() - conStart;
        conStart = 0;
        requestStart = 0;
        log("requestTime:" + requestTime + "conTime:" + conTime);
        // The two durations are captured now, but mServerInfo is read only when the delayed report
        // runs one second later.
        new Handler().postDelayed(() -> httpErrorReport.getInstance().reportConnectTime(mServerInfo, requestTime, conTime), 1000);
    }


    private void handleSsServer(RequestInfo requestInfo) {
        closeAllDialog();
        // A reply that is OK but does not parse to a VpnInfo shows the data-error message and
        // stops.
        if (requestInfo.isOk()) {
            mServerInfo = JsonHelper.parseObject(requestInfo.data, VpnInfo.class);
            if (mServerInfo == null) {
                showMsg(R.string.error_data);
                return;
            }
            // On the isUdpT path the animation is shown now, because the proxy only starts after
            // the worker thread reports back.
            if (mServerInfo.isUdpT()) {
                loadGif();//只需要在开启udp_t的时候，在请求到服务器后显示加载动画
                udp_t_start();
            } else {
                VpnProfile vpnProfile = ComUtils.getVpnProfile(mServerInfo);
                if (vpnProfile == null) {
                    showMsg(R.string.error_data);
                    return;
                }
                startOrStopVPN(vpnProfile);
            }

        } else if (requestInfo.status == -19) {
            showDialog(R.string.vpn_get_auth_fail, R.string.i_know, R.string.buy_now, new OnDialogClickListener() {
                @Override
                public void onClickLeftButton() {
                }

                @Override
                public void onClickRightButton() {
                    if (getActivity() != null) {
                        ((ActIndex) getActivity()).changeAct(1);
                    }
                }

                @Override
                public void onClose() {

                }
            });
        } else {
            // Every other failure shows the server's error text.
            showDialogTips(requestInfo.getErrorMsg());
        }
    }

    private void handleInfo(RequestInfo requestInfo) {
        if (requestInfo.isOk()) {
            UserInfo userInfo = JsonHelper.parseObject(requestInfo.data, UserInfo.class);
            // The user is saved and the countdown started only when the reply has a non-blank
            // customer name; a failed request shows "--" as the expiry time.
            if (userInfo != null && !StringUtils.isBlank(userInfo.getCustomerName())) {
                xySetting.getInstance().setUser(userInfo);
                startTimerCountDown(userInfo.getRemainTime());
            }
        } else {
            binding.tvExpireTime.setText(ResHelper.getString(R.string.expire_time_s, "--"));
        }
    }

    /**
     * 2. 开启10秒倒计时，修改连接中的为超时连接失败
     */
    private void startTimer() {
        // One timer object is reused: a running check is stopped before it is armed again, so only
        // one watchdog is pending at a time.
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

    /**
     * Watchdog, armed for 10 s by the doc comment above; it stops its own timer first, so each
     * arming fires at most once. It acts only if the last state is not CONNECTED while a VPN is
     * still active and the activity is attached: it shows the error image, stops the proxy,
     * reports the failed server, posts a dialLogout for its vpsid and requests a new server, so a
     * stalled connect is retried for as long as connecting keeps stalling.
     */
    private ltTimer.ltTimerListener timeListener = timer -> {
        stopTimer();
        if (!isVisible()) return;
        if (!"CONNECTED".equals(VpnStatus.getLastState())  //当前连接状态不是连上状态
                && VpnStatus.isVPNActive() //处于连接中
                && getActivity() != null) {
            GlideLoader.load(FmChangeIp.this, R.drawable.img_state_error, binding.ivConnect);
            xyOpenSdk.getInstance().stopProxy(getActivity());
            if (mServerInfo != null) {
                httpErrorReport.getInstance().reportConnectVpnError(mServerInfo);
                getRequest().postFast(0, String.format("/user/dialLogout?vpsid=%1$s", mServerInfo.vpsid), null);
            }
            showMsg(R.string.vpn_not_connect);
            requestServer();
        }
    };


    /**
     * 3.开启剩余时间倒计时
     */
    private void startTimerCountDown(long remainTime) {
        // The count restarts from the new value each time user info arrives, reusing one timer
        // object.
        timeRemain = remainTime;
        if (timerCountDown == null) {
            timerCountDown = new ltTimer();
        } else {
            timerCountDown.stopTimer();
        }
        timerCountDown.startTimer(countDownListener, 0, 999);

    }

    private void stopTimerCountDown() {
        if (timerCountDown != null) {
            timerCountDown.stopTimer();
        }
    }

    /**
     * 更新倒计时时间
     */
    private ltTimer.ltTimerListener countDownListener = timer -> {
        // While the fragment is hidden, ticks return before decrementing, so the count pauses
        // rather than runs.
        if (!isVisible()) return;
        // Example: remainTime 3 shows 2 on the first tick and 1 on the second, and the third
        // reaches 0, stops the timer and shows the recharge text.
        timeRemain = timeRemain - 1;
        if (timeRemain <= 0) {
            stopTimerCountDown();
            binding.tvExpireTime.setText(R.string.no_time_recharge);
        } else {
            binding.tvExpireTime.setText(ResHelper.getString(R.string.time_surplus, CommonUtils
                    .getFriendlyTime(timeRemain)));
        }
    };


    private void loadGif() {
        if (!isVisible() ||isGifShowing) return;
        isGifShowing = true;
        // Both listener methods return false, so Glide still sets the image or error itself.
        GlideApp.with(this).load(R.drawable.loading).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

        }).apply(new RequestOptions().centerCrop()).into(binding.ivConnect);

    }

    private void loadConnected() {
        isGifShowing = false;
        GlideLoader.load(this, R.drawable.img_state_connect, binding.ivConnect);
    }

    private void loadNotConnect() {
        isGifShowing = false;
        GlideLoader.load(this, R.drawable.img_state_normal, binding.ivConnect);
    }


    /**
     * 5.udp_t转发
     */
    private void udp_t_start() {
        // The server info is captured once, so the worker keeps using this object even if a later
        // reply replaces mServerInfo.
        VpnInfo info = mServerInfo;
        Runnable runnable = () -> {
            int port;
            if (info.isUdpT()) {
                try {
                    // The host:port pair is URL-decoded before it goes to the native forward,
                    // which returns a local port or a value of zero or less.
                    String address = URLDecoder.decode(info.host + ":" + info.port, "UTF-8");
                    port = XyNativeUtils.getInstance().startForward(address);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // -111 is this method's own marker for a decode failure or a native library or
                    // class that could not be loaded; the later check turns it into the
                    // load-library message.
                    port = -111;
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    port = -111;
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                    port = -111;
                }
                Message message = new Message();
                message.what = msg_udp_t;
                log("startForward port:" + port);

                // A result of zero or less fails: -111 gives the load-library text, and any other
                // value, for example -3, gives the failure text ending in that number.
                if (port <= 0) {
                    if (port == -111) {
                        message.obj = ResHelper.getString(R.string.error_load_so);
                    } else {
                        message.obj = "建立连接失败:" + port;
                    }
                } else {
                    // On success the server's port in the shared VpnInfo is replaced by the local
                    // forward port, so the profile built next points at the forward.
                    info.port = ConvertHelper.getInstance().getStr(port);
                    VpnProfile vpnProfile = ComUtils.getVpnProfile(info);
                    if (vpnProfile != null) {
                        message.obj = vpnProfile;
                    } else
                        message.obj = "创建配置文件失败";
                }
                // The result goes back through _handler, so receiveMessage handles it as
                // msg_udp_t.
                _handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 显示更新公告
     *
     * @param notification
     */
    public void callBackBanner(Object notification) {
        // An empty or "--" banner value hides the banner; otherwise it is shown and the image
        // loads from the server host plus the banner path, but only when a server is set and
        // passes check, so the view can be shown without an image.
        if (!isVisible()) return;
        log("callBackBanner");
        String banner = ConvertHelper.getInstance().getStr(DataHolder.getInstance().getDataL("k_banner_index"));
        if (StringUtils.isEmpty(banner) || banner.equals("--")) {
            binding.viewBanner.setVisibility(View.GONE);
        } else {
            ServerInfo server = xySetting.getInstance().getServer();
            binding.viewBanner.setVisibility(View.VISIBLE);
            if (server != null && server.check()) {
                String url = server.Host + banner;
                log(url);
                GlideApp.with(this).load(url)
                        .into(new MyCustomTarget(binding.ivAd));
            }
        }
    }

}
