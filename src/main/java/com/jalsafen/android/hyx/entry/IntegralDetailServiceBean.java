/*
 * Wraps a paged list of point-record entries that Gson parses from the "object" key, and gives
 * each entry display text and visibility flags for an item layout. The recType code drives every
 * label: getTitle1, getTitle2 and getTitle3 pick header text, and the three visibility methods
 * return View.GONE or View.VISIBLE for the same rows. startTime and getScore turn the raw
 * millisecond time and the integer score into text.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;
import android.view.View;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class IntegralDetailServiceBean extends ServiceData implements Serializable {

    @SerializedName("object")
    PageData<IntegralDetailBean> pageData;

    public PageData<IntegralDetailBean> getPageData() {
        return pageData;
    }

    /**
     * Fields start at -1, "" or 0, so a key missing from the JSON keeps these values when Gson
     * builds the entry through the no-arg constructor.
     */
    public static class IntegralDetailBean implements Serializable {
        private String actLevel = ""; // 参与活动的级别
        private String actTheme = ""; // 参与活动的主题
        private long evaluateTime = -1;
        private int recBusinessId = -1; // 业务ID
        private int recId = -1;
        private int recIntegral = 0; // 积分数
        private String recMan = "";
        private int recManId = -1;
        private String recType = "";

        public IntegralDetailBean() {
        }

        public IntegralDetailBean(String recType) {
            this.recType = recType;
        }

        public String getActLevel() {
            return actLevel;
        }

        public String getActTheme() {
            return actTheme;
        }

        public String getRecType() {
            return recType;
        }

        /**
         * Returns the point count as a decimal string, so 5 becomes "5" and a negative count keeps
         * its minus sign.
         */
        public String getScore() {
            try {
                int score = recIntegral;
                return score + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return recIntegral + "";
        }

        /**
         * recType must not be null, because a switch on a null String throws NullPointerException.
         * Codes 15, 16 and 17 get the lesson-level label, and every other code, unknown ones
         * included, gets the activity-level label.
         */
        public String getTitle1() {
            switch (recType) {
                case "11":// 教研评价
                    return "活动级别";
                case "12":// 活动讨论
                    return "活动级别";
                case "13":// 上传资料
                    return "活动级别";
                case "15":// 优课上传
                    return "优课级别";
                case "16":// 优课播放
                    return "优课级别";
                case "17":// 优课评论
                    return "优课级别";
                default:
                    return "活动级别";
            }
        }

        /**
         * Only code "13" hides this row, and getTitle2Visible uses the same test, so the first two
         * rows show or hide together.
         */
        public int getTitle1Visible() {
            if (TextUtils.equals("13", recType)) {
                return View.GONE;
            }
            return View.VISIBLE;
        }

        public String getTitle2() {
            switch (recType) {
                case "15":// 优课上传
                    return "优课名称";
                case "16":// 优课播放
                    return "优课名称";
                case "17":// 优课评论
                    return "优课名称";
                default:
                    return "活动名称";
            }

        }

        public int getTitle2Visible() {
            if (TextUtils.equals("13", recType)) {
                return View.GONE;
            }
            return View.VISIBLE;
        }

        /**
         * Codes not listed here, such as "14" or "1", return an empty label.
         */
        public String getTitle3() {
            switch (recType) {
                case "11":// 教研评价
                    return "评价时间";
                case "12":// 活动讨论
                    return "发帖/回复时间";
                case "13":// 上传资料
                    return "上传时间";
                case "15":// 优课上传
                    return "上传时间";
                case "16":// 优课播放
                    return "播放时间";
                case "17":// 优课评论
                    return "评价时间";
                default:
                    return "";
            }
        }

        /**
         * This row is hidden only for code "1". For "14" it stays visible while getTitle3 returns
         * "", so the header shows as empty.
         */
        public int getTitle3Visible() {
            if (!TextUtils.equals("1", recType)) {
                return View.VISIBLE;
            }
            return View.GONE;
        }

        public void setRecType(String recType) {
            this.recType = recType;
        }

        /**
         * Formats evaluateTime as year.month.day hour:minute with a new formatter on each call.
         * When the JSON had no time, the field keeps -1 and that value is still formatted.
         */
        public String startTime() {
            return TimeUtils.millis2String(evaluateTime, new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA));
        }

    }

}
