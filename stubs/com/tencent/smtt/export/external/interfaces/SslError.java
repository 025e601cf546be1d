// Stand-in for the X5 WebView SDK (com.tencent.smtt): the certificate error of a page, taken from
// the framework android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError extends android.net.http.SslError {
    public SslError(android.net.http.SslError error) {
        super(error.getPrimaryError(), error.getCertificate(), error.getUrl());
    }
}
