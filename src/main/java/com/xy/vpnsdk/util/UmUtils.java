/*
 * Wraps static calls to the analytics and crash-reporting library, passing the app key and channel
 * from xySetting each time they are needed. preInit runs the library's pre-initialisation, and
 * init then starts analytics and crash capture, turns on uncaught-exception collection and selects
 * manual page tracking. The remaining methods forward error reports, page visits, sign-ins,
 * payments and named events.
 */
package com.xy.vpnsdk.util;

import android.content.Context;

import com.lt.base.BaseApplication;
import com.lt.common.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.xy.vpnsdk.xySetting;

import java.util.HashMap;
import java.util.Map;

public class UmUtils {
    public static void preInit(Context context) {
        UMConfigure.preInit(context, xySetting.getInstance().getAppKey(), xySetting.getInstance().getChannel());
    }

    public static void init(Context context, Boolean logEnable) {
        UMConfigure.init(context, xySetting.getInstance().getAppKey(), xySetting.getInstance().getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        //UM crash
        UMCrash.init(context, xySetting.getInstance().getAppKey(), xySetting.getInstance().getChannel());
        //日志输出开关
        UMConfigure.setLogEnabled(logEnable);
        //开启异常捕获
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Automatic page collection is off in this mode, so each page must call onResume and
        // onPause itself for visits to be recorded.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }


    /**
     * 捕获反馈
     *
     * @param context
     * @param TAG
     * @param error
     */
    public static void reportError(Context context, String TAG, String error) {
        // A null context drops the report without sending anything.
        if (context == null) return;
        StringBuilder message = new StringBuilder();
        // With an empty tag only the error text is sent.
        if (!StringUtils.isEmpty(TAG)) {
            // A line break follows the tag, so "Net" and "timeout" are reported as
            // "TAG:Net\ntimeout".
            message.append("TAG:").append(TAG).append("\n");
        }
        message.append(error);
        MobclickAgent.reportError(context, message.toString());
    }

    /**
     * 页面记录开始
     *
     * @param context
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 页面记录结束
     *
     * @param context
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 账号登入了
     *
     * @param id
     */
    public static void Login(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    /**
     * 支付的事件
     *
     * @param orderName  订单名称
     * @param orderPrice 订单金额
     */
    public static void pay(String orderName, double orderPrice) {
        // Sent as the "user_recharge" event with channel, name and price attributes, e.g. ("VIP",
        // 9.9) gives order_name=VIP and order_price=9.9.
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("channel", xySetting.getInstance().getChannel());
        eventData.put("order_name", orderName);
        eventData.put("order_price", orderPrice);
        MobclickAgent.onEventObject(BaseApplication.getContext(), "user_recharge", eventData);
    }

    /**
     * Counts one "connect_count" event; HeartSend.start calls this on every start, including
     * restarts that reuse a live worker thread.
     */
    public static void Connect() {
        Event("connect_count");
    }

    /**
     * 事件
     *
     * @param EventId 事件Id
     */
    public static void Event(String EventId) {
        // Uses the application context, so it works without an Activity.
        MobclickAgent.onEvent(BaseApplication.getContext(), EventId);
    }
}
