/*
 * Tells which payment ways are enabled by the numeric codes in PayWays: code 1 enables
 * isSupportZfb and code 2 enables isSupportWx.
 */
package com.xy.vpnsdk.bean;

/**
 * 支付配置信息
 */
public class PayConfigInfo {
    public int[] PayWays;

    public boolean isSupportZfb() {
        // A null array allows the way while an empty one allows none: null gives true, {} gives
        // false, {2} gives false.
        if (PayWays == null)
            return true;
        if (PayWays.length > 0) {
            for (int payWay : PayWays) {
                if (payWay == 1) {
                    return true;
                }
            }

        }
        return false;
    }

    public boolean isSupportWx() {
        // Same null and empty rule as isSupportZfb but matching code 2; e.g. {1, 2} gives true.
        if (PayWays == null)
            return true;
        if (PayWays.length > 0) {
            for (int payWay : PayWays) {
                if (payWay == 2) {
                    return true;
                }
            }

        }
        return false;
    }
}
