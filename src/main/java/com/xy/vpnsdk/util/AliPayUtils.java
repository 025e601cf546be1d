/*
 * Turns escaped &amp; back into & in the order string, runs it through Alipay's PayTask.payV2 with
 * its loading view shown, and wraps the result map in PayResult.
 */
package com.xy.vpnsdk.util;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.xy.vpnsdk.bean.PayResult;

import java.util.Map;

public class AliPayUtils
{
    public static PayResult pay(Activity context,String param){
        param = param.replaceAll("&amp;", "&");
        PayTask alipay = new PayTask(context);
        Map<String,String> result = alipay.payV2(param,true);
        return new PayResult(result);
    }
}
