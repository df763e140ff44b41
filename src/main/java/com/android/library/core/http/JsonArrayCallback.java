/*
 * Retrofit callback for calls that return a JSON list. It turns transport failures and unusable
 * responses into HttpError values through CommonException and gives the caller exactly one of
 * onSuccess, onConnectError or onFailure(error) per Retrofit callback.
 */
package com.android.library.core.http;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * @description :retrofit基类:处理列表数据得的回调基类
 */

public abstract class JsonArrayCallback<T> implements Callback<List<T>> {

    /**
     * 当请求失败是回调
     *
     * @param error
     */
    public abstract void onFailure(CommonException.HttpError error);

    /**
     * 没有网络回调的方法
     */
    public abstract void onConnectError();

    /**
     * 响应成功回调方法
     *
     * @param data
     */
    public abstract void onSuccess(List<T> data);

    @Override
    public void onFailure(Call<List<T>> call, Throwable t) {
        // No cancellation check is made, so a cancelled call also reaches onConnectError() or
        // onFailure(error).
        CommonException.HttpError error = CommonException.handleException(t);
        if (error.code == CommonException.HttpError.NOCONNECT) {
            onConnectError();
        } else {
            onFailure(error);
        }
    }

    @Override
    public void onResponse(Call<List<T>> call, Response<List<T>> response) {
        HttpException httpException = null;
        // Only a 200 with a body counts as success. A successful 204, for example, becomes an
        // HttpException and thus HTTP_ERROR, while an unsuccessful response leaves httpException
        // null and ends as UNKNOWN.
        if (response.isSuccessful()) {
            if (response.code() == 200 && response.body() != null) {//服务器反馈数据成功
                onSuccess(response.body());
                return;
            } else {
                httpException = new HttpException(response);
            }
        }
        CommonException.HttpError httpError = CommonException.handleException(httpException);
        onFailure(httpError);
    }


}
