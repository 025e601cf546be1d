/*
 * Sets up the application. In the main process it starts analytics, the X5 browser core and the
 * notification channels, and reports the app start. In every process it initialises the VPN SDK
 * with the two server URLs and ActIndex. The start count is kept in preferences, and a failed
 * report is retried once through sendMessage, which shares the http and isRetry fields with
 * reportStart.
 */
package cn.veltabex.tudou;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;

import cn.veltabex.tudou.act.index.ActIndex;

import com.lt.app.ResHelper;
import com.lt.base.BaseApplication;
import com.lt.bean.RequestResult;
import com.lt.common.DebugHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.listener.DataServiceListener;
import com.tencent.smtt.sdk.QbSdk;
import com.xy.vpnsdk.net.httpErrorReport;
import com.xy.vpnsdk.util.UmUtils;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import java.util.HashMap;

public class tdApp extends BaseApplication implements DataServiceListener {

    private httpErrorReport http;
    @Override
    public void onCreate() {
        super.onCreate();
        // Only the main process runs analytics, the browser core, the channels and the start
        // report. Other processes skip all of them.
        if (isMainProcess()) {
            UmUtils.preInit(this);

            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            //初始化
            QbSdk.initX5Environment(this, tbsCb);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannels();
            }
            DebugHelper.logE(DeviceUuidFactory.getInstance().getDeviceId());
            reportStart();
        }

        // Runs in every process, after the main-process setup.
        xyOpenSdk.getInstance().init(this);
        xyOpenSdk.getInstance().setInfo(ResHelper.getString(R.string.url_server_user),
                ResHelper.getString(R.string.url_server_idle), ActIndex.class);
    }

    private final QbSdk.PreInitCallback tbsCb = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
        }

        @Override
        public void onViewInitFinished(boolean initialized) {
        }
    };

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * Called only on Android 8.0 and later, where NotificationChannel exists. Creating a channel
     * with an id that already exists does not add a duplicate.
     */
    private void createNotificationChannels() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        {
            // Background message
            // 后台消息
            CharSequence name = getString(R.string.channel_name_background);
            NotificationChannel mChannel = new NotificationChannel("openvpn_bg", name, NotificationManager.IMPORTANCE_MIN);
            mChannel.setDescription(getString(R.string.channel_description_background));
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.DKGRAY);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        {
            // Connection status change messages
            CharSequence name = getString(R.string.channel_name_status);
            NotificationChannel mChannel = new NotificationChannel("openvpn_newstat", name, NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(getString(R.string.channel_description_status));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        {
            // Urgent messages
            CharSequence name = getString(R.string.channel_name_userreq);
            NotificationChannel mChannel = new NotificationChannel("openvpn_userreq", name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(getString(R.string.channel_description_userreq));
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.CYAN);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void sendMessage(Message msg) {
        // The value 1 checked here matches the first argument given to http.reportStart. Only
        // status 200 counts as success; anything else, a null result included, is a failure.
        if (msg.what == 1) {
            RequestResult result = (RequestResult) msg.obj;
            if (result != null && result.status == 200) {
                //成功
                UmUtils.Event(ResHelper.getString(R.string.um_app_start_success));
                http = null;
            } else {
                // The first failure sets isRetry and reports again. A second failure logs the
                // error, reports it and gives up. isRetry is never reset, so at most one retry
                // happens per process.
                if (isRetry){
                    String error = "上报启动失败：";
                    error += result == null ? "Unknown" : result.message + ">" + result.status;
                    DebugHelper.logE(error);
                    UmUtils.reportError(this, null, error);
                    UmUtils.Event(ResHelper.getString(R.string.um_app_start_fail));
                    http = null;
                    return;
                }
                isRetry = true;
                reportStart();
            }
        }
    }

    private boolean isRetry = false;

    //上报启动次数
    private void reportStart() {
        // The counter falls back to 1 when absent, so the first launch is reported as 2. A retry
        // reads the stored value without adding one, so the same count is sent again.
        int num = xySetting.getInstance().getPreference().getInt("key_start", 1);
        if (!isRetry) {
            num++;
            xySetting.getInstance().getPreference().putInt("key_start", num);
        }
        if (isDebug()) {
            DebugHelper.logE(String.format("渠道%s,第%s次启动", xySetting.getInstance().getChannel(), num));
        }
        // The reporter is kept in http until sendMessage clears it after success or after the
        // final failure.
        http = new httpErrorReport(this);
        http.reportStart(1, num);
    }
}
