/*
 * Turns any throwable from a network call into an HttpError that carries a category code and a
 * Chinese message for the user. handleException picks the category from the throwable's type. It
 * checks, in turn, Retrofit's HttpException, the nested ServerException, JSON parse failures,
 * connection failures, SSL handshake failures and unknown-host failures, and it falls back to
 * UNKNOWN for anything else or for null. The callback classes call it from both their failure and
 * response paths and handle NOCONNECT apart from every other code, so the code chosen here decides
 * which callback method runs.
 */
package com.android.library.core.http;

import com.android.library.core.application.CoreApplication;
import com.android.library.core.utils.NetWorkUtil;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @description :服务器异常处理类
 */

public class CommonException {
    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;
    /**
     * 资源未找到
     */
    private static final int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 通用TIMEOUT
     */
    private static final int GATEWAY_TIMEOUT = 504;
    /**
     * 内部服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 错误的网关
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;

    /**
     * 处理异常
     */
    public static HttpError handleException(Throwable e) {
        HttpError httpError;
        if (e != null) {
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                httpError = new HttpError(e, HttpError.HTTP_ERROR);
                // Every status, listed or not, ends with the same message. The listed constants
                // only group the cases, and the result's code is always HTTP_ERROR.
                switch (httpException.code()) {
                    case INTERNAL_SERVER_ERROR:
                    case BAD_GATEWAY:
                    case SERVICE_UNAVAILABLE:
                    case NOT_FOUND:
                    case REQUEST_TIMEOUT:
                    case GATEWAY_TIMEOUT:
                        httpError.errorMessage = "网络连接不可用,请检查网络连接状态";
                        break;
                    case UNAUTHORIZED:
                    case FORBIDDEN:
                    case 400:
                    default:
                        httpError.errorMessage = "网络连接不可用,请检查网络连接状态";
                        break;
                }
            } else if (e instanceof ServerException) {
                // The server's own code and message are copied as they are, so a server code equal
                // to NOCONNECT (1) would make the callbacks call onConnectError().
                ServerException resultException = (ServerException) e;
                httpError = new HttpError(resultException, resultException.code);
                httpError.errorMessage = resultException.message;
                return httpError;
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException) {
                httpError = new HttpError(e, HttpError.PARSE_ERROR);
                httpError.errorMessage = "数据解析错误";
                return httpError;
            } else if (e instanceof ConnectException) {
                httpError = new HttpError(e, HttpError.NETWORD_ERROR);
                httpError.errorMessage = "服务器暂不可用,请稍后重试";
                return httpError;
            } else if (e instanceof SSLHandshakeException) {
                httpError = new HttpError(e, HttpError.SSL_ERROR);
                httpError.errorMessage = "证书验证失败";
                return httpError;
            } else if (e instanceof UnknownHostException) {
                // An unknown host counts as no connection only when NetWorkUtil reports the
                // network as unavailable. When a network is present, the lookup failure is
                // reported as UNKNOWN instead.
                if (!NetWorkUtil.isAvailable(CoreApplication.getInstance())) {
                    httpError = new HttpError(e, HttpError.NOCONNECT);
                    httpError.errorMessage = "网络连接不可用,请检查网络连接状态";
                    return httpError;
                } else {
                    httpError = new HttpError(e, HttpError.UNKNOWN);
                    httpError.errorMessage = "服务器暂不可用,请稍后重试";
                    return httpError;
                }
            } else {
                httpError = new HttpError(e, HttpError.UNKNOWN);
                httpError.errorMessage = "服务器暂不可用,请稍后重试";
            }
        } else {
            // A null throwable, which the callbacks pass for unsuccessful responses, yields
            // UNKNOWN with a null cause.
            httpError = new HttpError(e, HttpError.UNKNOWN);
            httpError.errorMessage = "服务器暂不可用,请稍后重试";
        }
        return httpError;
    }

    class ServerException extends RuntimeException {
        int code;
        String message;
    }

    /**
     * Error handed to the callbacks: code holds an HttpError constant or a server-supplied code,
     * errorMessage holds the text to show, and the original throwable is kept as the cause.
     */
    public static class HttpError extends Exception {
        public static final int NOCONNECT = 0x1;//无网络连接
        public static final int UNKNOWN = 0x2;//未知错误
        public static final int PARSE_ERROR = 0x3;//数据解析错误
        public static final int NETWORD_ERROR = 0x4;//服务器连接失败
        public static final int HTTP_ERROR = 0x5;//网络问题
        public static final int SSL_ERROR = 0x6;//证书验证失败--
        public int code;
        public String errorMessage;

        public HttpError(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
