/*
 * Holds the parsed detail response for one image or video result. Gson fills the result itself
 * from the JSON key "object" and a page of its comments from "object1", and the screen reads both
 * back through the getters. The result reuses ActiveRecordServiceBean.ActiveRecordBean, so that
 * class's type checks and date helper apply here too. Each comment is an ActiveRecordCommentBean
 * whose fields are bound by their own names and exposed read-only, with one formatted date and one
 * image-url alias added.
 */
package com.jalsafen.android.hyx.entry;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * 活动成果 - 图片或者视频成果的评论
 */
public class ActiveRecordDetailServiceBean extends ServiceData implements Serializable {

    /**
     * Bound from the JSON key "object"; it stays null when the key is absent, so callers check it
     * before use.
     */
    @SerializedName("object")
    private ActiveRecordServiceBean.ActiveRecordBean activeRecordBean;

    /**
     * Bound from "object1"; the comments arrive wrapped in PageData rather than as a bare list.
     */
    @SerializedName("object1")
    private PageData<ActiveRecordCommentBean> activeRecordCommentBeanPageData;

    public ActiveRecordServiceBean.ActiveRecordBean getActiveRecordBean() {
        return activeRecordBean;
    }

    public PageData<ActiveRecordCommentBean> getActiveRecordCommentBeanPageData() {
        return activeRecordCommentBeanPageData;
    }


    /**
     * 详情页评论
     */
    public static class ActiveRecordCommentBean implements Serializable {

        /**
         * Every field is bound from the JSON key of the same name and has no setter, so the values
         * are read-only once parsed.
         */
        private String commentActId;
        private String commentAtId;
        private String commentContent;
        private String commentId;
        private String commentIsPoint;
        private String commentMan;
        private String commentObject;
        private String commentTeacherId;
        private String commentTeacherName;
        private String commentTheme;
        /**
         * Kept as a raw long and turned into text only by getDate; it stays 0 when the key is
         * missing.
         */
        private long commentTime;
        private String currentEvaluate;
        private String currentLike;
        private String currentManPhoto;
        private String evaluateManId;
        private String evaluateManPhoto;
        private String evaluates;
        private String likes;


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

        public String getCommentTeacherId() {
            return commentTeacherId;
        }

        public String getCommentTeacherName() {
            return commentTeacherName;
        }

        public String getCommentTheme() {
            return commentTheme;
        }

        public String getCurrentEvaluate() {
            return currentEvaluate;
        }

        public String getCurrentLike() {
            return currentLike;
        }

        public String getCurrentManPhoto() {
            return currentManPhoto;
        }

        /**
         * Formats commentTime with the day-level pattern "yyyy.MM.dd", which uses dots unlike the
         * slashes in ActiveRecordBean.getFileDate. A new formatter is built on each call, so no
         * formatter is shared between list rows.
         */
        public String getDate() {
            return TimeUtils.millis2String(commentTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        public String getEvaluateManId() {
            return evaluateManId;
        }

        public String getEvaluateManPhoto() {
            return evaluateManPhoto;
        }

        public String getEvaluates() {
            return evaluates;
        }

        public String getLikes() {
            return likes;
        }


        //图片路径
        public String getUserImageUrl() {
            // Returns the evaluator's photo, the same value as getEvaluateManPhoto rather than
            // currentManPhoto.
            return evaluateManPhoto;
        }

    }

}
