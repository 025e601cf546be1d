// Stand-in for the Alipay SDK (com.alipay.sdk): billing stand-in; every payment answers unpaid
// with the user-cancel status 6001.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus every payV2 answers with. Only tests set this (e.g. "9000" for paid). */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
