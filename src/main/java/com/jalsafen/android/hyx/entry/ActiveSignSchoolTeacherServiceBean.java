/*
 * Parses the sign-in view for one school: the school itself from "object" as a reused SchoolBean,
 * and a list of ActiveSignSchoolTeacherBean entries from "objectList". Each entry flattens a
 * sign-in record together with the school's name, logo and area and the teacher's name and photo.
 * Gson binds each field from the JSON key of the same name, and every field has a plain getter and
 * setter with no derived logic.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 带班老师签到的学校列表界面bean
 */
public class ActiveSignSchoolTeacherServiceBean extends ServiceData implements Serializable {

    /**
     * 签到活动的bean
     */
    @SerializedName("object")
    private ActiveSignSchoolServiceBean.SchoolBean activeSignSchoolBean;

    /**
     * 签到老师列表
     */
    @SerializedName("objectList")
    private List<ActiveSignSchoolTeacherBean> activeSignSchoolTeacherBeanList;


    /**
     * The school arrives as ActiveSignSchoolServiceBean.SchoolBean, so its signCount-based helpers
     * (getSignCountText, hasArrow, getViewAlpha) work here just as in the school list.
     */
    public ActiveSignSchoolServiceBean.SchoolBean getActiveSignSchoolBean() {
        return activeSignSchoolBean;
    }

    /**
     * Null when "objectList" is absent from the response.
     */
    public List<ActiveSignSchoolTeacherBean> getActiveSignSchoolTeacherBeanList() {
        return activeSignSchoolTeacherBeanList;
    }


    /**
     * Ids here are ints while SchoolBean.schoolId is a String, so matching signSchoolId against a
     * school needs a conversion.
     */
    public static class ActiveSignSchoolTeacherBean implements Serializable {


        private String schoolBlock;//地区
        private String schoolLogo;//学校logo
        private String schoolName;//学校名称

        private int signActId;//签到活动id
        private String signDesc;//签到表 - 描述
        private int signId;//签到表 - id
        private int signIsvalid;//签到表 - 0有效1无效
        /**
         * Latitude and longitude are plain doubles that read 0.0 when their keys are missing,
         * which cannot be told apart from a real zero coordinate.
         */
        private double signLatitude;//签到表 - 纬度
        private double signLongitude;//签到表 - 经度
        private int signMode;//签到表 - 比如0：考勤，1:跟岗
        private int signSchoolId;//签到表 - 学校id
        private String signStudySection;//签到表 - 学段
        private String signSubject;//签到表 - 学科
        private int signTeacherId;//签到表 - 老师id
        /**
         * Kept as a raw long. Unlike the other beans, this one has no formatted-date helper, so
         * callers format the time themselves.
         */
        private long signTime;//签到表 - 签到时间

        private String teacherName;//老师姓名
        private String teacherPhoto;//老师头像


        public String getSchoolBlock() {
            return schoolBlock;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getSignActId() {
            return signActId;
        }

        public String getSignDesc() {
            return signDesc;
        }

        public int getSignId() {
            return signId;
        }

        public int getSignIsvalid() {
            return signIsvalid;
        }

        public double getSignLatitude() {
            return signLatitude;
        }

        public double getSignLongitude() {
            return signLongitude;
        }

        public int getSignMode() {
            return signMode;
        }

        public int getSignSchoolId() {
            return signSchoolId;
        }

        public String getSignStudySection() {
            return signStudySection;
        }

        public String getSignSubject() {
            return signSubject;
        }

        public int getSignTeacherId() {
            return signTeacherId;
        }

        public long getSignTime() {
            return signTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        /**
         * The setters mirror the fields one to one and store values as given, with no checks or
         * conversions.
         */
        public void setSchoolBlock(String schoolBlock) {
            this.schoolBlock = schoolBlock;
        }

        public void setSchoolLogo(String schoolLogo) {
            this.schoolLogo = schoolLogo;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSignActId(int signActId) {
            this.signActId = signActId;
        }

        public void setSignDesc(String signDesc) {
            this.signDesc = signDesc;
        }

        public void setSignId(int signId) {
            this.signId = signId;
        }

        public void setSignIsvalid(int signIsvalid) {
            this.signIsvalid = signIsvalid;
        }

        public void setSignLatitude(double signLatitude) {
            this.signLatitude = signLatitude;
        }

        public void setSignLongitude(double signLongitude) {
            this.signLongitude = signLongitude;
        }

        public void setSignMode(int signMode) {
            this.signMode = signMode;
        }

        public void setSignSchoolId(int signSchoolId) {
            this.signSchoolId = signSchoolId;
        }

        public void setSignStudySection(String signStudySection) {
            this.signStudySection = signStudySection;
        }

        public void setSignSubject(String signSubject) {
            this.signSubject = signSubject;
        }

        public void setSignTeacherId(int signTeacherId) {
            this.signTeacherId = signTeacherId;
        }

        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }
    }
}
