/*
 * Shows a web page in an embedded web view. Callers use startAct, which stores the title and URL
 * in DataHolder, and init reads them back, sets up the view and loads the URL. Navigation, SSL
 * errors, progress and the page title are handled by the two client objects. The activity
 * lifecycle is forwarded to the web view, and back walks the page history before the screen
 * closes.
 */
package cn.veltabex.tudou.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ActWebviewBinding;

import com.lt.app.DataHolder;
import com.lt.app.IntentHelper;
import com.lt.common.StringUtils;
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
    private String title, url;

    /**
     * Title and URL are passed through DataHolder, not the Intent. The title is stored only when
     * it is non-empty.
     */
    public static void startAct(Activity a, String title, String url) {
        if (!StringUtils.isEmpty(title)) {
            DataHolder.getInstance().setData(webTitle, title);
        }
        DataHolder.getInstance().setData(webUrl, url);
        a.startActivity(new Intent(a, ActWebView.class));
    }

    private ActWebviewBinding binding;

    @Override
    protected View getLayoutView() {
        binding = ActWebviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    protected void init() {
        // A missing or empty URL closes the screen at once with an error toast.
        url = (String) DataHolder.getInstance().getData(webUrl);
        if (StringUtils.isEmpty(url)) {
            showToast(R.string.error_app);
            finish();
            return;
        }
        title = (String) DataHolder.getInstance().getData(webTitle);

        initWebView();
        if (StringUtils.isEmpty(title)) {
            getTopBarHelper().setTitle("网页浏览");
        } else {
            getTopBarHelper().setTitle(title);
            // The stored title is removed after use. A later call without a title therefore falls
            // back to the default and then to the page's own title.
            DataHolder.getInstance().remove(webTitle);
        }
        binding.tbsWebView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings webSetting = binding.tbsWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // The app sets no cache size limit. Cache, database and geolocation data go into
        // app-private directories from getDir.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.tbsWebView.setWebViewClient(mWebViewClient);
        binding.tbsWebView.setWebChromeClient(mWebChromeClient);
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https pages that are not APKs load in this view. APK links and any other
            // scheme, such as mailto:, are handed to IntentHelper.openWebView.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (isApk(url)) {
                    IntentHelper.getInstance().openWebView(ActWebView.this, url);
                    return true;
                } else {
                    // The URL is loaded here explicitly, so true tells the engine not to load it
                    // again.
                    view.loadUrl(url);
                    return true;
                }
            } else {
                IntentHelper.getInstance().openWebView(ActWebView.this, url);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are never accepted
            handler.cancel();
            // cancel has already run by the time super is called.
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
            // A progress of 100 hides the bar. Any lower value makes sure the bar is visible and
            // sets its level.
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
            // The page's own title is shown only when the caller gave none.
            if (StringUtils.isEmpty(ActWebView.this.title)) {
                //头部使用
                getTopBarHelper().setTitle(title);
            }
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        binding.tbsWebView.onResume();
    }

    @Override
    protected void onPause() {
        binding.tbsWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown errors are caught and super.onDestroy runs in finally, so the activity still
        // finishes destroying if the web view throws.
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
        // Steps back through page history before leaving the screen.
        if (binding.tbsWebView.canGoBack()) {
            binding.tbsWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private static final String apk = ".apk";

    /**
     * Examples: "a/b.apk" gives true. "a/b.apk?v=1" gives true, because the part before "?" ends
     * in .apk. "a/b?f=c.apk" gives false, because "a/b" does not end in .apk.
     */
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

    @Override
    protected void receiveMessage(Message msg) {


    }

}
