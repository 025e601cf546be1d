/*
 * Static helpers for the SDK's screens and VPN setup. They check user name and password input and
 * turn a request's Message into a RequestInfo with a status and user-facing text. They also
 * compute the daily check token sent with several requests and build an OpenVPN profile from a
 * VpnInfo. The rest build display text: connection logs, masked phone numbers and mode labels.
 * Each method works on its arguments plus shared singletons (xySetting, xyOpenSdk, the OpenVPN log
 * buffer); getVpnProfile also records the chosen server on xyOpenSdk.
 */
package com.xy.vpnsdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.lt.app.ResHelper;
import com.lt.base.BaseApplication;
import com.lt.bean.RequestResult;
import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;
import com.lt.crypto.EncryptUtils;
import com.lt.system.DateTimeHelper;
import com.xy.vpnsdk.R;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.bean.VpnInfo;
import com.xy.vpnsdk.net.HttpRequestPro;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.LogItem;
import de.blinkt.openvpn.core.VpnStatus;

import java.util.HashSet;
import java.util.regex.Pattern;

/**
 * 描述:常用方法
 */
public class ComUtils {
    /**
     * Prefix hashed together with the current date in getCheck.
     */
    private static final String KEY = "YOUR_CHECK_KEY";
    /**
     * True only when both strings are non-blank.
     */
    public static boolean checkUserPwd(String pwd, String rePwd) {
        return !StringUtils.isBlank(pwd)
                && !StringUtils.isBlank(rePwd);
    }

    /**
     * Branches are checked in order: a missing result, HTTP success, status 111111, Http_Error,
     * then any other status. Every path ends by copying the message's what into the result, so the
     * caller can tell which request replied.
     */
    public static RequestInfo formatRequest(Message message) {
        RequestResult requestResult = (RequestResult) message.obj;
        RequestInfo requestInfo = new RequestInfo();

        if (requestResult == null) {//api网络请求,返回数据错误
            requestInfo.status = 11111;
            requestInfo.msg = ResHelper.getString(R.string.error_request_no_data);
        } else if (requestResult.status == HttpRequestPro.Http_OK) {//正确返回结果
            // On success the server body itself is parsed as the RequestInfo, so status and msg
            // come from the server's JSON, not from this method.
            requestInfo = JsonHelper.parseObject(requestResult.data, RequestInfo.class);
            if (requestInfo == null) {//数据解析错误
                requestInfo = new RequestInfo();
                requestInfo.status = 11111;
                requestInfo.msg = ResHelper.getString(R.string.error_data_analysis);
            }
        } else if (requestResult.status == 111111) {
            requestInfo.status = 111111;
            requestInfo.msg = ResHelper.getString(R.string.error_user_not_found);
        } else if (requestResult.status == HttpRequestPro.Http_Error) {
            requestInfo.status = requestResult.status;
            requestInfo.msg = ResHelper.getString(R.string.error_request);
            // The transport's own error text, when present, is appended on a new line after the
            // generic message.
            if (!StringUtils.isEmpty(requestResult.message)) {
                requestInfo.msg += "\r\n" + requestResult.message;
            }
        } else {//服务器返回错误
            requestInfo.status = requestResult.status;
            // Any other status, e.g. 500, is shown through the error_server_code format with the
            // status number filled in.
            requestInfo.msg = ResHelper.getString(R.string.error_server_code, requestResult.status);
        }
        requestInfo.what = message.what;
        return requestInfo;
    }

    public static boolean isRightUserName(String userName) {
        // Must be 6 to 20 ASCII letters or digits: abc123 passes, abc12 is too short, and abc_123
        // fails the pattern.
        return StringUtils.length(userName) >= 6 && StringUtils.length(userName) <= 20 && Pattern.compile("^[a-zA-Z0-9]+$").matcher(userName).matches();
    }

    public static String getCheck(){
        // MD5 of KEY followed by the current date as yyyyMMdd, so the value is the same for every
        // call on one day.
        return EncryptUtils.md5(KEY+DateTimeHelper.getInstance().formatSimpleTime(System.currentTimeMillis(),"yyyyMMdd"));
    }
    public static boolean isRightPwd(String pwd) {
        // Checks only the length, 6 to 20 characters of any kind.
        return StringUtils.length(pwd) >= 6 && StringUtils.length(pwd) <= 20;
    }

    public static VpnProfile getVpnProfile(VpnInfo vpnInfo){
        // Returns null when vpnInfo is null or fails its own check(), and in that case leaves the
        // last VPN unchanged.
        if(vpnInfo!=null && vpnInfo.check()){
            VpnProfile vpnProfile=new VpnProfile(vpnInfo.host);
            boolean is_udp=vpnInfo.isUdp();
            // UDP connections use a different CA resource from TCP ones.
            if(is_udp) {
                vpnProfile.mCaFilename = ResHelper.getString(R.string.ca_tudou_udp);
            }else{
                vpnProfile.mCaFilename = ResHelper.getString(R.string.ca);
            }
            vpnProfile.mCustomConfigOptions=ResHelper.getString(R.string.options);
            vpnProfile.mAuthenticationType=3;
            // The stored retry preference string is parsed to an int and back, so the profile gets
            // a plain number; it is -1 when the preference is unset.
            vpnProfile.mConnectRetryMax=""+ConvertHelper.getInstance().getInt(xySetting.getInstance().getPreference().getString("key_reconnect_retry", "-1"));
            vpnProfile.mCipher=null;
            vpnProfile.mVerb="3";
            vpnProfile.mUseTLSAuth=false;
            vpnProfile.mUseCustomConfig=true;
            vpnProfile.mUseDefaultRoute=false;
            vpnProfile.mUseDefaultRoutev6=false;
            vpnProfile.mAllowLocalLAN=true;
            vpnProfile.mCheckRemoteCN=false;
            vpnProfile.mPersistTun=true;
            vpnProfile.mUsername=vpnInfo.user;
            vpnProfile.mPassword=vpnInfo.pwd;
            vpnProfile.mUseUdp=is_udp;

            if(vpnInfo.isUdpT()){
                vpnProfile.mServerName="127.0.0.1";
                vpnProfile.mConnections[0].mServerName="127.0.0.1";
                vpnProfile.mExcludedRoutes=vpnInfo.host;
            }else{
                vpnProfile.mServerName=vpnInfo.host;
                vpnProfile.mConnections[0].mServerName=vpnInfo.host;
            }
            // Only the first connection entry is filled in; its port and protocol match the values
            // chosen above.
            vpnProfile.mConnections[0].mServerPort=vpnInfo.port;
            vpnProfile.mConnections[0].mUseUdp=is_udp;
            vpnProfile.mConnections[0].mConnectTimeout=60;

            vpnProfile.mUseLzo=false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With this flag the allowed-apps set acts as a disallowed list, so adding the
                // app's own package keeps this app's traffic out of the VPN.
                vpnProfile.mAllowedAppsVpnAreDisallowed=true;
                if(vpnProfile.mAllowedAppsVpn==null){
                    vpnProfile.mAllowedAppsVpn=new HashSet<>();
                }
                vpnProfile.mAllowedAppsVpn.add(BaseApplication.getContext().getPackageName());
            }
            // Side effect: the server just turned into a profile is stored on the SDK as the last
            // VPN.
            xyOpenSdk.getInstance().setLastVpn(vpnInfo);

            return vpnProfile;
        }
        return null;
    }

    /**
     * The header holds the current user's name and mobile plus the optional error text; the
     * OpenVPN log buffer follows, one entry per line.
     */
    public static String getConnectLog(Context context,String errorStr){
        StringBuilder logBuilder=new StringBuilder();
        UserInfo userInfo=xySetting.getInstance().getUser();
        if(userInfo!=null){
            logBuilder.append(userInfo.getCustomerName());
            logBuilder.append("--");
            logBuilder.append(userInfo.getMobile());
        }
        if(!StringUtils.isEmpty(errorStr)){
            logBuilder.append("\r\n");
            logBuilder.append(errorStr);
        }
        logBuilder.append("\r\n");

        LogItem[] logs= VpnStatus.getlogbuffer();
        // With no log entries or no Context, placeholder text replaces the log section; entries
        // are formatted through the Context, so it is required.
        if(logs.length>0 && context!=null) {
            for (LogItem log:logs) {
                if(log!=null){
                    try {
                        // ERROR entries are prefixed with their level and --, and other levels are
                        // appended as plain text. An entry that throws while being formatted is
                        // skipped.
                        if (log.getLogLevel() == VpnStatus.LogLevel.ERROR) {
                            logBuilder.append(log.getLogLevel());
                            logBuilder.append("--");
                            logBuilder.append(log.getString(context));
                        } else {
                            logBuilder.append(log.getString(context));
                        }
                        logBuilder.append("\r\n");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            logBuilder.append(ResHelper.getString(R.string.error_no_connect_log));
        }
        return logBuilder.toString();
    }

    /**
     * Same log formatting as the two-argument version, without the user and error header.
     */
    public static String getConnectLog(Context context){
        StringBuilder logBuilder=new StringBuilder();

        LogItem[] logs= VpnStatus.getlogbuffer();
        if(logs.length>0 && context!=null) {
            for (LogItem log:logs) {
                if(log!=null){
                    try {
                        if (log.getLogLevel() == VpnStatus.LogLevel.ERROR) {
                            logBuilder.append(log.getLogLevel());
                            logBuilder.append("--");
                            logBuilder.append(log.getString(context));
                        } else {
                            logBuilder.append(log.getString(context));
                        }
                        logBuilder.append("\r\n");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            logBuilder.append(ResHelper.getString(R.string.error_no_connect_log));
        }
        return logBuilder.toString();
    }

    public static String hidePhone(String phone) {
        if(StringUtils.isEmpty(phone)){
            return "--";
        }
        // Only an 11-character value is masked: 12345678901 becomes 123****8901. Any other length
        // is returned unchanged, and an empty value gives --.
        if(phone.length()==11){
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String getConnectModeStr(int mode){
        // Labels for the connect-mode values 0, 8, 4 and 2; any other value gives OTHER.
        switch (mode){
            case 0:
                return "\u81ea\u52a8(\u63a8\u8350)";
            case 8:
                return "TCP";
            case 4:
                return "UDP";
            case 2:
                return "UDPT";
        }
        return "OTHER";
    }
}
