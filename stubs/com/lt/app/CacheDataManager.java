// Stand-in for the com.lt base library: size and clearing of the app's cache folders.
package com.lt.app;

import android.content.Context;

import com.lt.common.ConvertHelper;

import java.io.File;

public class CacheDataManager {

    /** Human-readable size of the internal and external cache folders. */
    public static String getTotalCacheSize(Context ctx) {
        long size = getSize(ctx.getCacheDir()) + getSize(ctx.getExternalCacheDir());
        return ConvertHelper.getInstance().simpleFormatSize(size);
    }

    /** Deletes what the internal and external cache folders hold; the folders themselves stay. */
    public static void clearAllCache(Context ctx) {
        deleteContents(ctx.getCacheDir());
        deleteContents(ctx.getExternalCacheDir());
    }

    private static long getSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += getSize(c);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                deleteContents(c);
            }
            c.delete();
        }
    }
}
