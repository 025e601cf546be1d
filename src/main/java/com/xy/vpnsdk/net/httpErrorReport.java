/*
 * Sends analytics reports, mostly to the server's report action, through a shared singleton that
 * has no listener. Connection-error and timing reports use what 0, so their replies are only
 * logged. These reports carry a platform string and the device id. Startup reports go to a URL
 * from resources with only action and content, and pass the caller's what through.
 */
package com.xy.vpnsdk.net;

import android.os.Build;

import com.lt.app.AppHelper;
import com.lt.app.ResHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.exception.CustomException;
import com.lt.listener.DataServiceListener;
import com.xy.vpnsdk.R;
import com.xy.vpnsdk.bean.VpnInfo;

import java.util.HashMap;
import java.util.Map;

public class httpErrorReport extends HttpRequestPro {


    private static final String Separator = ";";
    private static final String report_action="/api/reportaction";
    private static httpErrorReport _instance;
    public static httpErrorReport getInstance(){
        if(_instance == null)
            _instance = new httpErrorReport(null);
        return _instance;
    }

    public httpErrorReport(DataServiceListener dataServiceListener) {
        super(dataServiceListener);
    }
    /**
     * Resolves url through server; with no server configured, the report is dropped after the
     * stack trace is printed.
     */
    public void postFast(final int what, String url, Map<String,String> param){
        try {
            post(server(url),what,param==null?new HashMap<String, String>():param);
        } catch (CustomException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike postFast, url is used as given, without server resolution.
     */
    public void getFast(final int what, String url, Map<String,String> param){
       get(url,what,param==null?new HashMap<String, String>():param);
    }

    public void reportConnectVpnError(VpnInfo vi){
        if( vi == null)
            return;

        Map<String,String> param = getParamMap();
        param.put("action","vpnConnectErr");
        // Content is comma-joined: host, user, an empty field, vpsid, code 1001 and a text label.
        param.put("content",vi.host+","+vi.user+","+""+","+vi.vpsid+","+1001+",vpn connect timeout");
        postFast(0, report_action,param);
    }
    public void reportConnectTime(VpnInfo vi,long requestTime,long connectTime){

        if( vi == null)
            return;
        // A sample is sent only if both values lie within 0 to 10000; for example, a connectTime
        // of 12000 drops it.
        if(!(requestTime>=0 && requestTime<=10000 && connectTime>=0 && connectTime<=10000))
            return;

        Map<String,String> param = getParamMap();
        param.put("action","vpnConnectTime");
        param.put("content",vi.host+","+vi.vpsid+","+requestTime+","+connectTime+",0,vpn request and connect time");
        postFast(0, report_action,param);
    }
    public void reportStart(final int what,int sdkVersion){
        Map<String,String> param = new HashMap<>();
        param.put("action","startapp");
        param.put("content","android,"+sdkVersion);

        // what is passed through, but the getInstance singleton has no listener, so any reply is
        // only logged. An absolute URL from resources is left unchanged by server.
        postFast(what, ResHelper.getString(R.string.url_report),param);
    }
    private String getPlatform(){
        // Differs from the header platform: it uses the SDK level instead of the release and does
        // not escape the model name.
        return "android"+Separator + Build.MODEL+Separator + Build.VERSION.SDK + Separator+AppHelper.getInstance().getAppVersionName();
    }
    private Map<String,String> getParamMap(){
        Map<String,String> param = new HashMap<>();

        param.put("platform",getPlatform());
        param.put("cid", DeviceUuidFactory.getInstance().getDeviceId());
        return param;
    }
}
