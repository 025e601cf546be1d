/*
 * Runs phone verification as a chain of requests, each started by the reply to the previous one.
 * The steps are: fetch a server, check whether the mobile number exists, get an auth ticket, then
 * hand the caller a captcha image URL. Once the caller supplies the captcha text, getSms sends the
 * SMS. Replies arrive as Messages whose what code selects the handler. isReg flips the existence
 * check: registration needs the number to be unknown, and login needs it to be known. Any failure
 * ends the chain through onError.
 */
package com.xy.vpnsdk.net;

import android.os.Message;

import com.lt.app.ResHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.common.StringUtils;
import com.lt.exception.CustomException;
import com.lt.listener.DataServiceListener;
import com.xy.vpnsdk.R;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xySetting;

import java.util.HashMap;
import java.util.Map;

public class VerifyRequest implements DataServiceListener {
    private VerifyCallBack mCallback;
    private httpRequest _request;
    /**
     * Message codes that tie each reply to its handler in sendMessage.
     */
    private final int msg_ticket = 101;
    private final int msg_sms = 102;
    private final int msg_server = 103;
    private final int msg_mobile_check = 104;
    /**
     * Static, so a ticket obtained by one instance is used by getSms on any later instance until
     * it is overwritten.
     */
    private static String ticket;
    private String mobile;
    private int width;
    private int height;
    private boolean isReg = false;

    public VerifyRequest(VerifyCallBack mCallback, boolean isReg) {
        this.mCallback = mCallback;
        _request = new httpRequest(this);
        this.isReg = isReg;
    }

    @Override
    public void sendMessage(Message msg) {
        RequestInfo requestInfo = ComUtils.formatRequest(msg);
        switch (msg.what){
            case msg_ticket:
                handleTicket(requestInfo);
                break;
            case msg_sms:
                handleSms(requestInfo);
                break;
            case msg_server:
                handleServer(requestInfo);
                break;
            case msg_mobile_check:
                handleMobileCheck(requestInfo);
                break;
        }
    }
    /**
     * Stores the number and image size for later steps, then starts the chain; a width or height
     * of 0 becomes 100 or 45 in the captcha URL.
     */
    public void getVerifyCaptcha(String _mobile,int _width,int _height){
        mobile = _mobile;
        width = _width;
        height = _height;
        requestServer();
    }
    /**
     * Must follow a successful onCaptcha; without a ticket it reports an error at once and sends
     * nothing.
     */
    public void getSms(String captcha){
        requestSms(captcha);
    }
    private void requestServer(){
        if(isReg) {
            _request.serverIdle(msg_server);
        }
        else{
            _request.serverUser(msg_server, null, mobile);
        }
    }
    private void requestTicket(){
        Map<String,String> param = new HashMap<>();
        param.put("cid", DeviceUuidFactory.getInstance().getDeviceId());
        param.put("mobile",mobile);
        _request.postFast(msg_ticket,"/api/getauthticket",param);
    }
    private void requestMobileCheck(){
        Map<String,String> param = new HashMap<>();
        param.put("mobile",mobile);
        _request.postFast(msg_mobile_check,"/api/mobileexists",param);
    }
    private void requestSms(String captcha){
        if(StringUtils.isEmpty(ticket)){
            error(ResHelper.getString(R.string.error_sms_ticket));
            return;
        }
        Map<String,String> param = new HashMap<>();
        param.put("ticket",ticket);
        param.put("mobile",mobile);
        param.put("valtype","3");
        param.put("captchar",captcha);
        _request.postFast(msg_sms,"/api/sendvalsms",param);
    }
    private void handleServer(RequestInfo info){
        if(info.isOk()){
            ServerInfo si = JsonHelper.parseObject(info.data,ServerInfo.class);
            // A server is stored only if it passes check, because every later relative path is
            // resolved against it.
            if(si != null && si.check()) {
                xySetting.getInstance().setServer(si);
                requestMobileCheck();
            }
            else
                error(ResHelper.getString(R.string.error_get_user_server));
        }else{
            error(info.getErrorMsg());
        }
    }
    private void handleMobileCheck(RequestInfo info){
        if(info.isOk()){
            // An OK reply means the number exists: that is an error when registering, and for
            // login the chain moves on to the ticket.
            if(isReg)
                error(ResHelper.getString(R.string.mobile_exist));
            else
                requestTicket();
        }else if(info.status == -7){
            if(isReg)
                requestTicket();
            else
                error(ResHelper.getString(R.string.mobile_not_exist));
        }
        else{
            error(info.getErrorMsg());
        }
    }
    private void handleTicket(RequestInfo info){
        if(info.isOk()){
            ticket = (String) JsonHelper.get(info.data,"Ticket");
            if(StringUtils.isBlank(ticket))
                error(ResHelper.getString(R.string.error_captcha_ticket));
            else{
                try {
                    // server resolves the path first, then format fills the placeholders; each
                    // %1s, %2s or %3s is a plain %s with a minimum width, so the values fill in
                    // order. For example, 0 by 0 gives ...?width=100&height=45&ticket=T.
                    mCallback.onCaptcha(String.format(_request.server("/img/captcha.jpg?width=%1s&height=%2s&ticket=%3s"),width==0?100:width,height==0?45:height,ticket));
                } catch (CustomException e) {
                    e.printStackTrace();
                    error(ResHelper.getString(R.string.error_get_user_server));
                }
            }
        }else{
            error(info.getErrorMsg());
        }
    }
    private void handleSms(RequestInfo info){
        if(info.isOk()){
            if(mCallback != null)
                mCallback.onSuccess();
        }else{
            error(info.getErrorMsg());
        }
    }
    private void error(String msg){
        // Errors are dropped when no callback was given.
        if(mCallback != null)
            mCallback.onError(msg);

    }
    public interface VerifyCallBack{
        public void onCaptcha(String url);
        public void onSuccess();
        public void onError(String message);
    }
}
