/*
 * Holds the OkHttp settings and the interceptors that OkHttp3Utils installs on its shared client.
 * Requests that carry a Cache-Time header get their response caching rules rewritten, and every
 * request gets a Content-Encoding header. Form-encoded requests get default client fields, a
 * timestamp and an MD5 sign merged into the body, and they may be redirected to a host named in a
 * ServiceUrl header. The logging interceptor prints each call, and getDefaultCache supplies the
 * disk cache that the caching rules write into.
 */
package com.android.library.core.http;

import android.os.Build;
import android.text.TextUtils;

import com.android.library.core.application.CoreApplication;
import com.android.library.core.http.loggging.Level;
import com.android.library.core.http.loggging.LoggingInterceptor;
import com.android.library.core.utils.LogUtil;
import com.android.library.core.utils.MD5Util;
import com.android.library.core.utils.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3Config {

    public final static String TAG = "OkHttp3";

    public static final String NewServiceUrl = "ServiceUrl";//新服务器地址

    public static final String HTTP_CACHE_FILENAME = "okhttpCache";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes of disk cache. The three timeouts below are in seconds,
     * because OkHttp3Utils passes them with TimeUnit.SECONDS.
     */
    public static final int HTTP_CACHE_MAXSIZE = 5 * 1024 * 1024;
    public static final int TIMEOUT = 15;
    public static final int READ_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 15;

    /**
     * 云控制缓存时间
     */
    public static final Interceptor CACHE_CONTROL_INTERCEPTOR = chain -> {
        Request request = chain.request();
        String cache_time = request.header("Cache-Time");
        // Requests without a Cache-Time header pass through untouched. When the header is present,
        // it stays on the request and its value is used as a number of seconds.
        if (TextUtils.isEmpty(cache_time)) {
            return chain.proceed(request);
        }

        // When offline, the request is forced to read from the cache so that a stored response can
        // still be returned.
        if (!NetWorkUtil.isConnected(CoreApplication.getInstance())) {//无网络强制缓存
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // The server's Cache-Control is replaced so that caching follows Cache-Time. With
        // Cache-Time 60, an online response is stored as "public, max-age=60", while an offline
        // response is marked max-age=0.
        if (!NetWorkUtil.isConnected(CoreApplication.getInstance())) {//无网络的时候重新定义response
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + 0)
                    .build();
        } else {
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + cache_time)
                    .build();
        }

        return originalResponse;
    };

    /**
     * 开启调试模式开始日志打印信息
     */
    public static final Interceptor LOGGING_INTERCEPTOR = new LoggingInterceptor
            .Builder()//构建者模式
            .loggable(true) //是否开启日志打印
            .setLevel(Level.BASIC) //打印的等级
            .log(4) // 打印类型
            .request("Request") // request的Tag
            .response("Response")// Response的Tag
            .addHeader("log-header", "I am the log request header.") // 添加打印头, 注意 key 和 value 都不能是中文
            .build();

    /**
     * 添加header头的拦截器
     */
    public static final Interceptor ADD_HEAD_PARAMETER_INTERCEPTOR = chain -> {
        Request request = chain.request();
        // Only the Content-Encoding header is set; the body is passed on unchanged with the same
        // method.
        Request requestBody = request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), request.body())
                .build();
        return chain.proceed(requestBody);
    };

    /**
     * Adds timeStamp in milliseconds and then signs every entry. Keys are sorted ignoring case and
     * joined as key=value with '&', a fixed suffix is appended, and the MD5 of that string is
     * stored under sign. For example, {b=2, a=1} plus timeStamp gives "a=1&b=2&timeStamp=..."
     * followed by the suffix. sign is added last, so it is never part of its own input.
     */
    private static void addSecretParams(HashMap<String, String> params) {
        //时间戳
        params.put("timeStamp", System.currentTimeMillis() + "");
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(keySet);
        Collections.sort(keyList, (left, right) -> {
            if (left.compareToIgnoreCase(right) < 0) {
                return -1;
            }
            return 1;
        });
        StringBuilder currentParamString = new StringBuilder();
        for (String key : keyList) {
            // The separator is skipped only while the builder is still empty, so the string never
            // starts with '&'.
            currentParamString.append(currentParamString.toString().length() == 0 ? "" : "&").append(key).append("=").append(params.get(key));
        }

        currentParamString.append("<SIGN_SALT>");

        String sign = MD5Util.getMD5Code(currentParamString.toString());

        params.put("sign", sign);
    }


    /**
     * 公共参数的拦截器
     */
    public static final Interceptor ADD_COMMON_PARAMETER_INTERCEPTOR = chain -> {
        Request request = chain.request();
        //新服务器地址
        String newServiceUrl = "";
        // Only the first ServiceUrl header value is used; without one, the original URL is kept.
        List<String> mExtraUrlPrefixList = request.headers(OkHttp3Config.NewServiceUrl);
        if (mExtraUrlPrefixList != null && mExtraUrlPrefixList.size() > 0) {
            newServiceUrl = mExtraUrlPrefixList.get(0);
        }

        // Only FormBody requests are rewritten. Others, such as JSON bodies or GET requests, are
        // only logged and sent as they are.
        if (request.body() instanceof FormBody) {

            HashMap<String, String> mapParams = dealDefaultParams((FormBody) request.body());

            addSecretParams(mapParams);

            FormBody.Builder builder = createDefaultFormBody(mapParams);

            Request.Builder newReqBuilder = null;
            if (TextUtils.isEmpty(newServiceUrl)) {
                newReqBuilder = request.newBuilder();
            } else {
                // The host, encoded path and encoded query all come from ServiceUrl, so the
                // original path and query are replaced. Scheme and port stay as in the original
                // URL.
                HttpUrl newServiceHttpUrl = HttpUrl.parse(newServiceUrl);
                HttpUrl.Builder newHttpBuilder = request.url()
                        .newBuilder()
                        .host(newServiceHttpUrl.host())
                        .removePathSegment(0)
                        .removePathSegment(0)
                        .encodedPath(newServiceHttpUrl.encodedPath())
                        .encodedQuery(newServiceHttpUrl.encodedQuery());


                newReqBuilder = request.newBuilder()
                        .url(newHttpBuilder.build());
            }

            // The rebuilt body replaces the original under the same method, so later interceptors
            // and the server see the merged and signed fields.
            request = newReqBuilder
                    .method(request.method(), builder.build())
                    .build();
        }

        showUrl(request.url(), request.body());
        return chain.proceed(request);
    };

    private static FormBody.Builder createDefaultFormBody(HashMap<String, String> mapParams) {
        FormBody.Builder builder = new FormBody.Builder();
        Iterator<String> iterator = mapParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = mapParams.get(key);
            builder.add(key, value);
        }
        return builder;
    }

    /**
     * Defaults are put first, so a form field with the same name overrides them, and a name
     * repeated in the form keeps only its last value. Because a HashMap holds the fields, the
     * rebuilt body does not keep the original field order.
     */
    private static HashMap<String, String> dealDefaultParams(FormBody body) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("clientVersion", CoreApplication.getInstance().getPackageVersionName() + "");
        mapParams.put("clientPackage", CoreApplication.getInstance().getPackageName());
        mapParams.put("systemVersion", Build.VERSION.SDK_INT + "");
        mapParams.put("appType", "Android");

        for (int i = 0; i < body.size(); i++) {
            mapParams.put(body.name(i), body.value(i));
        }
        return mapParams;
    }

    /**
     * 缓存的路径
     */
    public static Cache getDefaultCache() {
        File externalFilesDir = new File(CoreApplication.getInstance().getCacheDir(), HTTP_CACHE_FILENAME);
        return new Cache(externalFilesDir, HTTP_CACHE_MAXSIZE);
    }

    /**
     * 打印网络日志
     */
    public static void logHttp(String msg) {
        LogUtil.v(TAG, msg);
    }

    /**
     * For form requests, the encoded fields are appended after '?' so that the log line shows the
     * full parameter set, for example "...?a=1&b=2&sign=...".
     */
    private static void showUrl(HttpUrl url, RequestBody body) {
        String requestUrl = url.url().toString();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            int bodySize = formBody.size();
            StringBuilder mapParams = new StringBuilder();
            for (int i = 0; i < bodySize; i++) {
                if (i > 0) {
                    mapParams.append('&');
                }
                mapParams.append(formBody.encodedName(i));
                mapParams.append('=');
                mapParams.append(formBody.encodedValue(i));
            }
            requestUrl += "?" + mapParams.toString();
        }
        LogUtil.i(TAG, "requestUrl: " + requestUrl);
    }

}
