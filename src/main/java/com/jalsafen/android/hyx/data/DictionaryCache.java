/*
 * Caches two lookup tables fetched for the current user's manager id: the dictionary data and the
 * type options, each kept only when its reply has code "0". All state is static and reached
 * through the single instance. loadDictionary answers from the cache first and then always
 * refreshes it. loadTypeOptions sends at most one request at a time, queues callers that arrive
 * meanwhile in waiting and, once data is cached, answers without a request. cancelRequests stops
 * both requests and restarts the type-option load for anyone still queued.
 */
package com.jalsafen.android.hyx.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.BaseResponseBean;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.TypeOptionRootBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**字典数据缓存
 */

public final class DictionaryCache {

    public static final DictionaryCache instance = new DictionaryCache();

    private DictionaryCache(){

    }

    /**
     * The running type-option request, kept so cancelRequests can stop it.
     */
    private static Call<BaseResponseBean<TypeOptionRootBean>> typeOptionCall;
    private static Call<DictionaryServiceBean> dictionaryCall;
    private static DictionaryServiceBean dictionaryData;
    private static BaseResponseBean<TypeOptionRootBean> typeOptionData;
    /**
     * Set while loadTypeOptions waits for a reply and cleared from that reply's callbacks or by cancelRequests.
     */
    private static boolean loading = false;
    /**
     * Callers that asked for type options while a request was running; emptied when that request
     * answers or the requests are cancelled.
     */
    private static final List<JsonCallback<BaseResponseBean<TypeOptionRootBean>>> waiting = new ArrayList<>();

    public static final void cancelRequests(){
        CommonUtils.cancelCall(dictionaryCall);
        CommonUtils.cancelCall(typeOptionCall);
        // A cancelled request never answers, so the callers still waiting load again.
        loading = false;
        // Example: with A and B queued, A finds loading false and starts a new request, and B is
        // queued behind it; if type options were already cached, both are answered at once.
        for (JsonCallback<BaseResponseBean<TypeOptionRootBean>> other : takeWaiting()) {
            loadTypeOptions(other);
        }
    }

    public static final void loadDictionary(final JsonCallback<DictionaryServiceBean> listener){
        // 已有缓存时先回调缓存，之后的请求结果只更新缓存不再回调
        final boolean[] holder = new boolean[1];
        holder[0] = true;
        if(dictionaryData != null){
            holder[0] = false;
            if(listener != null){
                listener.onSuccess(dictionaryData);
            }
        }
        // An earlier dictionary request is cancelled even if its caller was still waiting, so only
        // the latest call's reply updates the cache.
        CommonUtils.cancelCall(dictionaryCall);
        final UserModuleServiceData.UserModule userModule = HYXApplication.getInstance2().getUserModule();
        EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        dictionaryCall = service.dictionary(userModule.getUserInfo().getManagerId());
        // If the service returns no call, nothing is sent, and a listener that got no cached copy
        // is never answered.
        if(dictionaryCall!=null){
            dictionaryCall.enqueue(new JsonCallback<DictionaryServiceBean>() {
                @Override
                public void onSuccess(DictionaryServiceBean serviceData) {
                    if (TextUtils.equals(serviceData.getCode(), "0")) {
                        instance.setDictionaryData(serviceData);
                    }

                    // Replies of any code reach the listener through onSuccess; only the cache
                    // update checks for "0".
                    if (holder[0] && listener != null){
                        listener.onSuccess(serviceData);
                    }
                }

                @Override
                public void onFailure(CommonException.HttpError httpError) {
                    if (holder[0] && listener != null){
                        listener.onFailure(httpError);
                    }
                }

                @Override
                public void onConnectError() {
                    if (holder[0] && listener != null){
                        listener.onConnectError();
                    }
                }
            });
        }
    }

    /**
     * While a request is in flight jsonCallback is queued and answered with that request's reply. Once a reply
     * with code "0" is stored, the answer comes straight from the cache.
     */
    public static final void loadTypeOptions(@NonNull final JsonCallback<BaseResponseBean<TypeOptionRootBean>> jsonCallback){
        if(loading){
            waiting.add(jsonCallback);
            return;
        }
        if(typeOptionData != null){
            jsonCallback.onSuccess(typeOptionData);
            return;
        }
        loading = true;
        EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        typeOptionCall = service.dictionary2(HYXApplication.getInstance2().getUserModule().getUserInfo().getManagerId());
        typeOptionCall.enqueue(new JsonCallback<BaseResponseBean<TypeOptionRootBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<TypeOptionRootBean> t) {
                // Only code "0" is cached, so a refused load is asked again by the next call.
                if (TextUtils.equals(t.getCode(), "0")) {
                    instance.setTypeOptionData(t);
                }
                jsonCallback.onSuccess(t);
                // Cleared after the callback, so calling loadTypeOptions from inside the callback
                // queues that call and answers it with this reply.
                List<JsonCallback<BaseResponseBean<TypeOptionRootBean>>> others = takeWaiting();
                instance.setLoading(false);
                for (JsonCallback<BaseResponseBean<TypeOptionRootBean>> other : others) {
                    other.onSuccess(t);
                }
            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                // Failures are not cached, so once loading is cleared the next call sends a new
                // request; every queued caller gets the same error.
                jsonCallback.onFailure(httpError);
                List<JsonCallback<BaseResponseBean<TypeOptionRootBean>>> others = takeWaiting();
                instance.setLoading(false);
                for (JsonCallback<BaseResponseBean<TypeOptionRootBean>> other : others) {
                    other.onFailure(httpError);
                }
            }

            @Override
            public void onConnectError() {
                // A connection error is handled like a failure: nothing is cached and each queued
                // caller gets onConnectError.
                jsonCallback.onConnectError();
                List<JsonCallback<BaseResponseBean<TypeOptionRootBean>>> others = takeWaiting();
                instance.setLoading(false);
                for (JsonCallback<BaseResponseBean<TypeOptionRootBean>> other : others) {
                    other.onConnectError();
                }
            }
        });
    }

    /**
     * Copies and then empties the queue, so a callback that calls loadTypeOptions while the copy
     * is being walked never changes the list being iterated.
     */
    private static List<JsonCallback<BaseResponseBean<TypeOptionRootBean>>> takeWaiting(){
        List<JsonCallback<BaseResponseBean<TypeOptionRootBean>>> list = new ArrayList<>(waiting);
        waiting.clear();
        return list;
    }

    /**
     * These setters on the instance write the static fields; the request callbacks store results
     * through them.
     */
    public void setTypeOptionData(BaseResponseBean<TypeOptionRootBean> data){
        typeOptionData = data;
    }

    public void setDictionaryData(DictionaryServiceBean data){
        dictionaryData = data;
    }

    public void setLoading(boolean isLoading){
        loading = isLoading;
    }
}
