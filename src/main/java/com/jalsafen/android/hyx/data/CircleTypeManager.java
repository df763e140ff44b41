/*
 * Caches circle-type results fetched from the server, keyed by type id, and passes them to
 * registered callbacks. loadTypes first replays any cached bean to every listener, then always
 * starts a new request. The outcome of that request goes through notifySuccess, notifyError or
 * notifyConnectError. The latest request is held in one shared field, so cancelRequest, which
 * removeListener also triggers when the list becomes empty, acts on that call alone.
 * getCircleTypeBeans and getYtqData read only the cache and return null until a load for their id
 * has succeeded.
 */
package com.jalsafen.android.hyx.data;

import android.text.TextUtils;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.callback.CircleTypeCallback;
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

public class CircleTypeManager {

    private static CircleTypeManager instance;
    /**
     * Keyed by type id. It is filled only from successful responses in loadTypes and is never
     * cleared here.
     */
    private HashMap<String, CircleTypeServiceBean> cache = new HashMap<>();
    /**
     * Copy-on-write lets a callback add or remove listeners while a notify loop is still
     * iterating.
     */
    private CopyOnWriteArrayList<CircleTypeCallback> listeners = new CopyOnWriteArrayList<>();

    public static synchronized CircleTypeManager getInstance() {
        if (instance == null) {
            synchronized (CircleTypeManager.class) {
                instance = new CircleTypeManager();
            }
        }
        return instance;
    }


    /**
     * Failures reach listeners through onCircleNameSelected with a message. The message is the
     * server's errorMessage when an error object exists, and the network-unavailable text
     * otherwise.
     */
    private void notifyError(String typeId, CommonException.HttpError error) {
        for (CircleTypeCallback listener : listeners) {
            if (listener != null) {
                listener.onCircleNameSelected(typeId, error != null ?
                        error == null ? "未知错误" : error.errorMessage : "网络连接不可用,请检查网络连接状态");
            }
        }
    }

    private void notifySuccess(String typeId, CircleTypeServiceBean bean) {
        for (CircleTypeCallback listener : listeners) {
            listener.onCircleTypeSelected(typeId, bean);
        }
    }

    private void notifyConnectError(String typeId) {
        for (CircleTypeCallback listener : listeners) {
            listener.onCircleNameSelected(typeId, "网络连接不可用,请检查网络连接状态");
        }
    }

    /**
     * A listener that is already registered is not added again, so each one gets a single call per
     * event.
     */
    public void addListener(CircleTypeCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A cached bean gives listeners an immediate answer, but the request is still sent and may
     * notify them a second time with the fresh result.
     */
    public void loadTypes(final String typeId) {
        if (cache.get(typeId) != null) {
            notifySuccess(typeId, cache.get(typeId));
        }
        UserModuleServiceData.UserModule module = HYXApplication.getInstance2().getUserModule();
        // Replaces the stored call, so cancelRequest affects only this latest request.
        request = RetrofitManager.getRetrofit().create(EducationActivityService.class).selectTypeOptions(
                module.getUserInfo().getManagerId(), typeId, "type_id_section_community");
        request.enqueue(new JsonCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCircleTypeResponse((CircleTypeServiceBean) data);
            }

            public void handleCircleTypeResponse(CircleTypeServiceBean bean) {
                // Id 66 counts as success only when code is "0" and parseData yields YTQ data. Any
                // other response is turned into an HttpError with code 2 and reported through
                // onFailure. Id 67 is cached and reported as received, and responses for any other
                // id notify no one.
                if (typeId.equals("66")) {
                    if (TextUtils.equals(bean.getCode(), "0")) {
                        bean.parseData();
                        if (bean.getYTQData() != null) {
                            cache.put(typeId, bean);
                            notifySuccess(typeId, bean);
                            return;
                        }
                    }
                    onFailure(new CommonException.HttpError(new Throwable(), 2));
                }
                if (typeId.equals("67")) {
                    cache.put(typeId, bean);
                    notifySuccess(typeId, bean);
                }
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                notifyError(typeId, error);
            }

            @Override
            public void onConnectError() {
                notifyConnectError(typeId);
            }
        });
    }


    /**
     * Returns null while the id has not been loaded successfully.
     */
    public List<CircleTypeServiceBean.CircleTypeBean> getCircleTypeBeans(String typeId) {
        if (cache.get(typeId) != null) {
            return cache.get(typeId).getCircleTypeBeanList();
        }
        return null;

    }


    Call<CircleTypeServiceBean> request;

    public void cancelRequest() {
        CommonUtils.cancelCall(request);
    }

    /**
     * Removing the last listener cancels the pending request, since no one is left to receive its
     * result.
     */
    public void removeListener(CircleTypeCallback listener) {
        listeners.remove(listener);
        if (listeners.size() == 0) {
            cancelRequest();
        }
    }

    /**
     * Reads the id 66 entry, which is the only entry the load path checks for YTQ data.
     */
    public CircleTypeServiceBean.CircleTypeBean getYtqData() {
        if (cache.get("66")!=null){
            return cache.get("66").getYTQData();
        }
        return null;
    }
}
