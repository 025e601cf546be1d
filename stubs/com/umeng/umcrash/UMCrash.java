// Stand-in for UMeng crash reports (com.umeng): nothing is sent; the call is logged with
// android.util.Log under the tag "UMeng".
package com.umeng.umcrash;

import android.content.Context;
import android.util.Log;

public class UMCrash {
    public static void init(Context context, String appKey, String channel) {
        Log.i("UMeng", "UMCrash.init appKey=" + appKey + " channel=" + channel);
    }
}
