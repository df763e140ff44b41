/*
 * Gson model for a paged list of activity comments read from the key object. Each
 * ActiveCommentBean carries text, author, like and reply counts, and a resource list, and turns
 * them into display values. These are a yyyy.MM.dd date, a praise icon and colour chosen from
 * currentLike, count labels, and the image and audio attachments picked out of
 * busiActivityResourcesList by attachment type. As a data-binding observable that also implements
 * IAudioPlay, it exposes its audio attachment and notifies bound views when onAudioStateChange is
 * called. initAudioAttachBean must run before the audio getters return anything.
 */
package com.jalsafen.android.hyx.entry;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActiveCommentListServiceBean extends ServiceData implements Serializable {

    /**
     * Gson fills this page of comments from the response key object; it stays null if the key is
     * missing.
     */
    @SerializedName(value = "object")
    PageData<ActiveCommentBean> commentBeanPageData;

    public PageData<ActiveCommentBean> getCommentBeanPageData() {
        return commentBeanPageData;
    }

    /**
     * One comment. It extends BaseObservable, so layouts bound to it can be told to refresh
     * through notifyPropertyChanged.
     */
    public static class ActiveCommentBean extends android.databinding.BaseObservable implements Serializable, IAudioPlay {
        /**
         * commentActId : 编号
         */

        private String commentActId;
        /**
         * commentAtId : 附录编号
         */

        private String commentAtId;
        /**
         * commentContent : 评论内容
         */

        private String commentContent;
        /**
         * commentId : 评论编号
         */

        private String commentId;
        /**
         * commentIsPoint : 是否置顶
         */

        private String commentIsPoint;
        /**
         * commentMan : 评论人
         */

        private String commentMan;
        /**
         * commentObject : 评论对象
         */

        private String commentObject;
        /**
         * commentTheme : 评论主题
         */

        private String commentTheme;
        /**
         * commentTime : 评论时间
         */

        private long commentTime;
        /**
         * currentEvaluate : 当前用户是否评论
         */

        private String currentEvaluate;
        /**
         * currentLike : 当前用户是否点赞
         */

        private String currentLike;
        /**
         * evaluateManId : 评论人编号
         */

        private String evaluateManId;
        /**
         * evaluates : 评论次数
         */

        private int evaluates;
        /**
         * isTopTheme : 是否置顶主题
         */

        private int isTopTheme;
        /**
         * likes : 点赞次数
         */

        private int likes;
        /**
         * 评论人图象
         */
        private String evaluateManPhoto;

        /**
         * 语音附件
         */
        private AttachBean audioAttachBean;
        /**
         * 附件资源
         */
        @SerializedName(value = "busiActivityResourcesList")
        private List<YXSQResourceBean> busiActivityResourcesList;

        /**
         * Deletion is allowed when evaluateManId is present and equals the current teacher's thId
         * as text, or when the current user's roleId is "1". User data is read from HYXApplication
         * on every call.
         */
        public boolean canDelete() {
            // Without an author id the comment cannot be deleted by anyone, including role 1,
            // because this check comes first.
            if (TextUtils.isEmpty(evaluateManId)) {
                return false;
            }
            //自己可删自己评论
            if (TextUtils.equals(HYXApplication.getInstance2().getUserModule().getTeacherDetail().getThId() + "", evaluateManId)) {
                // thId + "" gives its string form, so thId 12 matches evaluateManId "12".
                return true;
            }
            //角色为1
            if (TextUtils.equals(HYXApplication.getInstance2().getUserModule().getUserInfo().getRoleId(), "1")) {
                return true;
            }
            return false;
        }

        public String getCommentActId() {
            return commentActId;
        }

        public String getCommentAtId() {
            return commentAtId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCommentIsPoint() {
            return commentIsPoint;
        }

        public String getCommentMan() {
            return commentMan;
        }

        public String getCommentObject() {
            return commentObject;
        }

        public String getCommentTheme() {
            return commentTheme;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public String getCurrentEvaluate() {
            return currentEvaluate;
        }

        /**
         * Returns currentLike, the same value that getPraiseIcon and getPraiseTextColor test
         * against "0".
         */
        public String getCurrentLink() {
            return currentLike;
        }

        public String getEvaluateManId() {
            return evaluateManId;
        }

        public int getEvaluates() {
            return evaluates;
        }

        public int getIsTopTheme() {
            return isTopTheme;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Formats commentTime as milliseconds with the pattern yyyy.MM.dd, using a new
         * SimpleDateFormat on each call; an absent time stays 0 and shows the epoch start.
         */
        public String getDate() {
            return TimeUtils.millis2String(commentTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        public String getUserImageUrl() {
            return evaluateManPhoto;
        }

        /**
         * Only the exact string "0" selects the not-praised drawable; any other value, including
         * null or "1", selects the praised one.
         */
        public int getPraiseIcon() {
            if (TextUtils.equals(currentLike, "0")) {
                return R.drawable.comment_praise_no;
            } else {
                return R.drawable.comment_praise_yes;
            }
        }

        /**
         * Uses the same test as getPraiseIcon: "0" gives grey #808080 and anything else gives red
         * #F84343, parsed on each call.
         */
        public int getPraiseTextColor() {
            if (TextUtils.equals(currentLike, "0")) {
                return Color.parseColor("#808080");
            } else {
                return Color.parseColor("#F84343");
            }
        }

        /**
         * The label is 赞 followed by likes as rendered by CommonUtils.formatCount.
         */
        public String getPraiseText() {
            return "赞" + CommonUtils.formatCount(likes);
        }

        /**
         * The label is 评论 followed by evaluates as rendered by CommonUtils.formatCount.
         */
        public String getReplayText() {
            return "评论" + CommonUtils.formatCount(evaluates);
        }

        /**
         * True only after initAudioAttachBean has stored an audio resource, including one kept
         * from an earlier call.
         */
        public boolean hasAudioAttachBean() {
            return audioAttachBean != null;
        }

        /**
         * Derives audioAttachBean from busiActivityResourcesList. Call it after deserialization
         * and whenever the list changes, because the audio getters only read the stored field.
         */
        public void initAudioAttachBean() {
            // A null or empty resource list clears any earlier audio attachment.
            if (this.busiActivityResourcesList == null || this.busiActivityResourcesList.size() == 0) {
                this.audioAttachBean = null;
                return;
            }
            // Each resource of type 2 overwrites the one before it, so the last audio entry in
            // list order wins; if none is type 2, the earlier value is left in place.
            for (YXSQResourceBean bean : busiActivityResourcesList) {
                // The type is derived from the resource path by AttachBean.getAttachType.
                int type = AttachBean.getAttachType(bean.getResourcePath());
                //语音
                if (type == 2) {
                    this.audioAttachBean = new AttachBean(bean.getResourcePath(), bean.getResourceDesc(), type, bean.getResourcePath());
                }
            }
        }

        public AttachBean getAudioAttachBean() {
            return audioAttachBean;
        }

        /**
         * Builds a fresh list on every call holding the type 1 (image) resources in their original
         * order. A null or empty source gives an empty list, never null.
         */
        public ArrayList<AttachBean> getImageAttachBeanList() {
            if (this.busiActivityResourcesList == null || this.busiActivityResourcesList.size() == 0) {
                return new ArrayList<>();
            }
            ArrayList<AttachBean> attachBeanList = new ArrayList<>();
            for (YXSQResourceBean bean : busiActivityResourcesList) {
                int type = AttachBean.getAttachType(bean.getResourcePath());
                //图片
                if (type == 1) {
                    // Each image gets the resource path as its first and last constructor argument
                    // and the description as its second, the same layout used for audio.
                    attachBeanList.add(new AttachBean(bean.getResourcePath(), bean.getResourceDesc(), type, bean.getResourcePath()));
                }
            }
            return attachBeanList;
        }

        /**
         * IAudioPlay access to the same field that getAudioAttachBean returns.
         */
        @Override
        public AttachBean getAudioAttach() {
            return audioAttachBean;
        }

        /**
         * Raises a binding change for property id 2 so views bound to this comment re-read the
         * audio state.
         */
        @Override
        public void onAudioStateChange() {
            //通知绑定的语音附件状态刷新
            notifyPropertyChanged(2);
        }

        /**
         * The setters below only replace fields and raise no property change, so bound views keep
         * showing old values until they are notified or rebound.
         */
        public void setCommentActId(String commentActId) {
            this.commentActId = commentActId;
        }

        public void setCommentAtId(String commentAtId) {
            this.commentAtId = commentAtId;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCommentIsPoint(String commentIsPoint) {
            this.commentIsPoint = commentIsPoint;
        }

        public void setCommentMan(String commentMan) {
            this.commentMan = commentMan;
        }

        public void setCommentObject(String commentObject) {
            this.commentObject = commentObject;
        }

        public void setCommentTheme(String commentTheme) {
            this.commentTheme = commentTheme;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        /**
         * Writes currentLike, which drives the praise icon and colour.
         */
        public void setCurrentLink(String currentLike) {
            this.currentLike = currentLike;
        }

        public void setEvaluateManId(String evaluateManId) {
            this.evaluateManId = evaluateManId;
        }

        public void setEvaluates(int evaluates) {
            this.evaluates = evaluates;
        }

        public void setIsTopTheme(int isTopTheme) {
            this.isTopTheme = isTopTheme;
        }

        /**
         * likes feeds getPraiseText; evaluates above feeds getReplayText.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

    }
}
