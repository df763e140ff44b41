/*
 * Wraps one teacher sign-in record that Gson parses from the "object" key. The nested bean only
 * exposes its fields through getters, with no setters and no derived values.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryTeacherSignServiceBean extends ServiceData implements Serializable {

    @SerializedName("object")
    private QueryTeacherSignBean querySignBean;

    public QueryTeacherSignBean getQuerySignBean() {
        return querySignBean;
    }

    /**
     * Every field is a String, signTime included, so the time is kept exactly as the server sent
     * it and keys missing from the JSON leave fields null. The ids are strings too, so compare
     * them with equals rather than ==.
     */
    public static class QueryTeacherSignBean implements Serializable {
        private String schoolBlock;
        private String schoolLogo;
        private String schoolName;
        private String signActId;
        private String signSchoolId;
        private String signStudySection;
        private String signSubject;
        private String signTeacherId;
        private String signTime;
        private String teacherName;

        public String getSchoolBlock() {
            return schoolBlock;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSignActId() {
            return signActId;
        }

        public String getSignSchoolId() {
            return signSchoolId;
        }

        public String getSignStudySection() {
            return signStudySection;
        }

        public String getSignSubject() {
            return signSubject;
        }

        public String getSignTeacherId() {
            return signTeacherId;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
