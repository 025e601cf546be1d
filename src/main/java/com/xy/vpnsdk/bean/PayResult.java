/*
 * Turns a payment result map into its resultStatus, result and memo strings, and classifies the
 * status: "9000" counts as success and "6001" as user cancel. toString rebuilds the same
 * key={value} form shown in the field comment.
 */
package com.xy.vpnsdk.bean;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    /**
     * resultStatus={6001};memo={用户中途取消};result={}
     */
    private String resultStatus;

    /**
     * 处理理结果的结果通知
     */
    private String result;

    private String memo;

    /**
     * A null map leaves all three fields null, so isSuccess and isUserCancel then return false.
     */
    public PayResult(Map<String, String> rawResult) {

        if (rawResult == null) {
            return;
        }

        // Only the three known keys are copied; any other key is ignored, and a key mapped to null
        // leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={"
                + result + "}";
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return result
     */
    public String getResult() {
        return result;
    }


    /**
     * 是否成功
     */
    public boolean isSuccess() {
        // The constant comes first, so a null status yields false instead of an exception.
        return "9000".equals(resultStatus);
    }

    /**
     * 用户取消
     */
    public boolean isUserCancel() {
        // Checked separately from isSuccess, so a status that is neither "9000" nor "6001" makes
        // both return false.
        return "6001".equals(resultStatus);
    }
}
