/*
 * Shows a help web page inside the com.tencent.smtt WebView and lets the user step back through
 * its history. init wires the back icon and configures the view through initWebView; onResume and
 * onPause forward to the WebView, and onResume also reloads the help URL; onDestroy tears the view
 * down. The two anonymous clients share the binding: the WebViewClient hands APK links to the
 * system and cancels loads on SSL errors, while the WebChromeClient drives the progress bar and
 * the back icon's visibility.
 */
package cn.veltabex.tudou.act.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.databinding.ViewHelpBinding;

import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 帮助
 */
public class FmHelp extends BaseFragmentMy<ActIndex,ViewHelpBinding> {

    /**
     * Suffix that isApk looks for in the path part of a URL.
     */
    private final static String apk = ".apk";


    @Override
    protected void receiveMessage(Message msg) {

    }

    @Override
    protected View getLayoutView() {
        binding = ViewHelpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        // The back icon only steps back one page; whether it is shown at all is decided in
        // onProgressChanged.
        binding.ivBarLeft.setOnClickListener(v -> {
            if (binding.tbsWebView.canGoBack()) {
                binding.tbsWebView.goBack();
            }
        });
        initWebView();
    }

    @Override
    public void onResume() {
        binding.tbsWebView.onResume();
        // The help URL comes from a string resource and is loaded again on every resume, not only
        // on the first one.
        binding.tbsWebView.loadUrl(ResHelper.getString(R.string.url_user_help));
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.tbsWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Teardown order matters: loading stops and child views are removed before destroy, and
        // binding is cleared last, after the WebView is no longer used.
        try {
            binding.tbsWebView.stopLoading();
            binding.tbsWebView.removeAllViewsInLayout();
            binding.tbsWebView.removeAllViews();
            // Detaching the client keeps late page callbacks from reaching this fragment after
            // binding is set to null below.
            binding.tbsWebView.setWebViewClient(null);
            CookieSyncManager.getInstance().stopSync();
            binding.tbsWebView.destroy();
            binding = null;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // In finally so the fragment lifecycle still completes when any teardown call throws.
            super.onDestroy();
        }
    }

    /**
     * Enables JavaScript, DOM storage, zoom and geolocation, with no limit on the app cache size,
     * then attaches the two clients defined below.
     */
    private void initWebView() {
        WebSettings settings = binding.tbsWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Storage paths point to private app directories; when the fragment is not attached they
        // are left unset.
        if (getActivity() != null) {
            settings.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
            settings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
            settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        }
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.tbsWebView.setWebViewClient(mWebViewClient);
        binding.tbsWebView.setWebChromeClient(mWebChromeClient);
    }


    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // APK links are not loaded in the page. They are opened with ACTION_VIEW so another
            // app handles the download, and returning true stops the WebView from loading them
            // itself.
            if (isApk(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            // Cancelling aborts the load on any certificate error, so pages with invalid
            // certificates do not open.
            handler.cancel();
            super.onReceivedSslError(view, handler, sslError);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Progress events that arrive while the fragment is hidden leave the views unchanged.
            if (!isVisible()) {
                return;
            }
            // Once loading finishes the bar is hidden and the back icon is shown only if there is
            // a page to return to. Below 100 the bar is made visible again and updated.
            if (newProgress >= 100) {
                binding.progressBar.setVisibility(View.GONE);
                if (binding.tbsWebView.canGoBack()) {
                    binding.ivBarLeft.setVisibility(View.VISIBLE);
                } else {
                    binding.ivBarLeft.setVisibility(View.GONE);
                }
            } else {
                if (binding.progressBar.getVisibility() != View.VISIBLE) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
                binding.progressBar.setProgress(newProgress);

            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };


    /**
     * Checks only the part before the query. For example, "h/a.apk" and "h/a.apk?v=1" both give
     * true, while "h/page?f=a.apk" cuts to "h/page" and gives false. Blank input gives false.
     */
    private boolean isApk(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        if (url.endsWith(apk) && !url.contains("?")) {
            return true;
        }
        if (url.contains(apk) && url.contains("?")) {
            String path = url.substring(0, url.indexOf("?"));
            return path.endsWith(apk);
        }
        return false;
    }

    /**
     * Steps back one page in the WebView history when there is one; otherwise does nothing.
     */
    public void back() {
        if (binding.tbsWebView.canGoBack()) {
            binding.tbsWebView.goBack();
        }
    }
}
