/*
 * Holds one listener list per kind of app event and fires an event by calling every listener in
 * that list, synchronously on the caller's thread and in the order they were added. Screens
 * register with an add method and must call the matching remove method, since the singleton keeps
 * each listener reachable until then. Every list is copy-on-write, so a listener may add or remove
 * listeners while an event is delivered, and that change applies from the next event. Several
 * lists are fired by notify methods whose names differ from the list name.
 */
package com.jalsafen.android.hyx.data;

import android.support.annotation.NonNull;

import com.jalsafen.android.hyx.b.CommentLikeCallback;
import com.jalsafen.android.hyx.b.CommentReplyCallback;
import com.jalsafen.android.hyx.b.RefreshCallback;
import com.jalsafen.android.hyx.b.ReplyCallback;
import com.jalsafen.android.hyx.b.RetryCallback;
import com.jalsafen.android.hyx.b.SelectCallback;
import com.jalsafen.android.hyx.b.ShareCallback;
import com.jalsafen.android.hyx.b.SubmitCallback;
import com.jalsafen.android.hyx.callback.FlagCallback;
import com.jalsafen.android.hyx.callback.ResultCallback;
import com.jalsafen.android.hyx.callback.StringPairCallback;
import com.jalsafen.android.hyx.callback.TextCallback;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.TypeOptionBean;
import com.jalsafen.android.hyx.fragment.EductionConditionFragment;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**事件分流器
 */

public class EventDispatcher {

    private static EventDispatcher instance;

    /**
     * Fired by notifyRefresh.
     */
    private CopyOnWriteArrayList<RefreshCallback> refreshListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifySearch.
     */
    private CopyOnWriteArrayList<SubmitCallback> searchListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyGroupChanged.
     */
    private CopyOnWriteArrayList<ReplyCallback> groupListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyItemChanged.
     */
    private CopyOnWriteArrayList<ShareCallback> itemListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyStatusChanged.
     */
    private CopyOnWriteArrayList<SelectCallback> selectListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyCommentAdded.
     */
    private CopyOnWriteArrayList<CommentLikeCallback> commentListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds CommentReplyCallback entries, not CommentLikeCallback, and is fired by
     * notifyCommentLiked.
     */
    private CopyOnWriteArrayList<CommentReplyCallback> commentLikeListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyReload.
     */
    private CopyOnWriteArrayList<RetryCallback> reloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyDataChanged.
     */
    private CopyOnWriteArrayList<ResultCallback> dataListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyTagChanged, not by notifyStatusChanged.
     */
    private CopyOnWriteArrayList<StringPairCallback> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyLikeChanged.
     */
    private CopyOnWriteArrayList<FlagCallback> likeListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyFilterChanged. NoticeRepository sends the notice id through it after a notice
     * is marked read.
     */
    private CopyOnWriteArrayList<TextCallback> tagListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyDictionaryConditionChanged.
     */
    private CopyOnWriteArrayList<EductionConditionFragment.DictionarySelectListener> conditionListeners = new CopyOnWriteArrayList<>();
    /**
     * Fired by notifyTypeOptionChanged.
     */
    private CopyOnWriteArrayList<EductionConditionFragment.TypeOptionListener> typeConditionListeners = new CopyOnWriteArrayList<>();

    private EventDispatcher(){

    }

    /**
     * Synchronized, so threads asking at the same moment still share one instance; it is created
     * on first use and never replaced.
     */
    public static synchronized EventDispatcher getInstance(){
        if(instance == null){
            synchronized (EventDispatcher.class) {
                instance = new EventDispatcher();
            }
        }

        return instance;
    }

    /**
     * Each add method skips a listener already present, compared with equals, so registering twice
     * still gives one call per event.
     */
    public void addRefreshListener(@NonNull RefreshCallback callback){
        if(!refreshListeners.contains(callback)){
            refreshListeners.add(callback);
        }
    }

    /**
     * Each remove method does nothing for a listener that was never added.
     */
    public void removeRefreshListener(@NonNull RefreshCallback callback){
        refreshListeners.remove(callback);
    }

    public void addSearchListener(@NonNull SubmitCallback callback){
        if(!searchListeners.contains(callback)){
            searchListeners.add(callback);
        }
    }

    public void removeSearchListener(@NonNull SubmitCallback callback){
        searchListeners.remove(callback);
    }

    public void addGroupListener(@NonNull ReplyCallback callback){
        if(!groupListeners.contains(callback)){
            groupListeners.add(callback);
        }
    }

    public void removeGroupListener(@NonNull ReplyCallback callback){
        groupListeners.remove(callback);
    }

    public void addItemListener(@NonNull ShareCallback callback){
        if(!itemListeners.contains(callback)){
            itemListeners.add(callback);
        }
    }

    public void removeItemListener(@NonNull ShareCallback callback){
        itemListeners.remove(callback);
    }

    public void addSelectListener(@NonNull SelectCallback callback){
        if(!selectListeners.contains(callback)){
            selectListeners.add(callback);
        }
    }

    public void removeSelectListener(@NonNull SelectCallback callback){
        selectListeners.remove(callback);
    }

    public void addCommentListener(@NonNull CommentLikeCallback callback){
        if(!commentListeners.contains(callback)){
            commentListeners.add(callback);
        }
    }

    public void removeCommentListener(@NonNull CommentLikeCallback callback){
        commentListeners.remove(callback);
    }

    public void addCommentLikeListener(@NonNull CommentReplyCallback callback){
        if(!commentLikeListeners.contains(callback)){
            commentLikeListeners.add(callback);
        }
    }

    public void removeCommentLikeListener(@NonNull CommentReplyCallback callback){
        commentLikeListeners.remove(callback);
    }

    public void addReloadListener(@NonNull RetryCallback callback){
        if(!reloadListeners.contains(callback)){
            reloadListeners.add(callback);
        }
    }

    public void removeReloadListener(@NonNull RetryCallback callback){
        reloadListeners.remove(callback);
    }

    /**
     * Iterates the snapshot taken when the loop starts: a listener that removes itself inside
     * onRetry still gets this call and misses the next, and one added inside misses this one. If a
     * listener throws, the ones after it are not called.
     */
    public void notifyReload(){
        Iterator<RetryCallback> iterator = reloadListeners.iterator();
        RetryCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onRetry();
        }
    }

    public void addDataListener(@NonNull ResultCallback callback){
        if(!dataListeners.contains(callback)){
            dataListeners.add(callback);
        }
    }

    public void removeDataListener(@NonNull ResultCallback callback){
        dataListeners.remove(callback);
    }

    /**
     * arg1, result and extra are handed to each onResult unchanged and in the same order.
     */
    public void notifyDataChanged(int arg1,@NonNull String result,@NonNull String extra){
        Iterator<ResultCallback> iterator = dataListeners.iterator();
        ResultCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onResult(arg1, result, extra);
        }
    }

    public void addStatusListener(@NonNull StringPairCallback callback){
        if(!statusListeners.contains(callback)){
            statusListeners.add(callback);
        }
    }

    public void removeStatusListener(@NonNull StringPairCallback callback){
        statusListeners.remove(callback);
    }

    public void addLikeListener(@NonNull FlagCallback callback){
        if(!likeListeners.contains(callback)){
            likeListeners.add(callback);
        }
    }

    public void removeLikeListener(@NonNull FlagCallback callback){
        likeListeners.remove(callback);
    }

    public void addTagListener(@NonNull TextCallback callback){
        if(!tagListeners.contains(callback)){
            tagListeners.add(callback);
        }
    }

    public void removeTagListener(@NonNull TextCallback callback){
        tagListeners.remove(callback);
    }

    /**
     * Delivers tag to each TextCallback through onTextChanged.
     */
    public void notifyFilterChanged(@NonNull String tag){
        Iterator<TextCallback> iterator = tagListeners.iterator();
        TextCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onTextChanged(tag);
        }
    }

    public void addConditionListener(@NonNull EductionConditionFragment.DictionarySelectListener callback){
        if(!conditionListeners.contains(callback)){
            conditionListeners.add(callback);
        }
    }

    public void removeConditionListener(@NonNull EductionConditionFragment.DictionarySelectListener callback){
        conditionListeners.remove(callback);
    }

    public void addTypeConditionListener(@NonNull EductionConditionFragment.TypeOptionListener callback){
        if(!typeConditionListeners.contains(callback)){
            typeConditionListeners.add(callback);
        }
    }

    public void removeTypeConditionListener(@NonNull EductionConditionFragment.TypeOptionListener callback){
        typeConditionListeners.remove(callback);
    }

    /**
     * Delivers the activity id and comment to commentListeners through onCommentLike, although
     * this method reports an added comment.
     */
    public void notifyCommentAdded(@NonNull String actId,@NonNull ActiveCommentListServiceBean.ActiveCommentBean data){
        Iterator<CommentLikeCallback> iterator = commentListeners.iterator();
        CommentLikeCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onCommentLike(actId, data);
        }
    }

    /**
     * Delivers to commentLikeListeners through onCommentReply.
     */
    public void notifyCommentLiked(@NonNull String actId,@NonNull ActiveCommentListServiceBean.ActiveCommentBean data){
        Iterator<CommentReplyCallback> iterator = commentLikeListeners.iterator();
        CommentReplyCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onCommentReply(actId, data);
        }
    }

    /**
     * Takes the same five values as notifyGroupChanged but sends them to itemListeners through
     * onShare.
     */
    public void notifyItemChanged(@NonNull String actId,@NonNull String value,@NonNull String month,@NonNull String errType,int action){
        Iterator<ShareCallback> iterator = itemListeners.iterator();
        ShareCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onShare(actId, value, month, errType, action);
        }
    }

    /**
     * Each listener gets onRefresh2; there is no payload.
     */
    public void notifyRefresh(){
        Iterator<RefreshCallback> iterator = refreshListeners.iterator();
        RefreshCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onRefresh2();
        }
    }

    /**
     * Passes the id, keyword, start and end dates and action code to each onSubmit in that order.
     */
    public void notifySearch(@NonNull String id,@NonNull String keyword,@NonNull String startDate,@NonNull String endDate,int action){
        Iterator<SubmitCallback> iterator = searchListeners.iterator();
        SubmitCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onSubmit(id, keyword, startDate, endDate, action);
        }
    }

    /**
     * Sends both strings to statusListeners through onPairResult.
     */
    public void notifyTagChanged(@NonNull String tags,@NonNull String extra){
        Iterator<StringPairCallback> iterator = statusListeners.iterator();
        StringPairCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onPairResult(tags, extra);
        }
    }

    /**
     * Sends to selectListeners through onSelect; statusListeners are not called here.
     */
    public void notifyStatusChanged(@NonNull String id,@NonNull String tagId,@NonNull String extra,int action){
        Iterator<SelectCallback> iterator = selectListeners.iterator();
        SelectCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onSelect(id, tagId, extra, action);
        }
    }

    /**
     * Sends to groupListeners through onReply.
     */
    public void notifyGroupChanged(@NonNull String id,@NonNull String value,@NonNull String month,@NonNull String errType,int action){
        Iterator<ReplyCallback> iterator = groupListeners.iterator();
        ReplyCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onReply(id, value, month, errType, action);
        }
    }
    /**
     * Each FlagCallback gets the id and the new liked flag through onFlagChanged.
     */
    public void notifyLikeChanged(@NonNull String id, boolean liked){
        Iterator<FlagCallback> iterator = likeListeners.iterator();
        FlagCallback callback;
        while (iterator.hasNext()){
            callback = iterator.next();
            callback.onFlagChanged(id, liked);
        }
    }

    public void notifyDictionaryConditionChanged(@NonNull DictionaryServiceBean.DictionaryLevelBean currentLevelItem,@NonNull DictionaryServiceBean.DictionarySectionBean currentSectionItem,@NonNull DictionaryServiceBean.DictionaryGradeBean currentGradeItem,@NonNull DictionaryServiceBean.DictionarySubjectBean currentSubjectItem,
                                                 String area,String curriculumStatus,String significantClasses,String applyLearnHours,String score) {
        Iterator<EductionConditionFragment.DictionarySelectListener> iterator = conditionListeners.iterator();
        EductionConditionFragment.DictionarySelectListener listener;
        while (iterator.hasNext()){
            listener = iterator.next();
            listener.onDictionarySelected(currentLevelItem, currentSectionItem, currentGradeItem, currentSubjectItem, area, curriculumStatus, significantClasses, applyLearnHours, score);
        }
    }

    public void notifyTypeOptionChanged(@NonNull TypeOptionBean currentTypeItem,@NonNull TypeOptionBean currentActivityTypeItem,@NonNull TypeOptionBean currentTitleTypeItem,@NonNull TypeOptionBean currentOrganizationTypeTypeItem,
                                               String organization, String orgLevel ,String sponsor, String promulgate, String startDate) {
        Iterator<EductionConditionFragment.TypeOptionListener> iterator = typeConditionListeners.iterator();
        EductionConditionFragment.TypeOptionListener listener;
        while (iterator.hasNext()){
            listener = iterator.next();
            listener.onTypeOptionsSelected(currentTypeItem, currentActivityTypeItem, currentTitleTypeItem, currentOrganizationTypeTypeItem, organization, orgLevel, sponsor, promulgate, startDate);
        }
    }
}
