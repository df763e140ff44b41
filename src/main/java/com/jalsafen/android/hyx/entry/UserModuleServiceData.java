/*
 * Models the user-module reply as a tree of plain serializable beans: UserModuleServiceData adds
 * one payload field on top of ServiceData, and Gson maps the JSON member "object" onto it. A
 * parsed reply is read through getUserModule into UserModule, then into its teacher-detail,
 * teaching-archive and user-info beans. User info in turn nests organization and role beans, and
 * the role bean nests a manager-type bean. The beans share no state and need no call order; apart
 * from plain accessors, the only logic is read-side: the detail and archive getters never return
 * null, getSex turns a gender code into a display word, and isAdmin tests the user's role type.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response wrapper whose only own state is the payload; everything else comes from ServiceData.
 * Java serialization of this object can work only because every field type reachable from here,
 * down to ManagerTypeInfoBean, is a String, a primitive or another nested bean that also
 * implements Serializable.
 */
public class UserModuleServiceData extends ServiceData implements Serializable {

    /**
     * Gson fills this field from the JSON member named "object", so the Java name never appears on
     * the wire. Renaming the field leaves JSON parsing unchanged, but changing the annotation
     * value stops existing replies from parsing into it. A reply without that member leaves the
     * field null.
     */
    @SerializedName("object")
    private UserModule userModule;

    /**
     * Returns the payload as is, with no empty fallback, so it is null whenever the reply lacked
     * "object". Callers must check it before calling isAdmin or any other UserModule method.
     */
    public UserModule getUserModule() {
        return userModule;
    }

    public static class UserModule implements Serializable {
        private String code;
        private String msg;
        private String openId;
        /**
         * Independent of userInfo.teacherDetail: the two fields may hold different objects, or one
         * may be null while the other is set.
         */
        private TeacherDetailBean teacherDetail;
        private TeachingArchivesBean teachingArchives;
        private UserInfoBean userInfo;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getOpenId() {
            return openId;
        }

        /**
         * Null-safe read that lets callers chain getters such as getTeacherDetail().getThName()
         * without a null check. When nothing was parsed or set, the result is an empty bean whose
         * String fields are null, whose numbers are zero and whose getSex returns "".
         */
        public TeacherDetailBean getTeacherDetail() {
            if (teacherDetail == null) {
                // The fresh bean is not stored in the field, so each call builds a new object and
                // any setter called on it is lost on the next read.
                return new TeacherDetailBean();
            }
            return teacherDetail;
        }

        /**
         * Same fallback rule as getTeacherDetail. The accessor name ends in Bean while the field
         * is teachingArchives; Gson works on fields, so the JSON key is teachingArchives, not the
         * accessor name.
         */
        public TeachingArchivesBean getTeachingArchivesBean() {
            if (teachingArchives == null) {
                return new TeachingArchivesBean();
            }
            return teachingArchives;
        }

        /**
         * Unlike the two getters above, this one returns null when no user info exists, so code
         * reading through it must check first. isAdmin does its own check.
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * True only when user info exists and its roleType is exactly the string "1" or "3". For
         * example, roleType "3" gives true, "2" gives false, and a null roleType or a null
         * userInfo gives false. TextUtils.equals compares by content and handles null on either
         * side, so a missing roleType cannot throw.
         */
        public boolean isAdmin() {
            // The null test must come first: && short-circuits, so userInfo.roleType is read only
            // when userInfo exists; reversing the order would throw NullPointerException for a
            // reply without user info.
            return this.userInfo != null &&
                    (TextUtils.equals(userInfo.roleType, "1") ||
                            TextUtils.equals(userInfo.roleType, "3"));
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        /**
         * Stores the argument as given; passing null brings back the empty-bean fallback in
         * getTeacherDetail.
         */
        public void setTeacherDetail(TeacherDetailBean teacherDetail) {
            this.teacherDetail = teacherDetail;
        }

        /**
         * Named after the accessor rather than the field, like getTeachingArchivesBean. A
         * JavaBeans-style mapper would therefore see a property teachingArchivesBean, while Gson
         * sees the field teachingArchives.
         */
        public void setTeachingArchivesBean(TeachingArchivesBean teachingArchives) {
            this.teachingArchives = teachingArchives;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Teaching-archive record made up mostly of ints and Strings. When a key is absent from
         * the JSON, Gson leaves an int at zero, which looks the same as a real zero; an absent
         * String stays null instead.
         */
        public static class TeachingArchivesBean implements Serializable {

            private int archActId;
            private int archGrade;
            private String archGradeListId;
            private String archGradeListName;
            private int archId;
            private String archPeriod;
            private String archSchoolDistrict;
            private String archSectionPid;
            private String archSectionTypeId;
            private String archStudySection;
            private String archSubjectName;
            private String archSubjectSub;
            private String archSubjectSubTypeId;
            private int archSubjectTypeId;
            private int archThId;
            /**
             * A long rather than an int, so values above 2147483647 fit without overflow.
             */
            private long archTime;
            private int archTrgId;
            private int archYears;
            /**
             * A separate field from archGradeListId despite the similar name. Its getter is
             * getGetArchGradeListId, and under Gson it maps to a JSON key spelled
             * getArchGradeListId.
             */
            private String getArchGradeListId;

            public int getArchActId() {
                return archActId;
            }

            public int getArchGrade() {
                return archGrade;
            }

            /**
             * archGradeListId, archGradeListName, archSubjectSub, archSubjectSubTypeId and
             * getArchGradeListId have getters but no setters here, so they can be filled only by
             * deserialization or reflection, not by callers.
             */
            public String getArchGradeListId() {
                return archGradeListId;
            }

            public String getArchGradeListName() {
                return archGradeListName;
            }

            public int getArchId() {
                return archId;
            }

            public String getArchPeriod() {
                return archPeriod;
            }

            public String getArchSchoolDistrict() {
                return archSchoolDistrict;
            }

            public String getArchSectionPid() {
                return archSectionPid;
            }

            public String getArchSectionTypeId() {
                return archSectionTypeId;
            }

            public String getArchStudySection() {
                return archStudySection;
            }

            public String getArchSubjectName() {
                return archSubjectName;
            }

            public String getArchSubjectSub() {
                return archSubjectSub;
            }

            public String getArchSubjectSubTypeId() {
                return archSubjectSubTypeId;
            }

            public int getArchSubjectTypeId() {
                return archSubjectTypeId;
            }

            public int getArchThId() {
                return archThId;
            }

            public long getArchTime() {
                return archTime;
            }

            public int getArchTrgId() {
                return archTrgId;
            }

            public int getArchYears() {
                return archYears;
            }

            /**
             * Reads the similarly named field declared last, not archGradeListId; the two values
             * may differ.
             */
            public String getGetArchGradeListId() {
                return getArchGradeListId;
            }

            /**
             * The setters write the field directly with no validation, so negative or zero ids are
             * stored as given.
             */
            public void setArchActId(int archActId) {
                this.archActId = archActId;
            }

            public void setArchGrade(int archGrade) {
                this.archGrade = archGrade;
            }

            public void setArchId(int archId) {
                this.archId = archId;
            }

            public void setArchPeriod(String archPeriod) {
                this.archPeriod = archPeriod;
            }

            public void setArchSchoolDistrict(String archSchoolDistrict) {
                this.archSchoolDistrict = archSchoolDistrict;
            }

            public void setArchSectionPid(String archSectionPid) {
                this.archSectionPid = archSectionPid;
            }

            public void setArchSectionTypeId(String archSectionTypeId) {
                this.archSectionTypeId = archSectionTypeId;
            }

            public void setArchStudySection(String archStudySection) {
                this.archStudySection = archStudySection;
            }

            public void setArchSubjectName(String archSubjectName) {
                this.archSubjectName = archSubjectName;
            }

            public void setArchSubjectTypeId(int archSubjectTypeId) {
                this.archSubjectTypeId = archSubjectTypeId;
            }

            public void setArchThId(int archThId) {
                this.archThId = archThId;
            }

            public void setArchTime(long archTime) {
                this.archTime = archTime;
            }

            public void setArchTrgId(int archTrgId) {
                this.archTrgId = archTrgId;
            }

            public void setArchYears(int archYears) {
                this.archYears = archYears;
            }
        }

        /**
         * Teacher profile bean. Most of its fields are Strings, even numeric-looking ones such as
         * thAge, thLessonNum and thTeachingAge, so callers must parse them before doing
         * arithmetic.
         */
        public static class TeacherDetailBean implements Serializable {

            private int integral;
            private String organizationName;
            private String roleName;
            private String schoolName;
            private String thAge;
            private String thCityName;
            private String thClassList;
            private String thCreateMan;
            private String thDesc;
            private String thEducation;
            private String thEducationId;
            private String thEmail;
            private String thGender;
            private String thGraduateSchool;
            private int thId;
            private String thLessonNum;
            private String thManageGuid;
            private String thName;
            private String thPhs;
            private String thPic;
            private String thQq;
            private String thResearchTitle;
            private String thResearchTitleId;
            private String thReshTitle;
            private String thReshTitleId;
            private int thSchoolId;
            private int thStatus;
            private String thTeachingAge;
            /**
             * A long like archTime, so large values fit without int overflow.
             */
            private long thTime;
            private String thTitle;
            private String thTitleId;

            public int getIntegral() {
                return integral;
            }

            public String getOrganizationName() {
                return organizationName;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getSchoolName() {
                return schoolName;
            }

            /**
             * Display helper derived from thGender. Exactly "M" maps to 男 (male); any other
             * non-empty value, including lower-case "m", maps to 女 (female); null or empty yields
             * "". For example, "M" gives 男, "F" gives 女 and "" gives "".
             */
            public String getSex() {
                // Null and "" both fail this test and fall through to the empty result.
                if (thGender != null && !TextUtils.isEmpty(thGender)) {
                    // equals is case-sensitive and is called on thGender, which the guard above
                    // has already proved non-null.
                    if (thGender.equals("M")) return "男";
                    // Reached for every non-empty code other than "M", so an unexpected code still
                    // shows as 女.
                    return "女";
                }
                return "";
            }

            public String getThAge() {
                return thAge;
            }

            public String getThCityName() {
                return thCityName;
            }

            public String getThClassList() {
                return thClassList;
            }

            public String getThCreateMan() {
                return thCreateMan;
            }

            public String getThDesc() {
                return thDesc;
            }

            public String getThEducation() {
                return thEducation;
            }

            public String getThEducationId() {
                return thEducationId;
            }

            public String getThEmail() {
                return thEmail;
            }

            /**
             * Raw code as received; getSex gives the display word built from it.
             */
            public String getThGender() {
                return thGender;
            }

            public String getThGraduateSchool() {
                return thGraduateSchool;
            }

            public int getThId() {
                return thId;
            }

            public String getThLessonNum() {
                return thLessonNum;
            }

            public String getThManageGuid() {
                return thManageGuid;
            }

            public String getThName() {
                return thName;
            }

            public String getThPhs() {
                return thPhs;
            }

            public String getThPic() {
                return thPic;
            }

            public String getThQq() {
                return thQq;
            }

            public String getThResearchTitle() {
                return thResearchTitle;
            }

            public String getThResearchTitleId() {
                return thResearchTitleId;
            }

            public String getThReshTitle() {
                return thReshTitle;
            }

            public String getThReshTitleId() {
                return thReshTitleId;
            }

            public int getThSchoolId() {
                return thSchoolId;
            }

            public int getThStatus() {
                return thStatus;
            }

            public String getThTeachingAge() {
                return thTeachingAge;
            }

            public long getThTime() {
                return thTime;
            }

            public String getThTitle() {
                return thTitle;
            }

            public String getThTitleId() {
                return thTitleId;
            }

            /**
             * Only part of the fields have setters: thAge, thCityName, thEducation, thEducationId,
             * thGraduateSchool, thLessonNum, thResearchTitle, thResearchTitleId, thReshTitle,
             * thReshTitleId, thTeachingAge, thTitle and thTitleId can be read here but not set by
             * callers.
             */
            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setOrganizationName(String organizationName) {
                this.organizationName = organizationName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setThClassList(String thClassList) {
                this.thClassList = thClassList;
            }

            public void setThCreateMan(String thCreateMan) {
                this.thCreateMan = thCreateMan;
            }

            public void setThDesc(String thDesc) {
                this.thDesc = thDesc;
            }

            public void setThEmail(String thEmail) {
                this.thEmail = thEmail;
            }

            /**
             * getSex reads this field on every call and caches nothing, so a new code takes effect
             * on the next read.
             */
            public void setThGender(String thGender) {
                this.thGender = thGender;
            }

            public void setThId(int thId) {
                this.thId = thId;
            }

            public void setThManageGuid(String thManageGuid) {
                this.thManageGuid = thManageGuid;
            }

            public void setThName(String thName) {
                this.thName = thName;
            }

            public void setThPhs(String thPhs) {
                this.thPhs = thPhs;
            }

            public void setThPic(String thPic) {
                this.thPic = thPic;
            }

            public void setThQq(String thQq) {
                this.thQq = thQq;
            }

            public void setThSchoolId(int thSchoolId) {
                this.thSchoolId = thSchoolId;
            }

            public void setThStatus(int thStatus) {
                this.thStatus = thStatus;
            }

            public void setThTime(long thTime) {
                this.thTime = thTime;
            }
        }


        /**
         * Account record nested in UserModule. Besides identity and status values, it embeds
         * organization and role beans plus its own teacher-detail and archive beans, which are
         * separate from the ones UserModule holds directly.
         */
        public static class UserInfoBean implements Serializable {

            private int accountStatus;
            private long createDate;
            private String credentialsSalt;
            /**
             * The name is spelled descrption, and under Gson the JSON key must match that spelling
             * for the value to load.
             */
            private String descrption;
            private String email;
            private String id;
            private int integral;
            /**
             * Kept as a String rather than a boolean, so callers compare it as text.
             */
            private String isDelete;
            private long lastLoginDate;
            private String loginName;
            private String loginPassword;
            private String loginPasswordSalt;
            private String managerId;
            private int organizationId;
            /**
             * May be null: getOrganizationInfo and getRoleInfo return their field as is, with no
             * empty fallback like the teacher and archive getters.
             */
            private OrganizationInfoBean organizationInfo;
            private String realName;
            private String regionCode;
            private String regionName;
            private String roleId;
            private String roleIds;
            private RoleInfoBean roleInfo;
            /**
             * UserModule.isAdmin treats exactly "1" or "3" here as admin; any other value,
             * including null, counts as non-admin.
             */
            private String roleType;
            private TeacherDetailBean teacherDetail;
            private TeachingArchivesBean teachingArchives;
            private long updateDate;

            public int getAccountStatus() {
                return accountStatus;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getCredentialsSalt() {
                return credentialsSalt;
            }

            public String getDescrption() {
                return descrption;
            }

            public String getEmail() {
                return email;
            }

            public String getId() {
                return id;
            }

            public int getIntegral() {
                return integral;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public long getLastLoginDate() {
                return lastLoginDate;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getLoginPassword() {
                return loginPassword;
            }

            public String getLoginPasswordSalt() {
                return loginPasswordSalt;
            }

            public String getManagerId() {
                return managerId;
            }

            public int getOrganizationId() {
                return organizationId;
            }

            public OrganizationInfoBean getOrganizationInfo() {
                return organizationInfo;
            }

            public String getRealName() {
                return realName;
            }

            public String getRegionCode() {
                return regionCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getRoleId() {
                return roleId;
            }

            public String getRoleIds() {
                return roleIds;
            }

            public RoleInfoBean getRoleInfo() {
                return roleInfo;
            }

            public String getRoleType() {
                return roleType;
            }

            /**
             * Same fallback as UserModule.getTeacherDetail: when the field is null, a fresh empty
             * bean is returned and not stored, so edits made on it do not persist.
             */
            public TeacherDetailBean getTeacherDetail() {
                if (teacherDetail == null) {
                    return new TeacherDetailBean();
                }
                return teacherDetail;
            }

            /**
             * Same rule for the archive: an unstored empty bean is returned when the field is
             * null.
             */
            public TeachingArchivesBean getTeachingArchivesBean() {
                if (teachingArchives == null) {
                    return new TeachingArchivesBean();
                }
                return teachingArchives;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setAccountStatus(int accountStatus) {
                this.accountStatus = accountStatus;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setCredentialsSalt(String credentialsSalt) {
                this.credentialsSalt = credentialsSalt;
            }

            public void setDescrption(String descrption) {
                this.descrption = descrption;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public void setLastLoginDate(long lastLoginDate) {
                this.lastLoginDate = lastLoginDate;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public void setLoginPassword(String loginPassword) {
                this.loginPassword = loginPassword;
            }

            public void setLoginPasswordSalt(String loginPasswordSalt) {
                this.loginPasswordSalt = loginPasswordSalt;
            }

            public void setManagerId(String managerId) {
                this.managerId = managerId;
            }

            public void setOrganizationId(int organizationId) {
                this.organizationId = organizationId;
            }

            public void setOrganizationInfo(OrganizationInfoBean organizationInfo) {
                this.organizationInfo = organizationInfo;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setRegionCode(String regionCode) {
                this.regionCode = regionCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public void setRoleIds(String roleIds) {
                this.roleIds = roleIds;
            }

            public void setRoleInfo(RoleInfoBean roleInfo) {
                this.roleInfo = roleInfo;
            }

            /**
             * Changing this value changes what UserModule.isAdmin returns for the module holding
             * this bean.
             */
            public void setRoleType(String roleType) {
                this.roleType = roleType;
            }

            public void setTeacherDetail(TeacherDetailBean teacherDetail) {
                this.teacherDetail = teacherDetail;
            }

            public void setTeachingArchivesBean(TeachingArchivesBean teachingArchives) {
                this.teachingArchives = teachingArchives;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            /**
             * Organization record reached through UserInfoBean.getOrganizationInfo, which may
             * return null. It has a getter and a setter for every field and no derived logic.
             */
            public static class OrganizationInfoBean implements Serializable {

                private String companyId;
                /**
                 * createTime, deleteTime and updateTime are longs, so large values fit without int
                 * overflow.
                 */
                private long createTime;
                private String createUserId;
                private int deleteFlag;
                private long deleteTime;
                private String deleteUserId;
                private String icon;
                private int organizationId;
                private String organizationName;
                private int organizationTypeId;
                private int parentId;
                private String parentIds;
                private int platformId;
                private String remark;
                private String showOrder;
                private int statusTypeId;
                private long updateTime;
                private String updateUserId;

                public String getCompanyId() {
                    return companyId;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public int getDeleteFlag() {
                    return deleteFlag;
                }

                public long getDeleteTime() {
                    return deleteTime;
                }

                public String getDeleteUserId() {
                    return deleteUserId;
                }

                public String getIcon() {
                    return icon;
                }

                public int getOrganizationId() {
                    return organizationId;
                }

                public String getOrganizationName() {
                    return organizationName;
                }

                public int getOrganizationTypeId() {
                    return organizationTypeId;
                }

                public int getParentId() {
                    return parentId;
                }

                public String getParentIds() {
                    return parentIds;
                }

                public int getPlatformId() {
                    return platformId;
                }

                public String getRemark() {
                    return remark;
                }

                public String getShowOrder() {
                    return showOrder;
                }

                public int getStatusTypeId() {
                    return statusTypeId;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public String getUpdateUserId() {
                    return updateUserId;
                }

                public void setCompanyId(String companyId) {
                    this.companyId = companyId;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public void setDeleteFlag(int deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public void setDeleteTime(long deleteTime) {
                    this.deleteTime = deleteTime;
                }

                public void setDeleteUserId(String deleteUserId) {
                    this.deleteUserId = deleteUserId;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setOrganizationId(int organizationId) {
                    this.organizationId = organizationId;
                }

                public void setOrganizationName(String organizationName) {
                    this.organizationName = organizationName;
                }

                public void setOrganizationTypeId(int organizationTypeId) {
                    this.organizationTypeId = organizationTypeId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public void setParentIds(String parentIds) {
                    this.parentIds = parentIds;
                }

                public void setPlatformId(int platformId) {
                    this.platformId = platformId;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setShowOrder(String showOrder) {
                    this.showOrder = showOrder;
                }

                public void setStatusTypeId(int statusTypeId) {
                    this.statusTypeId = statusTypeId;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setUpdateUserId(String updateUserId) {
                    this.updateUserId = updateUserId;
                }
            }

            /**
             * Role record reached through UserInfoBean.getRoleInfo. Its roleId is an int, while
             * UserInfoBean keeps roleId and roleIds as Strings, so comparing the two needs a
             * conversion.
             */
            public static class RoleInfoBean implements Serializable {

                private long createTime;
                private String createUserId;
                private int deleteFlag;
                private long deleteTime;
                private String deleteUserId;
                private int managerTypeId;
                /**
                 * May be null: its getter returns the field directly, with no fallback.
                 */
                private ManagerTypeInfoBean managerTypeInfo;
                private int organizationId;
                private String remark;
                private String roleCode;
                private int roleId;
                private String roleName;
                private int showOrder;
                private long updateTime;
                private String updateUserId;

                public long getCreateTime() {
                    return createTime;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public int getDeleteFlag() {
                    return deleteFlag;
                }

                public long getDeleteTime() {
                    return deleteTime;
                }

                public String getDeleteUserId() {
                    return deleteUserId;
                }

                public int getManagerTypeId() {
                    return managerTypeId;
                }

                public ManagerTypeInfoBean getManagerTypeInfo() {
                    return managerTypeInfo;
                }

                public int getOrganizationId() {
                    return organizationId;
                }

                public String getRemark() {
                    return remark;
                }

                public String getRoleCode() {
                    return roleCode;
                }

                public int getRoleId() {
                    return roleId;
                }

                public String getRoleName() {
                    return roleName;
                }

                public int getShowOrder() {
                    return showOrder;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public String getUpdateUserId() {
                    return updateUserId;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public void setDeleteFlag(int deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public void setDeleteTime(long deleteTime) {
                    this.deleteTime = deleteTime;
                }

                public void setDeleteUserId(String deleteUserId) {
                    this.deleteUserId = deleteUserId;
                }

                public void setManagerTypeId(int managerTypeId) {
                    this.managerTypeId = managerTypeId;
                }

                public void setManagerTypeInfo(ManagerTypeInfoBean managerTypeInfo) {
                    this.managerTypeInfo = managerTypeInfo;
                }

                public void setOrganizationId(int organizationId) {
                    this.organizationId = organizationId;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRoleCode(String roleCode) {
                    this.roleCode = roleCode;
                }

                public void setRoleId(int roleId) {
                    this.roleId = roleId;
                }

                public void setRoleName(String roleName) {
                    this.roleName = roleName;
                }

                public void setShowOrder(int showOrder) {
                    this.showOrder = showOrder;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setUpdateUserId(String updateUserId) {
                    this.updateUserId = updateUserId;
                }

                /**
                 * Innermost bean of the tree; every field has a plain getter and setter pair.
                 */
                public static class ManagerTypeInfoBean implements Serializable {

                    private int deleteFlag;
                    private int id;
                    private int parentId;
                    /**
                     * Holds a plain long rather than a nested bean, so under Gson its JSON value
                     * must be numeric to parse.
                     */
                    private long parentTypeInfo;
                    private int showOrder;
                    private int typeGroupId;
                    private int typeId;
                    private String typeName;

                    public int getDeleteFlag() {
                        return deleteFlag;
                    }

                    public int getId() {
                        return id;
                    }

                    public int getParentId() {
                        return parentId;
                    }

                    public long getParentTypeInfo() {
                        return parentTypeInfo;
                    }

                    public int getShowOrder() {
                        return showOrder;
                    }

                    public int getTypeGroupId() {
                        return typeGroupId;
                    }

                    public int getTypeId() {
                        return typeId;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public void setDeleteFlag(int deleteFlag) {
                        this.deleteFlag = deleteFlag;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setParentId(int parentId) {
                        this.parentId = parentId;
                    }

                    public void setParentTypeInfo(long parentTypeInfo) {
                        this.parentTypeInfo = parentTypeInfo;
                    }

                    public void setShowOrder(int showOrder) {
                        this.showOrder = showOrder;
                    }

                    public void setTypeGroupId(int typeGroupId) {
                        this.typeGroupId = typeGroupId;
                    }

                    public void setTypeId(int typeId) {
                        this.typeId = typeId;
                    }

                    public void setTypeName(String typeName) {
                        this.typeName = typeName;
                    }
                }
            }
        }
    }
}
