package com.jalsafen.android.hyx.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

/** 消息中心网络数据关联
 */

public class NoticeRepository {

    /**
     * Created lazily, so one shared list and page counter serve every caller.
     */
    private static NoticeRepository instance;

    public synchronized static NoticeRepository getInstance(){
        if(instance == null){
            synchronized (NoticeRepository.class){
                instance = new NoticeRepository();
            }
        }
        return instance;
    }

    /**
     * Only one list request and one status update are pending at a time. Starting another cancels
     * the previous one of that kind.
     */
    Call<NoticeServiceBean> noticeCall;
    Call<ServiceData> statusCall;
    List<NoticeServiceBean.NoticeBean> notices = new ArrayList<>();
    /**
     * The number of pages held, derived from notices.size() after each stored page.
     */
    protected int pageIndex = 1;
    private CopyOnWriteArrayList<JsonCallback<NoticeServiceBean>> listeners = new CopyOnWriteArrayList<>();

    private void notifyFailure(CommonException.HttpError httpError) {
        Iterator<JsonCallback<NoticeServiceBean>> iterator = listeners.iterator();
        JsonCallback<NoticeServiceBean> callback;
        while (iterator.hasNext()) {
            callback = iterator.next();
            callback.onFailure(httpError);
        }
    }

    private void notifySuccess(NoticeServiceBean serviceBean) {
        Iterator<JsonCallback<NoticeServiceBean>> iterator = listeners.iterator();
        JsonCallback<NoticeServiceBean> callback;
        while (iterator.hasNext()) {
            callback = iterator.next();
            callback.onSuccess(serviceBean);
        }
    }

    private void notifyConnectError() {
        Iterator<JsonCallback<NoticeServiceBean>> iterator = listeners.iterator();
        JsonCallback<NoticeServiceBean> callback;
        while (iterator.hasNext()) {
            callback = iterator.next();
            callback.onConnectError();
        }
    }

    /**
     * Every reply goes to listeners first, before the stored list is updated.
     */
    public void loadNotices(final int pageNo, final int pageSize,final String status){
        CommonUtils.cancelCall(noticeCall);

        UserModuleServiceData.UserModule userModule = HYXApplication.getInstance2().getUserModule();
        noticeCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).getMessageList(userModule.getUserInfo().getManagerId(), status, pageNo + "", pageSize + "");
        noticeCall.enqueue(new JsonCallback<NoticeServiceBean>() {
            @Override
            public void onSuccess(NoticeServiceBean bean) {
                notifySuccess(bean);
                if(TextUtils.equals(bean.getCode(),"0")){
                    // Replies for status "0" are forwarded but never stored, so notices stays
                    // untouched.
                    if(TextUtils.equals(status, "0")){
                        return;
                    }
                    List<NoticeServiceBean.NoticeBean> comments = bean.getNoticeBeanPageData();
                    if(comments!=null){
                        // Clearing depends on the stored pageIndex, not on pageNo. While at most
                        // one page is held, each success replaces the list instead of appending.
                        if(pageIndex == 1){
                            notices.clear();
                        }
                        notices.addAll(comments);
                        // The ceiling of size over pageSize: 25 notices with pageSize 10 give 3,
                        // 20 give 2, and an empty list gives 0. pageSize must be above zero or
                        // this throws ArithmeticException.
                        pageIndex = notices.size()%pageSize == 0? notices.size()/pageSize:notices.size()/pageSize+1;
                    }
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

    public void addListener(@NonNull JsonCallback<NoticeServiceBean> callback){
        if(!listeners.contains(callback)){
            listeners.add(callback);
        }
    }

    /**
     * Sets one notice to status "1". Failures and connection errors are ignored.
     */
    public void markNoticeRead(final String managerId, final String noticeId){
        CommonUtils.cancelCall(statusCall);
        statusCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).updateMessageStatusByMesId(managerId,noticeId,"1");
        statusCall.enqueue(new JsonCallback<ServiceData>() {
            @Override
            public void onSuccess(ServiceData data) {
                if(data!=null && TextUtils.equals(data.getCode(), "0")){
                    EventDispatcher.getInstance().notifyFilterChanged(noticeId);
                }
            }

            @Override
            public void onFailure(CommonException.HttpError e) {

            }

            @Override
            public void onConnectError() {

            }
        });
    }

    /**
     * Unread means mesStatus "0". The page list must not be null, or the loop throws
     * NullPointerException.
     */
    public boolean hasUnread(NoticeServiceBean data){
        for(NoticeServiceBean.NoticeBean notice : data.getNoticeBeanPageData()){
            if(TextUtils.equals(notice.getMesStatus(), "0")){
                return true;
            }
        }

        return false;
    }

    public void cancelLoad(){
        CommonUtils.cancelCall(noticeCall);
    }

    /**
     * Removing the last listener cancels the list request but leaves a pending status update
     * running.
     */
    public void removeListener(@NonNull JsonCallback<NoticeServiceBean> callback){
        listeners.remove(callback);
        if(listeners.size() == 0){
            cancelLoad();
        }
    }

    /**
     * Drops every listener and cancels both the list request and the status update.
     */
    public void cancelAll() {
        listeners.clear();
        CommonUtils.cancelCall(statusCall);
        CommonUtils.cancelCall(noticeCall);
    }
}
