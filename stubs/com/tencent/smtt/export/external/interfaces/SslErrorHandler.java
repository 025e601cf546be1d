// Stand-in for the X5 WebView SDK (com.tencent.smtt): answers a certificate error; WebView hands
// it on to the framework android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
