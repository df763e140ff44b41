package com.android.library.core.iml;

/**
 * Sees every answered request: the HTTP status code and the parsed body, which is null when the
 * status is not 2xx.
 */
public interface ResponseInterceptorListener {

    void onResponseInterceptor(int requestCode, Object response);
}
