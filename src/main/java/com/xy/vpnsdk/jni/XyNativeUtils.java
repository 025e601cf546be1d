/*
 * Starts and stops port forwards through native methods in the pfclient library, which is loaded
 * when the class is initialized. The static wrappers route calls through a lazily created
 * singleton and catch linkage errors. If the library is missing or broken, startForwardF returns
 * the fallback id -111 instead of crashing. stopForwardF passes the id through ConvertHelper
 * before calling the native stop.
 */
package com.xy.vpnsdk.jni;

import com.lt.common.ConvertHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class XyNativeUtils {

    static {
        System.loadLibrary("pfclient");
    }
    private static XyNativeUtils instance;

    public static XyNativeUtils getInstance() {
        if (instance == null)
            instance = new XyNativeUtils();
        return instance;
    }

    /**
     * @param sshHost 服务器域名
     * @param sshPort 服务器sshport，用于隧道通信
     * @return int forward唯一id，失败时为-111
     */
    public static int startForwardF(String sshHost,String sshPort){
        int forwardId=-111;
        try {
             String host = sshHost+":"+sshPort;
             // The joined host:port string is URL-decoded, so percent-escapes in either part
             // become literal characters before they reach native code.
             host = URLDecoder.decode(host,"UTF-8");
             forwardId=getInstance().startForward(host);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (UnsatisfiedLinkError u){
            u.printStackTrace();
        }catch (NoClassDefFoundError n){
            n.printStackTrace();
        }
        return forwardId;
    }

    public static void stopForwardF(int id){
        try {
            getInstance().stopForward(ConvertHelper.getInstance().getInt(id));
        } catch (UnsatisfiedLinkError u){
            u.printStackTrace();
        }catch (NoClassDefFoundError n){
            n.printStackTrace();
        }
    }

    public  native int startForward(String sshHost);
    public  native int stopForward(int forwardID);
}
