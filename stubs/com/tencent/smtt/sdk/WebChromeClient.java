// Stand-in for the X5 WebView SDK (com.tencent.smtt): browser callbacks, forwarded from the
// framework android.webkit.WebChromeClient by WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
