/*
 * Holds an activity's sign-in roster split into teachers who have signed in and teachers who have
 * not, each group with a count and a list of per-teacher records. The two list getters stamp each
 * record's sign flag as they return it: true for the signed list and false for the unsigned list.
 * That flag drives the record's display alpha. A record's getViewAlpha therefore reflects its
 * group only after that list's getter has run at least once. The two counts are stored as given
 * and are not computed from list sizes.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import java.util.List;

/**
 * 活动签到老师列表返回
 */

public class ActiveSignTeacherServiceBean {
    /**
     * Stored as received, and no code here checks it against signTeacherList's size.
     */
    private int signTeacherCount;   //签到老师个数

    private int unsignTeacherCount;   //未签到老师个数

    /**
     * The setter stores these records as they are; their sign flag becomes true only when
     * getSignTeacherList runs.
     */
    private List<SignTeacherBean> signTeacherList;

    /**
     * As with the signed list, the sign flag is set only by the getter, here to false.
     */
    private List<SignTeacherBean> unsignTeacherList;

    public int getSignTeacherCount() {
        return signTeacherCount;
    }

    /**
     * Sets every record's flag to signed before returning, changing the shared objects in place. A
     * null list comes back as null and an empty list passes through unchanged.
     */
    public List<SignTeacherBean> getSignTeacherList() {
        if (signTeacherList != null) {
            for (SignTeacherBean signTeacherBean : signTeacherList) {
                signTeacherBean.setSign(true);
            }
        }
        return signTeacherList;
    }

    public int getUnsignTeacherCount() {
        return unsignTeacherCount;
    }

    /**
     * Mirror of getSignTeacherList with the flag set to false. If one record object sat in both
     * lists, whichever getter ran last would decide its flag.
     */
    public List<SignTeacherBean> getUnsignTeacherList() {
        if (unsignTeacherList != null) {
            for (SignTeacherBean signTeacherBean : unsignTeacherList) {
                signTeacherBean.setSign(false);
            }
        }
        return unsignTeacherList;
    }

    public void setSignTeacherCount(int signTeacherCount) {
        this.signTeacherCount = signTeacherCount;
    }

    public void setSignTeacherList(List<SignTeacherBean> signTeacherList) {
        this.signTeacherList = signTeacherList;
    }

    public void setUnsignTeacherCount(int unsignTeacherCount) {
        this.unsignTeacherCount = unsignTeacherCount;
    }

    public void setUnsignTeacherList(List<SignTeacherBean> unsignTeacherList) {
        this.unsignTeacherList = unsignTeacherList;
    }

    /**
     * One teacher's sign-in record with school and profile details. Its isSign flag is normally
     * written by the outer list getters rather than taken from the response.
     */
    public static class SignTeacherBean {

        private String schoolBlock; //所属学校联盟ID

        private String schoolBlockName;     //所属学校联盟

        private String schoolGroup; //所属学校联合体ID

        private String schoolGroupName;   //所属学校联合体

        private String schoolLogo; //学校logo

        private String schoolName;   //学校名称

        /**
         * Defaults to false, so a record read before any outer getter has stamped it counts as
         * unsigned and gets alpha 0.5.
         */
        private boolean isSign;//是否已签到

        private int signActId;    //签到活动ID

        private String signDesc;       //签到信息

        private int signId;     //签到ID

        private int signIsvalid;

        private double signLatitude;

        private double signLongitude;

        private int signMode;

        private int signSchoolId;   //学校ID

        private String signStudySection;    //学段

        private String signSubject;    //所在学科

        private int signTeacherId;    //老师ID

        private long signTime;

        private String teacherName;    //老师名字

        private String teacherPhoto;    //老师头像

        private String thLessonNum;    //课量评定

        /**
         * When non-empty, this value takes precedence over teacherName in getTeacherName.
         */
        private String thName;   //老师真实名字

        /**
         * When non-empty, this value takes precedence over teacherPhoto in getTeacherPhoto.
         */
        private String thPic;    //老师真实头像

        public String getSchoolBlock() {
            return schoolBlock;
        }

        public String getSchoolBlockName() {
            return schoolBlockName;
        }

        public String getSchoolGroup() {
            return schoolGroup;
        }

        public String getSchoolGroupName() {
            return schoolGroupName;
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

        /**
         * Returns thName unless it is null or empty, and otherwise teacherName, which may itself
         * be null. For example, thName "" and teacherName "A" gives "A".
         */
        public String getTeacherName() {
            if (!TextUtils.isEmpty(thName)) {
                return thName;
            }
            return teacherName;
        }

        /**
         * Same fallback as getTeacherName: thPic wins when non-empty, otherwise teacherPhoto.
         */
        public String getTeacherPhoto() {
            if (!TextUtils.isEmpty(thPic)) {
                return thPic;
            }
            return teacherPhoto;
        }

        public String getThLessonNum() {
            return thLessonNum;
        }

        /**
         * Signed records get full opacity 1.0 and unsigned ones 0.5, so unsigned teachers show
         * faded. The result depends on isSign having been stamped by the list getters.
         */
        public float getViewAlpha() {
            return isSign ? 1.0f : 0.5f;
        }

        public void setSchoolBlock(String schoolBlock) {
            this.schoolBlock = schoolBlock;
        }

        public void setSchoolBlockName(String schoolBlockName) {
            this.schoolBlockName = schoolBlockName;
        }

        public void setSchoolGroup(String schoolGroup) {
            this.schoolGroup = schoolGroup;
        }

        public void setSchoolGroupName(String schoolGroupName) {
            this.schoolGroupName = schoolGroupName;
        }

        public void setSchoolLogo(String schoolLogo) {
            this.schoolLogo = schoolLogo;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        /**
         * A manual value here is overwritten the next time the owning outer list's getter runs.
         */
        public void setSign(boolean sign) {
            isSign = sign;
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

        public void setThLessonNum(String thLessonNum) {
            this.thLessonNum = thLessonNum;
        }
    }

}
