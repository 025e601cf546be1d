// Stand-in for the com.lt base library: short logging helper.
package com.lt.common;

public class LogUtils {

    public static void e(String msg) {
        DebugHelper.logE(msg);
    }
}
