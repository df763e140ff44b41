/*
 * Builds and holds the one OkHttpClient shared by the library, creating it lazily on the first
 * getClient() call. The client uses a TLS socket factory backed by the platform's default trust
 * store, the platform hostname verifier, and the disk cache, timeouts and interceptors from
 * OkHttp3Config. cancel walks that client's dispatcher to stop calls with a given tag.
 */
package com.android.library.core.http;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * @description :
 * 1.缓存最大5M
 * 2.OkHttpUtils单例
 * 3.HTTPS支持
 */

public class OkHttp3Utils {
    // OkhttpClient对象
    private static OkHttpClient client;

    /**
     * Calling init with null key and trust managers makes the context use the platform defaults.
     * If creating the context fails, the exception is dropped and null is returned.
     */
    private static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        // 创建使用系统默认证书校验的SSLContext对象
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            // 产生ssf对象
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }


    /**
     * getClient(获得okhttpClient)
     *
     * @return OkHttpClient
     */
    public static OkHttpClient getClient() {
        // 当client为空的时候在创建OkhttpClient，而且只创建一次。
        if (client == null) {
            // The null check is repeated inside the lock so that two threads racing past the first
            // check still build only one client.
            synchronized (OkHttp3Utils.class) {
                if (client == null) {
                    // Application interceptors run in the order they are added, so the logging
                    // interceptor sees the request after the header and the signed form fields are
                    // in place. CACHE_CONTROL_INTERCEPTOR is a network interceptor, so it rewrites
                    // the real network response before the cache stores it.
                    client = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .cache(OkHttp3Config.getDefaultCache())     //缓存
                            //安全
                            .sslSocketFactory(createSSLSocketFactory())
                            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                            //超时
                            .connectTimeout(OkHttp3Config.TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(OkHttp3Config.READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(OkHttp3Config.WRITE_TIMEOUT, TimeUnit.SECONDS)
                            //拦截器
                            .addNetworkInterceptor(OkHttp3Config.CACHE_CONTROL_INTERCEPTOR)      //缓存时间
                            .addInterceptor(OkHttp3Config.ADD_HEAD_PARAMETER_INTERCEPTOR)
                            .addInterceptor(OkHttp3Config.ADD_COMMON_PARAMETER_INTERCEPTOR)
                            .addInterceptor(OkHttp3Config.LOGGING_INTERCEPTOR)                   //日志
                            .build();
                }
            }
        }
        return client;
    }


    /**
     * Reads client directly, so getClient() must have run first. Calls without a tag are left running.
     */
    public void cancel(String tag) {
        // Both running and queued calls are checked, so a tagged call is cancelled whether or not
        // it has started.
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
