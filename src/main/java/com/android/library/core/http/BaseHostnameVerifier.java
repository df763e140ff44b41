/*
 * Checks an HTTPS server's hostname against its session by handing both straight to the platform's
 * default HttpsURLConnection hostname verifier.
 */
package com.android.library.core.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @description :Https域名校验
 */
public class BaseHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
