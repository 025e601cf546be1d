// Stand-in for the com.lt base library: the client id, made once and kept in SharedPreferences.
package com.lt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lt.base.BaseApplication;

import java.util.UUID;

public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String KEY_ID = "device_id";
    private static final DeviceUuidFactory sInstance = new DeviceUuidFactory();
    private String mId;

    public static DeviceUuidFactory getInstance() {
        return sInstance;
    }

    /**
     * A random UUID made on first use and stored, so the same id is sent on every start. It is
     * plain ASCII, as needed for the "cid" header.
     */
    public synchronized String getDeviceId() {
        if (mId == null) {
            SharedPreferences sp = BaseApplication.getContext()
                    .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            mId = sp.getString(KEY_ID, null);
            if (mId == null) {
                mId = UUID.randomUUID().toString();
                sp.edit().putString(KEY_ID, mId).commit();
            }
        }
        return mId;
    }
}
