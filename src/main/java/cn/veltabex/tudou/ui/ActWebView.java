/*
 * Shows a web page in Tencent's smtt WebView. Callers use the static startAct, which leaves the
 * title and URL in DataHolder. init then reads them back, configures the view, sets the top bar
 * title and loads the URL. The view client keeps http and https pages in place and hands other
 * links to the system. The chrome client drives the progress bar and, when no title was passed,
 * sets the top bar title.
 */
package cn.veltabex.tudou.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ActWebviewBinding;

import com.lt.app.DataHolder;
import com.lt.common.StringUtils;
import com.lt.system.SystemHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ActWebView extends BaseActivityMy {

    public static final String webTitle = "WebTitle";
    public static final String webUrl = "webUrl";
    private static final String apk = ".apk";
    private ActWebviewBinding binding;
    private String url;
    private String title;

    /**
     * The title is stored only when non-empty, but the URL is always stored; an empty URL makes
     * init show an error and close the screen.
     */
    public static void startAct(Activity act, String title, String url) {
        if (!StringUtils.isEmpty(title)) {
            DataHolder.getInstance().setData(webTitle, title);
        }
        DataHolder.getInstance().setData(webUrl, url);
        act.startActivity(new Intent(act, ActWebView.class));
    }

    @Override
    protected View getLayoutView() {
        binding = ActWebviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        this.url = (String) DataHolder.getInstance().getData(webUrl);
        if (StringUtils.isEmpty(this.url)) {
            showToast(R.string.error_app);
            finish();
            return;
        }
        this.title = (String) DataHolder.getInstance().getData(webTitle);
        initWebView();
        // A passed title is removed after use, so a later opening without one falls back to the
        // default title and then to page titles.
        if (StringUtils.isEmpty(this.title)) {
            getTopBarHelper().setTitle("网页浏览");
        } else {
            getTopBarHelper().setTitle(this.title);
            DataHolder.getInstance().remove(webTitle);
        }
        binding.tbsWebView.loadUrl(this.url);
    }

    @Override
    protected void receiveMessage(Message msg) {

    }

    private void initWebView() {
        WebSettings webSettings = binding.tbsWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation storage each get their own private app directory.
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.tbsWebView.setWebViewClient(mWebViewClient);
        binding.tbsWebView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed after the activity and paused before it, mirroring the lifecycle
        // order.
        binding.tbsWebView.onResume();
    }

    @Override
    protected void onPause() {
        binding.tbsWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops loading, detaches the children and the client, stops cookie sync and
        // destroys the view. Any throwable is only printed, and the finally block makes sure the
        // activity's own onDestroy still runs.
        try {
            binding.tbsWebView.stopLoading();
            binding.tbsWebView.removeAllViewsInLayout();
            binding.tbsWebView.removeAllViews();
            binding.tbsWebView.setWebViewClient(null);
            CookieSyncManager.getInstance().stopSync();
            binding.tbsWebView.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is no
        // history left.
        if (binding.tbsWebView.canGoBack()) {
            binding.tbsWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the web view never handles a URL by itself. http and
            // https pages that are not APK links are loaded here. Everything else, including APK
            // links and other schemes, goes to SystemHelper.openWebView.
            if ((url.startsWith("http://") || url.startsWith("https://")) && !isApk(url)) {
                view.loadUrl(url);
                return true;
            } else {
                SystemHelper.getInstance().openWebView(ActWebView.this, url);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Never continue over a certificate error
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; below 100 it is shown again if needed, so a new page load
            // brings it back.
            if (newProgress >= 100) {
                binding.progressBar.setVisibility(View.GONE);
            } else {
                if (binding.progressBar.getVisibility() != View.VISIBLE) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                binding.progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles replace the top bar title only when no title was passed in.
            if (StringUtils.isEmpty(ActWebView.this.title)) {
                getTopBarHelper().setTitle(title);
            }
            super.onReceivedTitle(view, title);
        }
    };

    private boolean isApk(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        if (url.endsWith(apk) && !url.contains("?")) {
            return true;
        }
        if (url.contains(apk) && url.contains("?")) {
            return url.substring(0, url.indexOf("?")).endsWith(apk);
        }
        return false;
    }

}
