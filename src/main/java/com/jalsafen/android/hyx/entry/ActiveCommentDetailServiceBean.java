/*
 * Gson response model for one comment's detail. The key object holds the comment itself as an
 * ActiveCommentBean, and object1 holds a page of ActiveCommentReplayBean replies. Each reply
 * carries its own text, author and millisecond timestamp, and formats that time for display. It
 * also decides whether the current user may delete it by reading the user data held by
 * HYXApplication at call time.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.application.HYXApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class ActiveCommentDetailServiceBean extends ServiceData implements Serializable {
    /**
     * The key object decodes straight into the list's comment type, so the detail and list views
     * share one comment model.
     */
    @SerializedName(value = "object")
    private ActiveCommentListServiceBean.ActiveCommentBean activeCommentBean;
    /**
     * 服务返回数据
     */
    @SerializedName(value = "object1")
    private PageData<ActiveCommentReplayBean> commentReplayBeanPageData;

    public ActiveCommentListServiceBean.ActiveCommentBean getActiveCommentBean() {
        return activeCommentBean;
    }

    public PageData<ActiveCommentReplayBean> getCommentReplayBeanPageData() {
        return commentReplayBeanPageData;
    }

    /**
     * One reply in the object1 page; Gson fills each field from the JSON key of the same name.
     */
    public static class ActiveCommentReplayBean implements Serializable {
        /**
         * 所属老师编号
         */

        private String commentTeacherId;
        /**
         * 所属老师名称
         */
        private String commentTeacherName;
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

        private int commentIsPoint;
        /**
         * commentMan : 评论人
         */

        private String commentMan;
        /**
         * commentTheme : 评论主题
         */

        private String commentTheme;
        /**
         * commentTime : 评论时间
         */

        private long commentTime;

        /**
         * 评论人图像
         */
        private String evaluateManPhoto;

        /**
         * Compared against the current teacher's thId in canDelete; no getter exposes it.
         */
        private String evaluateManId;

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

        public int getCommentIsPoint() {
            return commentIsPoint;
        }

        public String getCommentMan() {
            return commentMan;
        }

        public String getCommentTheme() {
            return commentTheme;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public String getCommentTeacherId() {
            return commentTeacherId;
        }

        public String getCommentTeacherName() {
            return commentTeacherName;
        }

        /**
         * Formats commentTime, taken as milliseconds, with the pattern yyyy.MM.dd, building a new
         * SimpleDateFormat on each call; if the key was absent the field stays 0 and the epoch
         * start is shown.
         */
        public String getDate() {
            return TimeUtils.millis2String(commentTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        /**
         * Returns evaluateManPhoto as the avatar address.
         */
        public String getUserImageUrl() {
            return evaluateManPhoto;
        }

        /**
         * Returns true when a teacher id is present and either the reply's evaluateManId equals
         * the current teacher's thId as text, or the current user's roleId is "1". User data is
         * looked up on HYXApplication on every call, so the answer follows whoever is signed in at
         * that moment.
         */
        public boolean canDelete() {
            // A reply without commentTeacherId is never deletable, even for role 1, because this
            // check runs first.
            if (TextUtils.isEmpty(commentTeacherId)) {
                return false;
            }
            //自己可删自己评论
            if (TextUtils.equals(HYXApplication.getInstance2().getUserModule().getTeacherDetail().getThId() + "", evaluateManId)) {
                // thId + "" turns the id into its string form so it can be matched against the
                // string evaluateManId; for example thId 12 matches evaluateManId "12".
                return true;
            }
            //角色为1
            if (TextUtils.equals(HYXApplication.getInstance2().getUserModule().getUserInfo().getRoleId(), "1")) {
                // Role "1" may delete any reply that has a teacher id.
                return true;
            }
            return false;
        }
    }
}
