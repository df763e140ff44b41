/*
 * Creates the single Retrofit instance on top of OkHttp3Utils' shared client, with a Gson
 * converter that keeps null fields when serializing. init must be called before getRetrofit(),
 * which otherwise returns null, and only the baseUrl from the first successful call is used.
 */
package com.android.library.core.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description :使用单例模式管理RetrofitManager
 */

public class RetrofitManager {

    private static RetrofitManager instance;
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * 创建Retrofit
     *
     * @param baseUrl baseUrl
     * @return RetrofitManager实例
     */
    public static synchronized RetrofitManager init(String baseUrl) {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                // A null or empty baseUrl is rejected with NullPointerException before anything is
                // built, which leaves instance null so that a later call can try again.
                if (TextUtils.isEmpty(baseUrl)) {
                    throw new NullPointerException("baseUrl can not be null");
                }
                OkHttpClient client = OkHttp3Utils.getClient();
                Retrofit.Builder builder = new Retrofit.Builder();
                Gson gson = new GsonBuilder().serializeNulls().create();
                retrofit = builder
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(client)
                        .build();
                // Once instance is set, later init calls return it without reading their baseUrl.
                instance = new RetrofitManager();
            }
        }
        return instance;
    }
}
