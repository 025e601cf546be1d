/*
 * Shows the help page named by R.string.url_user_help in a com.tencent.smtt WebView and reloads it
 * on every resume. init wires the back arrow and configures the settings and both clients; the
 * chrome client drives the progress bar and shows the back arrow only when the page has history,
 * and the view client hands .apk links to the system and cancels pages with certificate errors.
 * onDestroy tears the web view down and sets binding to null, so nothing may touch binding
 * afterwards.
 */
package cn.veltabex.tudou.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ViewHelpBinding;
import cn.veltabex.tudou.act.BaseFragmentMy;

import com.lt.app.ResHelper;
import com.lt.common.LogUtils;
import com.lt.common.StringUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class FmHelp extends BaseFragmentMy<cn.veltabex.tudou.act.index.ActIndex,ViewHelpBinding> {

    @Override
    protected View getLayoutView() {
        binding=ViewHelpBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        binding.ivBarLeft.setOnClickListener(view -> {
            if (binding.tbsWebView.canGoBack()) {
                binding.tbsWebView.goBack();
            }
        });
        initWebView();
    }

    @Override
    public void onResume() {
        binding.tbsWebView.onResume();
        // The URL is loaded on each resume, so the page starts over whenever the fragment returns.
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
        // Teardown runs in order inside one try; any Throwable is only printed, and the finally
        // block still calls super.onDestroy.
        try {
            binding.tbsWebView.stopLoading();
            binding.tbsWebView.removeAllViewsInLayout();
            binding.tbsWebView.removeAllViews();
            binding.tbsWebView.setWebViewClient(null);
            CookieSyncManager.getInstance().stopSync();
            binding.tbsWebView.destroy();
            binding = null;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    private void initWebView() {
        WebSettings webSetting = binding.tbsWebView.getSettings();
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        //将图片调整到适合webview的大小
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置可以支持缩放
        webSetting.setSupportZoom(true);
        //设置是否开启缩放工具
        webSetting.setBuiltInZoomControls(true);
        //设置是否使用宽视图
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation paths are set only while the fragment is attached;
        // otherwise the settings keep their defaults.
        if(getActivity()!=null) {
            webSetting.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
            webSetting.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
            webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        }
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.tbsWebView.setWebViewClient(mWebViewClient);
        binding.tbsWebView.setWebChromeClient(mWebChromeClient);
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links that isApk accepts are opened through an ACTION_VIEW intent and true is
            // returned so the web view does not load them; all others are logged and handled by
            // default.
            if (isApk(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else {
                LogUtils.e(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书无效时不继续加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };
    private static final String apk = ".apk";

    /**
     * Only the part before "?" is tested: "a/b.apk" and "a/b.apk?x=1" give true, while
     * "a/b.apk.html" and "a/x?f=b.apk" give false because their path does not end in .apk.
     */
    private boolean isApk(String url) {
        if (StringUtils.isBlank(url)) return false;
        if (url.endsWith(apk) && !url.contains("?")) return true;
        if (url.contains(apk) && url.contains("?")) {
            String path = url.substring(0, url.indexOf("?"));
            return path.endsWith(apk);
        }
        return false;
    }


    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // Below 100 the progress bar is shown and updated; at 100 it hides, and the back arrow
            // appears only if the page has history.
            if (!isVisible()) return;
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

    @Override
    protected void receiveMessage(Message msg) {

    }

    /**
     * Steps back one page for an outside caller; does nothing when there is no history.
     */
    public void back() {
        if (binding.tbsWebView.canGoBack()) {
            binding.tbsWebView.goBack();
        }
    }
}
