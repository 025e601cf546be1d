/*
 * Sends asynchronous OkHttp GET and POST requests (form, JSON or multipart) and turns each outcome
 * into a RequestResult. The result is delivered as an Android Message to a listener held by soft
 * reference. Every request gets device headers from formatHeaderRequest. The shared client keeps
 * cookies in xySetting and saves them only from responses whose URL contains the current server
 * host. The client, channel and platform are static: each new instance rebuilds the client for all
 * instances, while channel and platform are filled once. Callers pick a what code to identify the
 * reply, and a what of 0 means the result is only logged.
 */
package com.xy.vpnsdk.net;

import android.os.Build;
import android.os.Message;

import com.lt.app.AppHelper;
import com.lt.bean.RequestResult;
import com.lt.common.DebugHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.lt.exception.CustomException;
import com.lt.listener.DataServiceListener;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.xySetting;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestPro {
    /**
     * Replaced by every constructor call; cancelAll and every request use whichever client was
     * built last.
     */
    protected static OkHttpClient mOkHttpClient;
    public static final int Http_OK = 200;
    /**
     * Status used for transport failures, unreadable bodies and missing responses; it lies outside
     * the range of HTTP status codes.
     */
    public static final int Http_Error = 10000;

    /**
     * Seconds, applied to both the connect and read timeouts.
     */
    private static final int REQUEST_TIMEOUT = 4;
    public static String channel;
    public static String platform;
    private static final String Separator = ";";
    /**
     * A soft reference, so a pending request does not keep the listener alive; replies are dropped
     * once it is cleared or collected.
     */
    private SoftReference<DataServiceListener> softDataServiceListener = null;
    public SoftReference<DataServiceListener> getSoftDataServiceListener() {
        return softDataServiceListener;
    }
    protected final String TAG = getClass().getSimpleName();

    private void log(String msg){
        DebugHelper.logE(TAG, msg);
    }

    /**
     * Stops later replies from reaching the listener; calls already in flight still run and are
     * logged.
     */
    public void removeCallBack(){
        if(softDataServiceListener != null)
            softDataServiceListener.clear();
    }
    public HttpRequestPro(DataServiceListener _dataServiceListener) {
        if(_dataServiceListener != null)
            softDataServiceListener = new SoftReference<DataServiceListener>(_dataServiceListener);
        // Filled only while empty, so the values computed by the first instance are reused by all
        // later ones.
        if(StringUtils.isEmpty(channel))
            channel = xySetting.getInstance().getChannel();

        if(StringUtils.isEmpty(platform))
            platform = getPlatform();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Cookies are handed to setCookies only when a server is configured, the
                        // response URL contains its host and the list is non-empty.
                        if(xySetting.getInstance().getServer() != null && url.toString().contains(xySetting.getInstance().getServer().Host) && !ListUtils.isEmpty(cookies) ){
                            log("save cookie" + url.toString());
                            xySetting.getInstance().setCookies(cookies);
                        }

                    }
                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // The stored cookies are offered for every URL, not only the server host;
                        // when none are stored an empty list is returned instead of null.
                        List<Cookie> cookies = xySetting.getInstance().getCookies();
                        if (cookies == null) {
                            cookies = new ArrayList<>();
                        }
                        return cookies;
                    }
                }) ;
        mOkHttpClient = builder.connectTimeout(REQUEST_TIMEOUT,TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT,TimeUnit.SECONDS)
                .build();


    }
    /**
     * Cancels both queued and running calls whose request tag equals tag, which must be non-null;
     * the method is synchronized on this instance only.
     */
    public synchronized void cancelAll(Object tag) {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();

        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }
    /**
     * Builds an unencoded query string in the map's iteration order. For example, {a=1, b=2} gives
     * url?a=1&b=2, with substring(1) dropping the leading &. A null or empty map returns the url
     * unchanged.
     */
    protected String getGetUrlByParams(String _url, Map<String, String> param) {
        String newUrl = _url;
        if (param != null && !param.isEmpty()) {
            String params = "";
            for (Iterator iteratorName = param.entrySet().iterator(); iteratorName
                    .hasNext();) {
                Entry<String, String> entry = (Entry<String, String>) iteratorName
                        .next();
                params += "&" + entry.getKey() + "=" + entry.getValue();
            }
            if (!StringUtils.isEmpty(params)) {
                newUrl += "?" + params.substring(1, params.length());
            }
        }
        return newUrl;
    }
    /**
     * Form-encodes every entry; a null or empty map gives an empty form body, which is still sent
     * as a POST.
     */
    protected RequestBody getRequestBody(Map<String, String> param){
        FormBody.Builder builder = new FormBody.Builder();
        if (param != null && !param.isEmpty()) {
            for (Iterator iteratorName = param.entrySet().iterator(); iteratorName
                    .hasNext();) {
                Entry<String, String> entry = (Entry<String, String>) iteratorName
                        .next();
                builder.add(entry.getKey(),entry.getValue()) ;
            }
        }

        return builder.build();
    }
    protected String getUrlWithParams(String _url, Map<String, String> param) {
        String newUrl = _url;
        if (param != null && !param.isEmpty()) {
            StringBuilder params = new StringBuilder();
            for (Iterator iteratorName = param.entrySet().iterator(); iteratorName
                    .hasNext();) {
                Entry<String, String> entry = (Entry<String, String>) iteratorName
                        .next();

                params.append("&");
                params.append(entry.getKey());
                params.append("=");
                params.append(entry.getValue());

            }
            // Yields the same shape as getGetUrlByParams by turning the first & into ?; for
            // example, {a=1} gives url?a=1. Values are not encoded.
            newUrl += params.toString().replaceFirst("&", "?");
        }
        return newUrl;
    }
    public void post(final String url, final int what, Map<String, String> param){
        // Form POST; the map is converted by getRequestBody.
        RequestBody requestBody = getRequestBody(param);
        post(url, what, requestBody);

    }
    //如果不想params，则直接把josn字符串传进来
    protected void postJson(final String url, final int what, String paramJson) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");  //数据类型为json格式，
        // paramJson is sent exactly as given, with a JSON content type.
        RequestBody body = RequestBody.create(JSON, paramJson);
        post(url,what,body);
    }
    protected void  post(final String url, final int what, RequestBody requestBody) {

        Request.Builder requestBuilder = new Request.Builder().url(url)
                .post(requestBody);

        // Every POST variant ends here: headers are added and the call runs asynchronously. Both
        // failure and response are routed to sendMessage on OkHttp's callback thread.
        mOkHttpClient.newCall(formatHeaderRequest(requestBuilder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(url,what, null,e);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                sendMessage(url, what,response,null);


            }
        });


    }

    protected void postFile(final String url, final int what, Map<String, String> param,String paramKey,File file) {

        // A single file becomes a one-element list; a null file yields a multipart body with only
        // the form fields.
        List<File> files = null;
        if(file != null)
        {
            files = new ArrayList<>();
            files.add(file);
        }

        postFiles(url,what,param,paramKey,files);
    }
    protected void postFiles(final String url, final int what, Map<String, String> param,String paramKey,List<File> files) {

        RequestBody requestBody ;
        //创建一个请求实体对象RequestBody
        MultipartBody.Builder mbody = new MultipartBody.Builder();

        //MultipartBody.FORM一定要有
        mbody.setType(MultipartBody.FORM);
        if (param != null && !param.isEmpty()) {
            for(String key : param.keySet()){
                mbody.addFormDataPart(key,param.get(key));
            }
        }


        // Form fields come first, then each file under the same paramKey with its own file name
        // and no media type.
        if(files != null) {
            for(File file:files){
                RequestBody body = RequestBody.create(null, file);
                //参数分别为， 请求key ，文件名称 ， RequestBody
                mbody.addFormDataPart(paramKey, file.getName(), body);
            }
        }


        requestBody = mbody.build();
        post(url,what,requestBody);
    }

    protected void get(final String url, final int what){
        // Create request for remote resource.
        Request.Builder builder = new Request.Builder()
                .url(url);

        // 可以省略，默认是GET请求
        builder.method("GET",null);
        // GET with the same headers, delivered through sendMessage like the POST variants.
        mOkHttpClient.newCall(formatHeaderRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(url,what, null,e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                sendMessage(url, what,response,null);

            }
        });
    }
    public void get(final String url, final int what, Map<String, String> param){
        get(getUrlWithParams(url,param),what);
    }
    /**
     * Status starts as Http_Error (10000); a response replaces it with the HTTP code, and a
     * successful response whose body is read with Http_OK.
     */
    protected void sendMessage(final String _url, final int _what, Response response, IOException e) {
        RequestResult result = new RequestResult();
        result.status = Http_Error;
        result.what = _what;
        // An exception takes precedence: its message is reported and the status stays Http_Error.
        if( e!= null){
            result.message = e.getMessage();
        }else if(response != null){
            result.status = response.code();

            if(response.isSuccessful()){
                result.status = Http_OK;
                try {
                    // The body is read only on success; a read failure reports Http_Error with
                    // its message.
                    result.data = response.body().string();

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    result.status = Http_Error;
                    result.message = ioe.getMessage();
                }

            }else{
                // Unsuccessful responses are closed without reading their body, so no error
                // payload reaches the listener; status keeps the HTTP code, for example 404.
                response.close();
            }

        }else{
            result.message = "Unknown Error";
        }


        // The logged status is the raw HTTP code, or 10000 when there is no response.
        log("request url:"+_url+"\r\nhttp status："+(response!=null?response.code():Http_Error)+"\r\n"+"message:"+result.message+"\r\ndata:"+result.data);
        // A what of 0 means nobody waits for the result, so it is only logged.
        if(_what == 0)
            return;

        Message msg = new Message();
        msg.what = _what;
        msg.obj = result;

        // The listener's sendMessage is called directly rather than through a Handler, so it runs
        // on OkHttp's callback thread.
        if(getSoftDataServiceListener() != null && getSoftDataServiceListener().get() != null)
            getSoftDataServiceListener().get().sendMessage(msg);
    }

    private static String getPlatform(){
        // Joined with semicolons, for example android;X1;13;2.0; the model and release are escaped
        // by encodeHeadValueInfo.
        return "android"+Separator+encodeHeadValueInfo(Build.MODEL)+Separator+encodeHeadValueInfo(Build.VERSION.RELEASE)+Separator+ AppHelper.getInstance().getAppVersionName();
    }

    // Header values must be printable ASCII; other characters are written as \\uXXXX escapes
    private static String encodeHeadValueInfo(String value){
        StringBuilder unicodeBuilder = new StringBuilder();
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);// 取出每一个字符

            if(c>31&&c<127)
                unicodeBuilder.append(c);
            else
            unicodeBuilder.append(String.format("\\u%04x",(int)c));// 转换为unicode
        }
        return unicodeBuilder.toString();

    }
    protected Request formatHeaderRequest(Request.Builder builder){
        // Adds ismobile, the device id as cid, platform and channel to every request; platform and
        // channel are the static values set in the constructor.
        return builder.addHeader("ismobile","1").addHeader("cid", DeviceUuidFactory.getInstance().getDeviceId()).addHeader("platform",platform).addHeader("channel",channel).build();
    }

    protected String server(String path) throws CustomException{
        if(!StringUtils.isEmpty(path) && path.startsWith("http"))
            return path;
        ServerInfo si =  xySetting.getInstance().getServer();
        if(si == null || !si.check())
        {
            throw new CustomException("no server");
        }
        return si.Host +(path==null?"":path);
    }
}
