/*
 * Gson response holding a page of evaluation comments under the key object. Each
 * ActiveEvaluateCommentBean defaults its text fields to empty strings, so a key missing from the
 * JSON reads back as empty rather than null. It exposes the commenter's name and photo, the
 * opinion text, the strengths and weaknesses text, and a formatted date.
 */
package com.jalsafen.android.hyx.entry;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class ActiveEvaluateCommentListServiceBean extends ServiceData implements Serializable {

    /**
     * 评议实体列表
     */
    @SerializedName(value = "object")
    private PageData<ActiveEvaluateCommentBean> activeEvaluateCommentBeanPageData;

    /**
     * Null when the response carries no object key.
     */
    public PageData<ActiveEvaluateCommentBean> getActiveEvaluateCommentBeanPageData() {
        return activeEvaluateCommentBeanPageData;
    }

    public static class ActiveEvaluateCommentBean implements Serializable {
        /**
         * currentManPhoto	String	用户头像
         */
        private String currentManPhoto = "";
        /**
         * evaluateActId	String	活动编号
         */
        private String evaluateActId = "";
        /**
         * evaluateAtId	String	附录编号
         */
        private String evaluateAtId = "";
        /**
         * evaluateId	String	评议活动编号
         */
        private String evaluateId = "";
        /**
         * evaluateLevel	String	评分区间
         */
        private String evaluateLevel = "";
        /**
         * evaluateMan	String	评论人
         */
        private String evaluateMan = "";
        /**
         * evaluateManId	String	评论人编号
         */
        private String evaluateManId = "";
        /**
         * evaluateTeacherId	String	评议老师编号
         */
        private String evaluateTeacherId = "";
        /**
         * evaluateTeacherName	String	评议老师
         */
        private String evaluateTeacherName = "";
        /**
         * evaluateTotal	String	评分平均分
         */
        private String evaluateTotal = "";
        /**
         * evaluateType	String	评论类型
         */
        private String evaluateType = "";
        /**
         * evaluateView	String	评论意见
         */
        private String evaluateView = "";
        /**
         * evaluateAdvantage	String	优缺点描述
         */
        private String evaluateAdvantage = "";
        /**
         * evaluateTime	long	评论时间
         */
        private long evaluateTime;

        /**
         * Empty string when no photo was sent.
         */
        public String getCurrentManPhoto() {
            return currentManPhoto;
        }

        public String getEvaluateAdvantage() {
            return evaluateAdvantage;
        }

        /**
         * Formats evaluateTime as milliseconds with the pattern yyyy.MM.dd, building a new
         * SimpleDateFormat on each call; when the key was absent the field stays 0 and the epoch
         * start is shown.
         */
        public String getEvaluateDate() {
          return TimeUtils.millis2String(this.evaluateTime, new SimpleDateFormat("yyyy.MM.dd"));
        }

        /**
         * Empty rather than null when the commenter's name is missing.
         */
        public String getEvaluateMan() {
            return evaluateMan;
        }

        public String getEvaluateView() {
            return evaluateView;
        }
    }
}
