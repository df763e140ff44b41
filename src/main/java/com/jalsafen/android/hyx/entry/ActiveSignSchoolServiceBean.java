/*
 * Parses the school list for activity sign-in from "objectList", together with a class-teacher
 * object from "object1". Each SchoolBean carries a school's profile, bound by field name, plus a
 * signCount. From signCount the row derives its label, whether it shows an arrow, and its opacity.
 * Only some profile fields have setters; the rest are filled only by parsing or left at their
 * defaults.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActiveSignSchoolServiceBean extends ServiceData implements Serializable {


    /**
     * Bound from "objectList"; it is null, not an empty list, when the key is absent.
     */
    @SerializedName("objectList")
    private List<SchoolBean> activeSignSchoolBeanList;//学校列表

    /**
     * Bound from "object1" and read through getActiveSignTeacherServiceBean; it is null when
     * absent.
     */
    @SerializedName("object1")
    private ActiveSignTeacherServiceBean activeSignTeacherServiceBean;//带班老师bean

    public List<SchoolBean> getActiveSignSchoolBeanList() {
        return activeSignSchoolBeanList;
    }

    public ActiveSignTeacherServiceBean getActiveSignTeacherServiceBean() {
        return activeSignTeacherServiceBean;
    }


    /**
     * 活动签到 - 学校bean
     */
    public static class SchoolBean implements Serializable {
        private String schoolAddress;//地址
        private String schoolBlock;//区域
        private String schoolBlockName;
        private String schoolBlockType;
        private String schoolCity;
        private String schoolDelete;
        private String schoolDeleteMan;
        private String schoolDeleteTime;
        private String schoolDesc;//描述
        private String schoolEnName;//地区名称（南海区）
        private String schoolGroup;
        private String schoolGroupName;
        private String schoolId;//学校id
        private String schoolLinkMan;//联系人
        private String schoolLogo;//学校logo
        private String schoolName;//学校名称
        private String schoolPhs;//电话
        private String schoolProvice;
        private String schoolRegionCode;//类似县级市的名称

        private String schoolSection;//学段
        private String schoolShortsName;//学校简称
        private long schoolTime;

        private String typeBlockName;//省级名称
        private String typeGroupName;//学校类型  中学
        private String typeSectionName;

        /**
         * Has no setter; its value comes from the JSON key "signCount" or stays at the
         * constructor's default.
         */
        private int signCount;//签到人数

        public SchoolBean() {
            // Zero is already the int default. Because Gson uses this no-argument constructor, a
            // response without "signCount" still yields 0, so the row is dimmed and shows no
            // arrow.
            signCount = 0;//给一个默认值
        }

        // 公共部分 ---------------------------------------
        public String getSchoolAddress() {
            return schoolAddress;
        }

        public String getSchoolBlock() {
            return schoolBlock;
        }

        public String getSchoolBlockName() {
            return schoolBlockName;
        }

        public String getSchoolBlockType() {
            return schoolBlockType;
        }

        public String getSchoolCity() {
            return schoolCity;
        }

        public String getSchoolDelete() {
            return schoolDelete;
        }

        public String getSchoolDeleteMan() {
            return schoolDeleteMan;
        }

        public String getSchoolDeleteTime() {
            return schoolDeleteTime;
        }

        public String getSchoolDesc() {
            return schoolDesc;
        }

        public String getSchoolEnName() {
            return schoolEnName;
        }

        public String getSchoolGroup() {
            return schoolGroup;
        }

        public String getSchoolGroupName() {
            return schoolGroupName;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolLinkMan() {
            return schoolLinkMan;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        /**
         * Returns the same schoolLogo value as getSchoolLogo.
         */
        public String getSchoolLogoIcon() {
            return schoolLogo;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getSchoolPhs() {
            return schoolPhs;
        }

        public String getSchoolProvice() {
            return schoolProvice;
        }

        public String getSchoolRegionCode() {
            return schoolRegionCode;
        }

        public String getSchoolSection() {
            return schoolSection;
        }

        public String getSchoolShortsName() {
            return schoolShortsName;
        }

        public long getSchoolTime() {
            return schoolTime;
        }

        public String getTypeBlockName() {
            return typeBlockName;
        }

        public String getTypeGroupName() {
            return typeGroupName;
        }

        public String getTypeSectionName() {
            return typeSectionName;
        }

        /**
         * 签到部分-----------------------------------------
         */
        public int getSignCount() {
            return signCount;
        }

        //是否有箭头
        public boolean hasArrow() {
            // Only a strictly positive count shows the arrow.
            return this.signCount > 0;
        }

        //签到人数
        public String getSignCountText() {
            // For a signCount of 3 this gives "签到3人"; a zero count still gives "签到0人".
            return "签到" + signCount + "人";
        }

        //透明的的Alpha
        public float getViewAlpha() {
            // Only a count of exactly 0 is dimmed to 0.5. Any other count, even a negative one, is
            // fully opaque, although hasArrow is false for a negative count.
            return this.signCount == 0 ? 0.5f : 1.0f;
        }


        /**
         * Setters cover only part of the profile: none exist for signCount, schoolSection, the
         * block-name and group-name fields, the delete fields or the type-name fields.
         */
        public void setSchoolAddress(String schoolAddress) {
            this.schoolAddress = schoolAddress;
        }

        public void setSchoolBlock(String schoolBlock) {
            this.schoolBlock = schoolBlock;
        }

        public void setSchoolCity(String schoolCity) {
            this.schoolCity = schoolCity;
        }

        public void setSchoolDesc(String schoolDesc) {
            this.schoolDesc = schoolDesc;
        }

        public void setSchoolEnName(String schoolEnName) {
            this.schoolEnName = schoolEnName;
        }

        public void setSchoolGroup(String schoolGroup) {
            this.schoolGroup = schoolGroup;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolLinkMan(String schoolLinkMan) {
            this.schoolLinkMan = schoolLinkMan;
        }

        public void setSchoolLogo(String schoolLogo) {
            this.schoolLogo = schoolLogo;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSchoolPhs(String schoolPhs) {
            this.schoolPhs = schoolPhs;
        }

        public void setSchoolProvice(String schoolProvice) {
            this.schoolProvice = schoolProvice;
        }

        public void setSchoolRegionCode(String schoolRegionCode) {
            this.schoolRegionCode = schoolRegionCode;
        }

        public void setSchoolShortsName(String schoolShortsName) {
            this.schoolShortsName = schoolShortsName;
        }

        public void setSchoolTime(long schoolTime) {
            this.schoolTime = schoolTime;
        }


    }


}
