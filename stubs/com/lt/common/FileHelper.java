// Stand-in for the com.lt base library: app-internal directories.
package com.lt.common;

import com.lt.base.BaseApplication;

import java.io.File;

public class FileHelper {
    private static final FileHelper sInstance = new FileHelper();

    public static FileHelper getInstance() {
        return sInstance;
    }

    /** The app's internal cache directory, created if missing. */
    public File getInternalCacheDirectory() {
        File dir = BaseApplication.getContext().getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
