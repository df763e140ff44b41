/*
 * Retrofit callback for single-object JSON responses. It drops cancelled calls and sends every
 * other outcome to exactly one of onSuccess, onConnectError or onFailure(error). On the response
 * path it then reports the status code and body to the application's response interceptor
 * listener.
 */
package com.android.library.core.http;

import com.android.library.core.application.CoreApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * @description :处理数据得的回调基类
 */

public abstract class JsonCallback<T> implements Callback<T> {

    /**
     * 当请求失败是回调
     * @param error
     */
    public abstract void onFailure(CommonException.HttpError error);

    /**
     * 没有网络回调的方法
     */
    public abstract void onConnectError();

    /**
     * 响应成功回调方法
     * @param data
     */
    public abstract void onSuccess(T data);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancelled calls return silently, so neither the abstract callbacks nor the listener hear
        // about them.
        if (call.isCanceled()) {
            return;
        }
        CommonException.HttpError error = CommonException.handleException(t);
        if (error.code == CommonException.HttpError.NOCONNECT) {
            onConnectError();
        } else {
            onFailure(error);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {//取消掉的回调
            return;
        }
        CommonException.HttpError httpError;
        if (response.isSuccessful()) {
            // A successful status other than 200, or a 200 without a body, is wrapped as an
            // HttpException and maps to HTTP_ERROR. A non-2xx status passes null and maps to
            // UNKNOWN.
            if (response.code() == 200 && response.body() != null) {//服务器反馈数据成功
                onSuccess(response.body());
            } else {
                httpError = CommonException.handleException(new HttpException(response));
                onFailure(httpError);
            }
        } else {
            httpError = CommonException.handleException(null);
            onFailure(httpError);
        }
        // Runs after the success or failure callback for every response that was not cancelled,
        // whatever its outcome.
        CoreApplication.getInstance().getResponseInterceptorListener().onResponseInterceptor(response.code(), response != null? response.body() : null);
    }

}
