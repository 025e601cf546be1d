/*
 * Carries one request's outcome: what tags it, status tells success, msg and data hold the reply.
 */
package com.xy.vpnsdk.bean;

import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.R;

/**
 * 请求数据
 */

public class RequestInfo {
    public int what;    //标记数据
    /**
     * Defaults to 500, so an instance whose status is never set reports isOk as false.
     */
    public int status = 500; //200 为正常
    public String msg;
    public String data;


    public boolean isOk() {
        return status == 200;
    }

    public String getErrorMsg() {

        // A blank msg falls back to the error_data string resource.
        return StringUtils.isBlank(msg) ? ResHelper.getString(R.string.error_data) : msg;
    }
}
