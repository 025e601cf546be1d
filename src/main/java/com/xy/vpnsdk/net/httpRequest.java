/*
 * Builds the SDK's API calls. Most request methods fill a string map of form parameters and send
 * it under a caller-supplied what code, which travels with the reply back to the
 * DataServiceListener. Relative paths go through postFast or getFast, which resolve them with
 * server() and turn a CustomException into a user_server_error message. Absolute URLs go straight
 * to post or get: the two server-lookup endpoints and the upgrade and notice URLs. The
 * server-lookup URLs are static and shared by every instance, so setServer changes them for all
 * later calls.
 */
package com.xy.vpnsdk.net;

import android.os.Message;
import android.util.Base64;

import com.lt.app.AppHelper;
import com.lt.app.ResHelper;
import com.lt.bean.RequestResult;
import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;
import com.lt.crypto.EncryptUtils;
import com.lt.exception.CustomException;
import com.lt.listener.DataServiceListener;
import com.lt.system.DateTimeHelper;
import com.xy.vpnsdk.R;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:网络请求模块
 */
public class httpRequest extends HttpRequestPro
{
    /**
     * Default absolute endpoints for the user and idle server lookups; setServer replaces both.
     */
    private static String server_user = "https://entry.vpn-api.example/api/getuserserver";
    private static String server_idle = "https://entry.vpn-api.example/api/getidleserver";

    /**
     * Read from string resources once, when the class is initialised.
     */
    private static final String url_upgrade = ResHelper.getString(R.string.url_upgrade);
    private static final String url_notice = ResHelper.getString(R.string.url_notice);
    /**
     * Status that sendServerErrorMessage puts in its result to mark a failed server lookup.
     */
    public final static int user_server_error = 1001;

    private static final String vpn_get = "/api/newdialinfo";//连接信息
    private static final String vpn_area = "/api/newdialareainfo";//连接信息
    public static final String mobile_exists = "/api/mobileexists";//是否注册(手机号码)
    public static final String sms = "/api/sendvalsms";//短信验证

    private static final String user_login="/api/login";
    private static final String user_change_pwd="/api/changepwd";
    public static final String user_reg="/api/register";
    public static final String user_reset_pwd="/api/resetpwd";


    public static final String ticket = "/api/getauthticket";//(获取验证票据)
    public static final String user_online_clients = "/user/onlineclients";//查看在线设备
    public static final String user_info = "/user/myuserinfo";//查看账号信息
    public static final String pay_config = "/api/getpayconfig";
    public static final String product_ad = "/api/getpromotion?productid=0";
    public static final String product_list = "/api/getproducts";
    public static final String product_bill_history = "/bill/getbuybills";
    private static final String product_bill = "/bill/buildvpsbill";
    private static final String product_ali_order = "/pay/getalipayparams";
    private static final String product_wx_order = "/pay/getwxpayparams";
    private static final String banner_index = "/api/promotionslogan?promotionGroupID=%1$s&sloganType=mobileHeader";
    public static final String user_service = "/user/getservices";//服务


    /**
     * Templates whose placeholders the caller fills with String.format before passing the path on.
     */
    public static final String heart = "/user/dialheart?vpsid=%1$s";//心跳
    public static final String heart_out = "/user/dialLogout?vpsid=%1$s";//退出上报
    public static final String captcha = "/img/captcha.jpg?width=%1s&height=%2s&ticket=%3s";//验证码服务


    public httpRequest(DataServiceListener listener)
    {
        super(listener);
    }

    /**
     * Both fields are static, so the new URLs apply to every instance, including later serverUser
     * and serverIdle calls.
     */
    public static void setServer(String server_user,String server_idle)
    {
        httpRequest.server_user=server_user;
        httpRequest.server_idle=server_idle;
    }

    /**
     * Delivers a made-up failure result with the given what and user_server_error status, as if a
     * reply had come back. When the listener reference is missing or already cleared, the message
     * is dropped without notice.
     */
    private void sendServerErrorMessage(int what){
        RequestResult requestResult=new RequestResult();
        requestResult.what=what;
        requestResult.status=user_server_error;
        requestResult.message="\u83b7\u53d6\u7528\u6237\u914d\u7f6e\u670d\u52a1\u5668\u5931\u8d25";
        Message msg=new Message();
        msg.what=what;
        msg.obj=requestResult;
        if (getSoftDataServiceListener()==null
                || getSoftDataServiceListener().get()==null) {
            return;
        }
        getSoftDataServiceListener().get().sendMessage(msg);
    }

    public static String getCheck(){
        // MD5 of a fixed key followed by today's date as yyyyMMdd, so the token is the same for
        // every call on one day; the request methods here send ComUtils.getCheck instead.
        return EncryptUtils.md5("YOUR_CHECK_KEY"+ DateTimeHelper.getInstance().formatSimpleTime(System.currentTimeMillis(),"yyyyMMdd"));
    }

    /**
     * Each key is sent only when its value is non-empty, so an empty name or mobile leaves that
     * key out instead of sending a blank value.
     */
    public void serverUser(int what, String name, String mobile) {
        Map<String,String> params=new HashMap<>();
        if (!StringUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        // Posts to the absolute server_user URL directly, bypassing postFast, so there is no
        // server() resolution and no error fallback.
        post(server_user, what,params);
    }

    public void serverIdle(int what) {
        Map<String,String> params=new HashMap<>();
        // Sends an empty parameter map to server_idle.
        post(server_idle, what, params);
    }

    public void getVpnServer(int what){
        // Uses the connect mode currently set on the SDK as the vpntype parameter.
        int connectMode=xyOpenSdk.getInstance().getConnectMode();
        getVpnServer(what,connectMode);
    }
    private void getVpnServer(int what,int vpnType){
        Map<String,String> params=new HashMap<>();

        String province = xySetting.getInstance().getAreaProvince();
        if(StringUtils.isBlank(province)){
            province = "";
        }else{
            // Base64.DEFAULT wraps the output and ends it with a line break, so the encoded value
            // goes through replaceBlank before it is sent. A blank province is still sent, as an
            // empty string, not left out.
            province = Base64.encodeToString(province.getBytes(),Base64.DEFAULT);
        }


        if(!StringUtils.isBlank(province)){
            province = StringUtils.getInstance().replaceBlank(province);
        }

        // City goes through the same encode-then-strip steps as province.
        String city = xySetting.getInstance().getAreaCity();
        if(StringUtils.isBlank(city)){
            city = "";
        }else{
            city = Base64.encodeToString(city.getBytes(),Base64.DEFAULT);
        }

        if(!StringUtils.isBlank(city)){
            city = StringUtils.getInstance().replaceBlank(city);
        }

        params.put("province",province);
        params.put("city",city);
        params.put("vpntype",String.valueOf(vpnType));
        // check is the daily token from ComUtils.getCheck; version is always 1.
        params.put("check",ComUtils.getCheck());
        params.put("version","1");
        postFast(what,vpn_get,params);
    }

    /**
     * 备注:获取账号信息
     */
    public void userInfo(int what){
        // A null map is allowed because postFast replaces it with an empty one.
        postFast(what,user_info,null);
    }

    public void changePwd(int what,String oldPwd,String newPwd){
        Map<String,String> params=new HashMap<>();
        params.put("oldpassword", oldPwd);
        params.put("password", newPwd);
        postFast(what,user_change_pwd, params);
    }

    /**
     * A path that does not start with http is turned into a full URL by server(); an empty url is
     * passed on unchanged. If the try body throws CustomException, the listener gets a
     * user_server_error result under the same what instead of a network reply.
     */
    public void postFast(int what, String url, Map<String, String> params){
        try {
            if(!StringUtils.isEmpty(url) && !url.startsWith("http")){
                url=server(url);
            }
            if(params == null){
                params=new HashMap<>();
            }
            post(url, what,params);
        }catch (CustomException e){
            e.printStackTrace();
            sendServerErrorMessage(what);
        }
    }

    /**
     * Same URL resolution and error fallback as postFast, but the request is sent with get.
     */
    public void getFast(int what, String url, Map<String, String> params){
        try{
            if(!StringUtils.isEmpty(url) && !url.startsWith("http")){
                url=server(url);
            }
            if(params == null){
                params=new HashMap<>();
            }
            get(url, what,params);
        }catch (CustomException e){
            e.printStackTrace();
            sendServerErrorMessage(what);
        }
    }

    public void reset_pwd(int what,String mobile,String newPwd,String valCode){
        Map<String,String> params=new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", newPwd);
        params.put("mobilecode", valCode);
        postFast(what,user_reset_pwd, params);
    }

    /**
     * 描述：登录
     */
    public void login(int what,Map<String,String> map) {
        // The caller's map is sent as given; its keys are not checked here.
        postFast(what, user_login, map);
    }

    /**
     * 描述：生成账单，vps_id 非空时作为 serviceid 提交
     */
    public void productBill(int what,int product_id,int pay_way_id,int line_count,int day_count,String vps_id) {
        Map<String,String> params=new HashMap<>();
        params.put("productid",String.valueOf(product_id));
        params.put("payway", String.valueOf(pay_way_id));
        params.put("linetimes", String.valueOf(line_count));
        params.put("durtimes", String.valueOf(day_count));
        // ismobile is always 1 for bills built here.
        params.put("ismobile","1");
        if (!StringUtils.isEmpty(vps_id)){
            params.put("serviceid",vps_id);
        }
        postFast(what, product_bill, params);
    }

    /**
     * 获取支付宝支付参数
     */
    public void productAliOrder(int what,String billId) {
        Map<String,String> params=new HashMap<>();
        params.put("billid", billId);
        postFast(what, product_ali_order, params);
    }

    /**
     * 获取微信支付参数
     */
    public void productWxOrder(int what,String billId) {
        Map<String,String> params=new HashMap<>();
        params.put("billid", billId);
        postFast(what, product_wx_order, params);
    }

    public void getArea(int what, int vpn_type) {
        Map<String,String> params=new HashMap<>();
        params.put("check", ComUtils.getCheck());
        params.put("vpntype", String.valueOf(vpn_type));
        // Unlike getVpnServer, this takes the vpn type from the caller instead of the SDK's
        // connect mode.
        postFast(what, vpn_area, params);
    }

    /**
     * 描述：在线设备
     */
    public void userOnlineClients(int what,int pageNum) {
        Map<String,String> params=new HashMap<>();
        params.put("page_number",String.valueOf(pageNum));
        // Page size is fixed at 20, so page_number picks blocks of 20 devices.
        params.put("page_size", String.valueOf(20));
        postFast(what, user_online_clients, params);
    }

    /**
     * 描述：查看账单
     */
    public void productBillHistory(int what,int pageNum,String vps_id) {
        Map<String,String> params=new HashMap<>();
        params.put("page_number",String.valueOf(pageNum));
        // Same fixed page size of 20 as the device list.
        params.put("page_size", String.valueOf(20));
        if (!StringUtils.isEmpty(vps_id)) {
            params.put("serviceid", vps_id);
        }
        postFast(what, product_bill_history, params);
    }

    /**
     *描述：升级
     */
    public void upgrade(int what,String code){
        Map<String,String> params=new HashMap<>();
        params.put("check", ComUtils.getCheck());
        params.put("product", code);
        // versionCode is the installed app's version code as a string. The upgrade URL is
        // absolute, so get is called directly and a failure is not turned into a user_server_error
        // message.
        params.put("versionCode",ConvertHelper.getInstance().getStr(AppHelper.getInstance().getAppVersionCode()));
        get(url_upgrade, what,params);
    }

    public void getNotice(int what,String code){
        Map<String,String> params=new HashMap<>();
        params.put("check", ComUtils.getCheck());
        // Same check and product parameters as upgrade, without the version code.
        params.put("product",code);
        get(url_notice, what,params);
    }

    public void bannerIndex(int what,int gid){
        // With gid 3 the path becomes
        // /api/promotionslogan?promotionGroupID=3&sloganType=mobileHeader, which getFast then
        // resolves against the server.
        getFast(what, String.format(banner_index, gid), null);
    }
}
