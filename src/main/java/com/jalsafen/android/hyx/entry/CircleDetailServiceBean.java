/*
 * Response for one circle entry, with the JSON "object" key mapped onto a CircleBean from
 * CircleServiceBean. CircleReplayBean models a comment with like and evaluation counts and its own
 * nested replies, read from "busiActivityCommentList". It adds display helpers: a name prefix, a
 * two-reply preview, a formatted date, and a delete check that reads the signed-in user from the
 * application singleton. Most of its string fields start empty, while commentTime and the reply
 * list start null.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.application.HYXApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class CircleDetailServiceBean extends ServiceData {

    /**
     * Filled from the JSON key "object".
     */
    @SerializedName("object")
    private CircleServiceBean.CircleBean circleBean;

    public final CircleServiceBean.CircleBean getCircleBean() {
        return circleBean;
    }

    public final void setCircleBean(@Nullable CircleServiceBean.CircleBean circleBean) {
        this.circleBean = circleBean;
    }

    /**
     * A comment node whose replies are the same type, so nesting can go to any depth.
     */
    public static class CircleReplayBean implements Serializable {

        private String teacherPic = "";

        private String comCreateOper = "";

        private String createTime = "";

        private String comDesc = "";

        private String replayText = "";

        private String commentActId = "";

        private String commentAtId = "";

        private String commentContent = "";

        private String commentId = "";

        private String commentIsPoint = "";

        private String commentMan = "";

        private String commentObject = "";

        private String commentTeacherId = "";

        private String commentTeacherName = "";

        private String commentTheme = "";

        /**
         * A boxed Long with no default, unlike the string fields, so it stays null until set.
         */
        private Long commentTime;

        private int evaluates;

        private int likes;

        private String currentEvaluate = "";

        private String currentLike = "";

        private String currentManPhoto = "";

        private String evaluateManId = "";

        private String evaluateManPhoto = "";

        /**
         * isShowMoreReplayList and getMoreReplayList call size() on this list directly, so both
         * need it set to a non-null list first.
         */
        @SerializedName("busiActivityCommentList")
        private List<CircleReplayBean> circleReplayBeanList;

        /**
         * Appends " : " to commentTeacherName, so "A" becomes "A : " and an empty name gives " :
         * ".
         */
        public final String replayUserName() {
            return commentTeacherName + " : ";
        }

        /**
         * True only for three or more replies; with exactly two it is false, matching
         * getMoreReplayList returning the whole list.
         */
        public final boolean isShowMoreReplayList() {
            return circleReplayBeanList.size() > 2;
        }

        /**
         * With more than two replies, returns a subList view of the first two, which is backed by
         * the original list; structural changes to that list invalidate the view. Otherwise
         * returns the list itself. For example, 5 replies gives entries 0 and 1.
         */
        public final List<CircleReplayBean> getMoreReplayList() {
            if (circleReplayBeanList.size() > 2) {
                return circleReplayBeanList.subList(0, 2);
            }
            return circleReplayBeanList;
        }

        /**
         * Returns false if this comment's teacher id or the passed id is null or empty. The passed
         * id only gates the check and is not compared with anything. Otherwise returns true when
         * the current user's archive teacher id, as text, equals commentTeacherId, or when the
         * user's role id is "1". For example, archive id 42 with commentTeacherId "42" gives true.
         */
        public final boolean canDelete(@Nullable String createTeacherId) {
            if (TextUtils.isEmpty(commentTeacherId)) {
                return false;
            }
            if (TextUtils.isEmpty(createTeacherId)) {
                return false;
            }
            // Reads the signed-in user from the application singleton on every call, so the answer
            // follows whoever is signed in at that moment. String.valueOf turns the archive id
            // into text for the comparison.
            return TextUtils.equals(String.valueOf(HYXApplication.getInstance2().getUserModule().getTeachingArchivesBean().getArchThId()), commentTeacherId)
                    || TextUtils.equals(HYXApplication.getInstance2().getUserModule().getUserInfo().getRoleId(), "1");
        }

        public final String commentDate() {
            // Formats commentTime milliseconds with the pattern yyyy.MM.dd: a four-digit year,
            // then two-digit month and day, separated by dots. A new formatter is built on each
            // call.
            return TimeUtils.millis2String(commentTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        public final String getComCreateOper() {
            return this.comCreateOper;
        }

        public final void setComCreateOper(@NotNull String comCreateOper) {
            this.comCreateOper = comCreateOper;
        }

        public final String getCreateTime() {
            return this.createTime;
        }

        public final void setCreateTime(@NotNull String createTime) {
            this.createTime = createTime;
        }

        public final String getComDesc() {
            return this.comDesc;
        }

        public final void setComDesc(@NotNull String replayDesc) {
            this.comDesc = replayDesc;
        }

        public final String getReplayText() {
            return this.replayText;
        }

        public final void setReplayText(@NotNull String replayText) {
            this.replayText = replayText;
        }

        public final String getCommentActId() {
            return this.commentActId;
        }

        public final void setCommentActId(@NotNull String commentActId) {
            this.commentActId = commentActId;
        }

        public final String getTeacherPic() {
            return this.teacherPic;
        }

        public final void setTeacherPic(@NotNull String teacherPic) {
            this.teacherPic = teacherPic;
        }

        public final String getCommentAtId() {
            return this.commentAtId;
        }

        public final void setCommentAtId(@NotNull String commentAtId) {
            this.commentAtId = commentAtId;
        }

        public final String getCommentContent() {
            return this.commentContent;
        }

        public final void setCommentContent(@NotNull String commentContent) {
            this.commentContent = commentContent;
        }

        public final String getCommentId() {
            return this.commentId;
        }

        public final void setCommentId(@NotNull String commentId) {
            this.commentId = commentId;
        }

        public final String getCommentIsPoint() {
            return this.commentIsPoint;
        }

        public final void setCommentIsPoint(@NotNull String commentIsPoint) {
            this.commentIsPoint = commentIsPoint;
        }

        public final String getCommentMan() {
            return this.commentMan;
        }

        public final void setCommentMan(@NotNull String commentMan) {
            this.commentMan = commentMan;
        }

        public final String getCommentObject() {
            return this.commentObject;
        }

        public final void setCommentObject(@NotNull String commentObject) {
            this.commentObject = commentObject;
        }

        public final String getCommentTeacherId() {
            return this.commentTeacherId;
        }

        public final void setCommentTeacherId(@NotNull String commentTeacherId) {
            this.commentTeacherId = commentTeacherId;
        }

        public final String getCommentTeacherName() {
            return this.commentTeacherName;
        }

        public final void setCommentTeacherName(@NotNull String commentTeacherName) {
            this.commentTeacherName = commentTeacherName;
        }

        public final String getCommentTheme() {
            return this.commentTheme;
        }

        public final void setCommentTheme(@NotNull String commentTheme) {
            this.commentTheme = commentTheme;
        }

        public final Long getCommentTime() {
            return this.commentTime;
        }

        public final void setCommentTime(@Nullable Long commentTime) {
            this.commentTime = commentTime;
        }

        public final int getEvaluates() {
            return this.evaluates;
        }

        public final void setEvaluates(int evaluates) {
            this.evaluates = evaluates;
        }

        public final int getLikes() {
            return this.likes;
        }

        public final void setLikes(int likes) {
            this.likes = likes;
        }

        public final String getCurrentEvaluate() {
            return this.currentEvaluate;
        }

        public final void setCurrentEvaluate(@NotNull String currentEvaluate) {
            this.currentEvaluate = currentEvaluate;
        }

        public final String getCurrentLike() {
            return this.currentLike;
        }

        public final void setCurrentLike(@NotNull String currentLike) {
            this.currentLike = currentLike;
        }

        public final String getCurrentManPhoto() {
            return this.currentManPhoto;
        }

        public final void setCurrentManPhoto(@NotNull String currentManPhoto) {
            this.currentManPhoto = currentManPhoto;
        }

        public final String getEvaluateManId() {
            return this.evaluateManId;
        }

        public final void setEvaluateManId(@NotNull String evaluateManId) {
            this.evaluateManId = evaluateManId;
        }

        public final String getEvaluateManPhoto() {
            return this.evaluateManPhoto;
        }

        public final void setEvaluateManPhoto(@NotNull String evaluateManPhoto) {
            this.evaluateManPhoto = evaluateManPhoto;
    }

        public final List<CircleReplayBean> getCircleReplayBeanList() {
            return this.circleReplayBeanList;
        }


        public final void setCircleReplayBeanList(@Nullable List<CircleReplayBean> circleReplayBeanList) {
            this.circleReplayBeanList = circleReplayBeanList;
        }

    }

}
