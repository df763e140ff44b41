/*
 * Wraps a paged list of questionnaires parsed from the "object" key. Each QuestionnaireBean
 * formats its creation time and renders the answer count as text. Its canEdit method checks
 * whether the logged-in user created the questionnaire by comparing createUserId with the current
 * login name taken from the application instance.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.application.HYXApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class QuestionnaireServiceBean extends ServiceData implements Serializable {

    @SerializedName("object")
    PageData<QuestionnaireBean> pageData;

    public PageData<QuestionnaireBean> getPageData() {
        return pageData;
    }

    public static class QuestionnaireBean implements Serializable {
        private long createTime = -1;
        private String createUserId = "";
        private String id = "";
        private int schoolId = -1;
        private String schoolName = "";
        private int showAnswerCount = -1;
        private String showRealName = "";
        private String tsSubject = "";
        private String tsOrderby = "";
        private long updateTime = -1;
        private String updateUserId = "";
        private String codeUrl = "";
        private String codeImageBase = "";

        /**
         * Requires the application's user module to hold user info, since a null user info throws
         * here. Returns true only when the two strings are equal, including when both are null.
         */
        public boolean canEdit() {
            String s = createUserId;
            if (TextUtils.equals(s, HYXApplication.getInstance2().getUserModule().getUserInfo().getLoginName())) {
                return true;
            }
            return false;
        }

        /**
         * Formats createTime as year.month.day. A missing time keeps the -1 default and is still
         * formatted.
         */
        public String createTime() {
            return TimeUtils.millis2String(createTime, new SimpleDateFormat("yyyy.MM.dd", java.util.Locale
                    .CHINA));
        }


        public String getCodeImageBase() {
            return codeImageBase;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public String getId() {
            return id;
        }

        public String getSchoolName() {
            return schoolName;
        }

        /**
         * A missing count shows as "-1".
         */
        public String getShowAnswerCount() {
            return showAnswerCount + "";
        }

        public String getShowRealName() {
            return showRealName;
        }

        public String getTsSubject() {
            return tsSubject;
        }
    }
}
