/*
 * Wraps a service response carrying one teacher's profile; the JSON "object" member is read into
 * TeacherInfo. TeacherInfo holds the user record from "baseUser", a school and several lists of
 * dictionary entries. There are no setters, so the fields are filled only by deserialization and
 * stay null when the JSON lacks them. The class extends ServiceData, so it carries whatever that
 * type declares as well.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:老师信息服务类
 */
public class TeacherServiceBean extends ServiceData implements Serializable {
    /**
     * Filled from the JSON key "object", not "teacherInfo".
     */
    @SerializedName("object")
    private TeacherInfo teacherInfo;

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * Only userInfoBean is renamed; school and each list are read from JSON keys equal to their
     * field names.
     */
    public static class TeacherInfo {
        /**
         * Read from the JSON key "baseUser".
         */
        @SerializedName("baseUser")
        private UserModuleServiceData.UserModule.UserInfoBean userInfoBean;
        private ActiveSignSchoolServiceBean.SchoolBean school;
        /**
         * typeResearchTitleList and typeReshTitleList are separate keys and are filled
         * independently.
         */
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeResearchTitleList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeTitleList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeGradeList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeReshTitleList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeEducationList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeStudySectionList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeSubjectList;
        private ArrayList<DictionaryServiceBean.DictionaryLevelBean> typeClassList;

        public ActiveSignSchoolServiceBean.SchoolBean getSchool() {
            return school;
        }

        public UserModuleServiceData.UserModule.UserInfoBean getUserInfoBean() {
            return userInfoBean;
        }

        /**
         * Each list getter returns the stored list itself, so a caller's changes show in this
         * object. The result is null when the key was absent.
         */
        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeResearchTitleList() {
            return typeResearchTitleList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeTitleList() {
            return typeTitleList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeGradeList() {
            return typeGradeList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeReshTitleList() {
            return typeReshTitleList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeEducationList() {
            return typeEducationList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeStudySectionList() {
            return typeStudySectionList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeSubjectList() {
            return typeSubjectList;
        }

        public ArrayList<DictionaryServiceBean.DictionaryLevelBean> getTypeClassList() {
            return typeClassList;
        }
    }
}
