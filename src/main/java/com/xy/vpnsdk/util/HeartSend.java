/*
 * Keeps a server-side session alive for the most recently used VPN entry by posting a heartbeat
 * request once a minute from a background thread. start copies the last VPN's vpsid and host into
 * shared fields, then either launches the worker or, if a worker is still alive, sends one
 * heartbeat at once. The worker loops on the volatile isRun flag. stop clears that flag, posts a
 * logout, halts native UDP forwarding for that entry and drops the cached request object.
 */
package com.xy.vpnsdk.util;

import android.os.SystemClock;

import com.lt.common.ConvertHelper;
import com.lt.common.DebugHelper;
import com.lt.common.DeviceUuidFactory;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.bean.VpnInfo;
import com.xy.vpnsdk.jni.XyNativeUtils;
import com.xy.vpnsdk.net.httpRequest;
import com.xy.vpnsdk.xyOpenSdk;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class HeartSend {
    private static final String TAG = "HeartSend";
    private DatagramSocket dSocket = null;
    private String host = "";
    private int SERVER_PORT = 8990;
    private SendRunnable runnable;
    private Thread thread;
    private static String heart;
    private static HeartSend instance;
    private httpRequest request;
    private String vpsid;

    /**
     * Creates the shared instance on first call; later calls return the same object, so the worker
     * thread, flags and ids carry over across start and stop cycles.
     */
    public static HeartSend getInstance() {
        if (instance == null) instance = new HeartSend();
        return instance;
    }

    /**
     * Built again on the first call after stop nulls the field, so each new session posts through
     * a fresh request object.
     */
    private httpRequest getRequest() {
        if (request == null) {
            request = new httpRequest(null);
        }
        return request;
    }

    /**
     * Written by start and stop on the caller's thread and read by the worker loop, hence
     * volatile.
     */
    private volatile boolean isRun = false;

    /**
     * 开始发送心跳
     */
    public void start() {
        isRun = true;
        UmUtils.Connect();
        heart = httpRequest.getCheck() + "|" + DeviceUuidFactory.getInstance().getDeviceId();
        VpnInfo vpnInfo = xyOpenSdk.getInstance().getLastVpn();
        // With no last VPN the id becomes "0", which is not blank, so heartbeats and the logout
        // are still posted with vpsid=0.
        vpsid = vpnInfo == null ? "0" : vpnInfo.vpsid;
        host = vpnInfo == null ? "" : vpnInfo.host;
        DebugHelper.logE(TAG, "start-->server:" + host + "\nheart:" + heart);
        // A worker from an earlier session may still be sleeping; isRun is true again, so its loop
        // carries on, and only an immediate heartbeat is sent rather than a second thread.
        if (thread != null && thread.isAlive()) {
            DebugHelper.logE("is alive");
            sendHeart();
        } else {
            runnable = new SendRunnable();
            thread = new Thread(runnable);
            thread.start();
        }
    }


    /**
     * 停止心跳
     */
    public void stop() {
        // Repeated calls, or a call before start, do nothing.
        if (!isRun) return;
        isRun = false;
        DebugHelper.logE(TAG, "stop heart");
        if (!StringUtils.isBlank(vpsid))
            //关闭时向服务器发送登出消息
            getRequest().postFast(0, String.format("/user/dialLogout?vpsid=%1$s", vpsid), null);
        VpnInfo vpnInfo = xyOpenSdk.getInstance().getLastVpn();
        // Native forwarding is identified by the entry's port, converted to an int.
        if (vpnInfo != null && vpnInfo.isUdpT()) {
            XyNativeUtils.stopForwardF(ConvertHelper.getInstance().getInt(vpnInfo.port));
        }
        request = null;
    }

    /**
     * 发送一条报文
     */
    private void sendHeart() {
        DebugHelper.logE(TAG, "send start");
        // A blank vpsid skips the post; otherwise the id is put in the path, e.g. 12 gives
        // /user/dialheart?vpsid=12.
        if (!StringUtils.isBlank(vpsid))
            getRequest().postFast(0, String.format("/user/dialheart?vpsid=%1$s", vpsid), null);
    }


    private class SendRunnable implements Runnable {
        /**
         * Sends the heart string as one UDP datagram to host on SERVER_PORT through a new socket,
         * closed afterwards; run never calls this.
         */
        @Deprecated
        public void send() {
            InetAddress inetAddress = null;
            try {
                inetAddress = InetAddress.getByName(host);
                DebugHelper.logE(TAG, "已找到服务器,连接中...");
            } catch (UnknownHostException e) {
                e.printStackTrace();
                DebugHelper.logE(TAG, "未找到服务器.");
            }

            try {
                dSocket = new DatagramSocket();
                DebugHelper.logE(TAG, "正在连接服务器...");
            } catch (SocketException e) {
                e.printStackTrace();
                DebugHelper.logE(TAG, "服务器连接失败");
            }
            DatagramPacket dPacket = new DatagramPacket(heart.getBytes(), heart.length(), inetAddress, SERVER_PORT);
            try {
                dSocket.send(dPacket);
                DebugHelper.logE(TAG, heart);
            } catch (IOException e) {
                e.printStackTrace();
                DebugHelper.logE(TAG, "消息发送失败");
            }
            dSocket.close();
        }

        @Override
        public void run() {
            // The flag is checked once a minute, so after stop the thread can sleep up to 60 s
            // before it exits.
            while (isRun) {
                sendHeart();
                try {
                    SystemClock.sleep(60000);  //每隔一分钟发一次消息
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
