// Stand-in for the com.lt base library: downloads an apk over HTTP for the updater.
package com.lt.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to dirPath + fileName on its own thread. All callbacks run on the main thread.
 */
public class InstallHelper {
    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        /** sizes in bytes; total is -1 when the server does not send a length */
        void onLoading(long total, long current);

        void onFail(Exception e);
    }

    private final String mUrl;
    private final File mFile;
    private final DownloadCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public InstallHelper(Activity act, String url, String dirPath, String fileName, DownloadCallBack cb) {
        mUrl = url;
        mFile = new File(dirPath, fileName);
        mCallBack = cb;
    }

    public void downloadAPK() {
        new Thread(this::download).start();
    }

    private void download() {
        mHandler.post(mCallBack::onStart);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = conn.getContentLength();
            long current = 0;
            long lastReport = 0;
            File dir = mFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    // Progress goes out at most every 200 ms, so the main thread is not flooded.
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        postLoading(total, current);
                    }
                }
            }
            postLoading(total, current);
            String path = mFile.getAbsolutePath();
            mHandler.post(() -> mCallBack.onComplete(path));
        } catch (Exception e) {
            mHandler.post(() -> mCallBack.onFail(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postLoading(long total, long current) {
        mHandler.post(() -> mCallBack.onLoading(total, current));
    }
}
