/*
 * Keeps one shared loader for an education activity's detail, fetched by activity id with the
 * current user's manager id, and passes each answer to every registered callback. Callers register
 * with addCallback and then call loadDetail. A reply with code "0" is kept in detail and handed
 * back at once on the next load of the same id, while a fresh request still goes out. The stored
 * detail, the in-flight call and the callback list are state on the single instance, and removing
 * the last callback cancels the request.
 */
package com.jalsafen.android.hyx.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.ActiveEducationDetailServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

/** 教育活动详情缓存
 */

public class ActivityDetailCache {

    private static ActivityDetailCache instance;

    public synchronized static ActivityDetailCache getInstance(){
        if(instance == null){
            synchronized (ActivityDetailCache.class){
                instance = new ActivityDetailCache();
            }
        }

        return instance;
    }

    /**
     * The most recent request; each loadDetail cancels it before replacing it, so only the newest
     * request is left running.
     */
    Call<ActiveEducationDetailServiceBean> detailCall;
    /**
     * Copy-on-write, so the notify loops walk a snapshot: a callback that removes itself or adds
     * another while being notified does not disturb the loop in progress.
     */
    private CopyOnWriteArrayList<JsonCallback<ActiveEducationDetailServiceBean>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Last reply whose code was "0"; a reply with any other code still reaches the callbacks but
     * is not kept.
     */
    ActiveEducationDetailServiceBean detail;

    public void addCallback(@NonNull JsonCallback<ActiveEducationDetailServiceBean> callback){
        if(!callbacks.contains(callback)){
            callbacks.add(callback);
        }
    }

    public void loadDetail(@NonNull String actId){
        // A cached detail for another activity is dropped, so it is never shown for actId. If the
        // cached bean has no activity bean, neither check matches, so it is kept but not replayed.
        if(detail != null && detail.getEducationActivityBean() != null && !actId.equals(detail.getEducationActivityBean().getActId())){
            detail = null;
        }
        if(detail != null && detail.getEducationActivityBean() != null && actId.equals(detail.getEducationActivityBean().getActId())){
            // Callbacks get the cached copy right away, then a second onSuccess when the network
            // reply below arrives.
            notifySuccess(detail);
        }
        CommonUtils.cancelCall(detailCall);
        UserModuleServiceData.UserModule userModule = HYXApplication.getInstance2().getUserModule();
        detailCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).getBusiActivityInfoAndContentByActId(userModule.getUserInfo().getManagerId(), actId);
        detailCall.enqueue(new JsonCallback<ActiveEducationDetailServiceBean>() {
            @Override
            public void onSuccess(ActiveEducationDetailServiceBean bean) {
                // Callbacks are told before the cache is updated, and they receive replies of
                // every code, not only "0".
                notifySuccess(bean);
                if (TextUtils.equals(bean.getCode(), "0")) {
                    detail = bean;
                }
            }

            @Override
            public void onFailure(CommonException.HttpError e) {
                notifyFailure(e);
            }

            @Override
            public void onConnectError() {
                notifyConnectError();
            }
        });
    }

    public void cancelDetailCall(){
        CommonUtils.cancelCall(detailCall);
    }

    public void removeCallback(@NonNull JsonCallback<ActiveEducationDetailServiceBean> callback){
        callbacks.remove(callback);
        // With no callback left nobody would receive the reply, so the pending request is
        // cancelled; the cached detail is kept.
        if(callbacks.size() == 0){
            cancelDetailCall();
        }
    }

    public void clearCallbacks(){
        callbacks.clear();
        CommonUtils.cancelCall(detailCall);
    }

    private void notifyFailure(@NonNull CommonException.HttpError httpError) {
        Iterator<JsonCallback<ActiveEducationDetailServiceBean>> iterator = callbacks.iterator();
        JsonCallback<ActiveEducationDetailServiceBean> callback;
        while (iterator.hasNext()) {
            callback = iterator.next();
            callback.onFailure(httpError);
        }
    }

    private void notifySuccess(@NonNull ActiveEducationDetailServiceBean serviceBean) {
        Iterator<JsonCallback<ActiveEducationDetailServiceBean>> iterator = callbacks.iterator();
        JsonCallback<ActiveEducationDetailServiceBean> callback;
        while (iterator.hasNext()) {
            callback = iterator.next();
            callback.onSuccess(serviceBean);
        }
    }

    private void notifyConnectError() {
        Iterator<JsonCallback<ActiveEducationDetailServiceBean>> iterator = callbacks.iterator();
        JsonCallback<ActiveEducationDetailServiceBean> callback;
        while (iterator.hasNext()) {
            callback = iterator.next();
            callback.onConnectError();
        }
    }
}
