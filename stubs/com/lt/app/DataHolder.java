// Stand-in for the com.lt base library: in-memory key/value store shared across screens.
package com.lt.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Values stay until overwritten, removed or cleared. The "L" methods use the same store, so
 * getData also sees values written by setDataL.
 */
public class DataHolder {
    private static final DataHolder sInstance = new DataHolder();
    private final Map<String, Object> mData = new HashMap<>();

    public static DataHolder getInstance() {
        return sInstance;
    }

    public synchronized void setData(String key, Object value) {
        mData.put(key, value);
    }

    public synchronized Object getData(String key) {
        return mData.get(key);
    }

    public void setDataL(String key, Object value) {
        setData(key, value);
    }

    public Object getDataL(String key) {
        return getData(key);
    }

    public synchronized void remove(String key) {
        mData.remove(key);
    }

    public synchronized void clear() {
        mData.clear();
    }
}
