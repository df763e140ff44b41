/*
 * Gson-mapped model for a page of education activities: the key "object" fills a PageData of
 * EducationActivityBean and "object1" fills a list of per-level score summaries. Each
 * EducationActivityBean holds raw server fields and derives display values from them: status text,
 * color and drawable from actStatus; the sign-up label from actType, actStatus, start time and the
 * current-user flag; and formatted date, term, place and school strings. showInvitationCode also
 * consults the user module held by HYXApplication, so its result depends on application state as
 * well as on this object. AsSchoolBean, AsTeacherBean and AsCreatorBean are nested records for an
 * activity's schools, teachers and creators.
 */
package com.jalsafen.android.hyx.entry;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class EducationActivityServiceBean extends ServiceData implements Serializable {
    /**
     * Paged activity list from the "object" key; null when that key is absent.
     */
    @SerializedName("object")
    private PageData<EducationActivityBean> educationActivityBeanPageData;
    /**
     * Score summaries from the "object1" key, each with an activity count, a level and a score.
     */
    @SerializedName("object1")
    private List<EducationActivityScoreBean> educationActivityScoreBeanList;

    public PageData<EducationActivityBean> getEducationActivityBeanPageData() {
        return educationActivityBeanPageData;
    }

    public List<EducationActivityScoreBean> getEducationActivityScoreBeanList() {
        return educationActivityScoreBeanList;
    }

    /**
     * Has an implicit no-argument constructor, so Gson runs the field initializers and a summary
     * missing a key keeps 0 or an empty string rather than null.
     */
    public static class EducationActivityScoreBean implements Serializable {
        private int activityCount = 0;
        private String activityLevel = "";
        private int score = 0;

        public int getActivityCount() {
            return activityCount;
        }

        public String getActivityLevel() {
            return activityLevel;
        }

        public int getScore() {
            return score;
        }
    }

    /**
     * Declares no constructor, so the field initializers below (zero counts, empty invitationCode)
     * hold whenever the JSON omits those keys.
     */
    public static class EducationActivityBean implements Serializable {
        private String actAddress;
        private String actAgenda;
        private int signcount = 0;
        private String actCreateThId;
        private int actDelete;
        private String actDeleteOper;
        /**
         * Typed as Object, so Gson keeps whatever JSON value arrives in its generic form, such as
         * a number or a string, rather than converting it to a time.
         */
        private Object actDeleteTime;
        private String actDesc;
        /**
         * actEndTime and actStartTime are epoch milliseconds: enableDoAction compares actStartTime
         * with System.currentTimeMillis, and getDate formats both as times.
         */
        private long actEndTime;
        private String actGrade;
        private String actGradeIdList;
        private String actGradeStr;
        private String actId;
        private String actInfoIntroduce;
        private String actLatitude;
        private String actLevel;
        private String actLevelStr;
        private String actLiveQrCode;
        private String actLiveUrl;
        private String actLongitude;
        private String actPartSchoolType;
        private int actParticipant;
        private String actPartinTeacher;
        private String actPeriod;
        private String actPeriodStr;
        private String actPlace;
        private String actReflect;
        private String actSchoolGroup;
        private String actSchoolId;
        private String actSection;
        private String actSectionStr;
        private int actSignScope;
        private long actStartTime;
        /**
         * 0, 1 and 2 are the statuses getStateText names; getCircleDrawableId and getTextColor
         * treat every value other than 0 and 1 the same way.
         */
        private int actStatus;
        private String actSubjectName;
        private String actSubjectNameStr;
        private String actTeacherIdList;
        private String actTeacherList;
        private String actTheme;
        /**
         * Only the value "2" is tested in this class; it gates the sign-up label and
         * enableDoAction.
         */
        private String actType;
        private String actUpdateOper;
        private int actWeek;
        private int actYears;
        private String multiCreateThIds;
        private String participateTeacherIds;
        /**
         * Filled from "schoolList", while getAsSchoolBeanList and schoolText read
         * undertakeSchoolList.
         */
        @SerializedName("schoolList")
        private List<AsSchoolBean> asSchoolBeanList;
        @SerializedName("teacherList")
        private List<AsTeacherBean> asTeacherBeanList;
        private int percentage;
        /**
         * Creator entries from "multiCreateThList", as AsCreatorBean objects that expose
         * teacher-style getter names.
         */
        @SerializedName("multiCreateThList")
        private List<AsCreatorBean> multiCreateThList;
        /**
         * Filled by field name; this is the list that both getAsSchoolBeanList and schoolText
         * read.
         */
        private List<AsSchoolBean> undertakeSchoolList;
        private int actEnrolledCount = 0;
        /**
         * A value of 0 makes encrolledActivity return true; any other value makes it return false.
         */
        private int currentUserEncrolled = 0;
        private String invitationCode = "";
        private int actApplicantsCount = 0;


        /**
         * True only when actType is "2" and the start time is still in the future; a null actType
         * fails TextUtils.equals, and a start equal to the current millisecond counts as already
         * started.
         */
        public boolean enableDoAction() {
            return TextUtils.equals(actType, "2") && actStartTime > System.currentTimeMillis();
        }

        /**
         * Returns true when currentUserEncrolled is 0; getActBmStatues turns true into "立即加入" and
         * false into "取消加入".
         */
        public boolean encrolledActivity() {
            return currentUserEncrolled == 0;
        }

        public String getActAddress() {
            return actAddress;
        }

        public String getActAgenda() {
            return actAgenda;
        }

        /**
         * Returns "" for any actType other than "2". For type "2": actStatus 2 gives "已经结束";
         * otherwise a start still ahead chooses by the enrolled flag, and a start already reached
         * gives "立即加入" whatever the flag is. Example: type "2", status 0, start tomorrow,
         * currentUserEncrolled 1 gives "取消加入".
         */
        public String getActBmStatues() {
            if (isEncrolledActivity()) {
                if (actStatus == 2) {
                    return "已经结束";
                } else {
                    // The outer isEncrolledActivity check has already established actType "2", so
                    // here enableDoAction reduces to the start-time comparison.
                    if (enableDoAction()) {
                        if (encrolledActivity()) {
                            return "立即加入";
                        } else {
                            return "取消加入";
                        }
                    } else {
                        return "立即加入";
                    }
                }
            }
            return "";
        }

        /**
         * Enrolled count over applicant count; e.g. 12 enrolled of 30 gives "报名人数: 12/30", and
         * both counts default to 0.
         */
        public String getActBmText() {
            return "报名人数: " + actEnrolledCount + "/" + actApplicantsCount;
        }

        public int getActDelete() {
            return actDelete;
        }

        public String getActDeleteOper() {
            return actDeleteOper;
        }

        public Object getActDeleteTime() {
            return actDeleteTime;
        }

        public String getActDesc() {
            return actDesc;
        }

        public long getActEndTime() {
            return actEndTime;
        }

        public String getActGrade() {
            return actGrade;
        }

        public String getActGradeIdList() {
            return actGradeIdList;
        }

        public String getActGradeStr() {
            return actGradeStr;
        }

        public String getActId() {
            return actId;
        }

        public String getActInfoIntroduce() {
            return actInfoIntroduce;
        }

        public String getActLatitude() {
            return actLatitude;
        }

        public String getActLevel() {
            return actLevel;
        }

        public String getActLevelStr() {
            return actLevelStr;
        }

        public String getActLiveQrCode() {
            return actLiveQrCode;
        }

        public String getActLiveUrl() {
            return actLiveUrl;
        }

        public String getActLongitude() {
            return actLongitude;
        }

        public String getActPartSchoolType() {
            return actPartSchoolType;
        }

        public int getActParticipant() {
            return actParticipant;
        }

        public String getActPartinTeacher() {
            return actPartinTeacher;
        }

        public String getActPeriod() {
            return actPeriod;
        }

        public String getActPeriodStr() {
            return actPeriodStr;
        }

        public String getActPlace() {
            return actPlace;
        }

        public String getActReflect() {
            return actReflect;
        }

        public String getActSchoolGroup() {
            return actSchoolGroup;
        }

        public String getActSchoolId() {
            return actSchoolId;
        }

        public String getActSection() {
            return actSection;
        }

        public String getActSectionStr() {
            return actSectionStr;
        }

        public int getActSignScope() {
            return actSignScope;
        }

        public long getActStartTime() {
            return actStartTime;
        }

        public int getActStatus() {
            return actStatus;
        }

        public String getActSubjectName() {
            return actSubjectName;
        }

        public String getActSubjectNameStr() {
            return actSubjectNameStr;
        }

        public String getActTeacherIdList() {
            return actTeacherIdList;
        }

        public String getActTeacherList() {
            return actTeacherList;
        }

        public String getActTheme() {
            return actTheme;
        }

        public String getActType() {
            return actType;
        }

        public String getActUpdateOper() {
            return actUpdateOper;
        }

        public int getActWeek() {
            return actWeek;
        }

        public int getActYears() {
            return actYears;
        }

        /**
         * Returns undertakeSchoolList, the list filled from the undertakeSchoolList key, not the
         * schoolList-backed field; null if that key was absent.
         */
        public List<AsSchoolBean> getAsSchoolBeanList() {
            return undertakeSchoolList;
        }

        public List<AsTeacherBean> getAsTeacherBeanList() {
            return asTeacherBeanList;
        }

        /**
         * Status 1 maps to the first drawable, 0 to the second, and every other status, including
         * 2, to the third.
         */
        public int getCircleDrawableId() {
            if (actStatus == 1) {
                return R.drawable.activity_state_drawable_1;
            } else if (actStatus == 0) {
                return R.drawable.activity_state_drawable_2;
            } else {
                return R.drawable.activity_state_drawable_3;
            }
        }

        /**
         * The lint suppression covers building SimpleDateFormat without an explicit Locale.
         */
        @SuppressLint("SimpleDateFormat")
        public String getDate() {
            // A new SimpleDateFormat is built for each value, so no formatter instance is shared;
            // the result reads "时间：" then start and end in yyyy/MM/dd HH:mm joined by "~".
            return "时间：" + TimeUtils.millis2String(actStartTime, new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "~"
                    + TimeUtils.millis2String(actEndTime, new SimpleDateFormat("yyyy/MM/dd HH:mm"));
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        /**
         * Maps actLevel "1", "2" and "3" to "3分", "2分" and "1分", so a lower level number gives
         * more points; any other value gives "". actLevel must be non-null here, since a switch on
         * a null String throws NullPointerException.
         */
        public String getLevelScoreText() {
            switch (actLevel) {
                case "1":
                    return "3分";
                case "2":
                    return "2分";
                case "3":
                    return "1分";
                default:
                    return "";
            }
        }

        /**
         * Returns "" for a null or empty place, so callers get nothing to show rather than a bare
         * "地点：" prefix.
         */
        public String getLocation() {
            if (TextUtils.isEmpty(actPlace)) {
                return "";
            } else {
                return "地点：" + actPlace;
            }
        }

        public List<AsCreatorBean> getMultiCreateThList() {
            return multiCreateThList;
        }

        public String getParticipateTeacherIds() {
            return participateTeacherIds;
        }

        public int getPercentageValue() {
            return percentage;
        }

        /**
         * E.g. a percentage of 75 gives "75%"; the value is not clamped to the range 0 to 100.
         */
        public String getPercentageValueText() {
            return percentage + "%";
        }

        /**
         * Statuses 0, 1 and 2 map to the not-started, in-progress and ended texts; any other value
         * gives "".
         */
        public String getStateText() {
            switch (actStatus) {
                case 0:
                    return "还未开始";
                case 1:
                    return "正在进行";
                case 2:
                    return "已经结束";
                default:
                    return "";
            }
        }

        /**
         * Parses a fixed hex string per status: 1 gives #62d437, 0 gives #efa72b and anything else
         * gives #919191, the same three-way split that getCircleDrawableId uses.
         */
        public int getTextColor() {
            return Color.parseColor(actStatus == 1 ? "#62d437" : (actStatus == 0 ? "#efa72b" : "#919191"));
        }

        /**
         * actPeriod "1" or "2" adds the first- or second-term label between year and week; any
         * other value, including null, leaves the term out. E.g. actPeriod "2" with actWeek 5 ends
         * in "学年 下学期  第5周".
         */
        public String getTime() {
            if (TextUtils.equals(actPeriod, "1")) {
                return actYears + "学年 上学期  第" + actWeek + "周";
            } else if (TextUtils.equals(actPeriod, "2")) {
                return actYears + "学年 下学期  第" + actWeek + "周";
            } else {
                return actYears + "学年  第" + actWeek + "周";
            }
        }

        /**
         * The same actType "2" test that opens enableDoAction; getActBmStatues returns "" unless
         * this is true.
         */
        public boolean isEncrolledActivity() {
            return TextUtils.equals(actType, "2");
        }

        /**
         * Joins the school names from undertakeSchoolList with a full-width comma; e.g. schools A
         * and B give "承办学校：A，B", while a null list or only empty names gives "".
         */
        public String schoolText() {
            String schoolNames = "";
            if (undertakeSchoolList != null) {
                for (AsSchoolBean asSchoolBean : undertakeSchoolList) {
                    // While schoolNames is still empty the next name replaces it, so leading null
                    // or empty names leave no stray separator; a null name after a non-empty one
                    // is appended as the text "null".
                    if (TextUtils.isEmpty(schoolNames)) {
                        schoolNames = asSchoolBean.schoolName;
                    } else {
                        schoolNames = schoolNames + "，" + asSchoolBean.schoolName;
                    }
                }
            }
            if (TextUtils.isEmpty(schoolNames)) {
                return "";
            }
            return "承办学校：" + schoolNames;
        }

        public void setActAddress(String actAddress) {
            this.actAddress = actAddress;
        }

        public void setActAgenda(String actAgenda) {
            this.actAgenda = actAgenda;
        }

        public void setActDelete(int actDelete) {
            this.actDelete = actDelete;
        }

        public void setActDeleteOper(String actDeleteOper) {
            this.actDeleteOper = actDeleteOper;
        }

        public void setActDeleteTime(Object actDeleteTime) {
            this.actDeleteTime = actDeleteTime;
        }

        public void setActDesc(String actDesc) {
            this.actDesc = actDesc;
        }

        public void setActEndTime(long actEndTime) {
            this.actEndTime = actEndTime;
        }

        public void setActGrade(String actGrade) {
            this.actGrade = actGrade;
        }

        public void setActGradeIdList(String actGradeIdList) {
            this.actGradeIdList = actGradeIdList;
        }

        public void setActGradeStr(String actGradeStr) {
            this.actGradeStr = actGradeStr;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public void setActInfoIntroduce(String actInfoIntroduce) {
            this.actInfoIntroduce = actInfoIntroduce;
        }

        public void setActLatitude(String actLatitude) {
            this.actLatitude = actLatitude;
        }

        public void setActLevel(String actLevel) {
            this.actLevel = actLevel;
        }

        public void setActLevelStr(String actLevelStr) {
            this.actLevelStr = actLevelStr;
        }

        public void setActLongitude(String actLongitude) {
            this.actLongitude = actLongitude;
        }

        public void setActPartSchoolType(String actPartSchoolType) {
            this.actPartSchoolType = actPartSchoolType;
        }

        public void setActParticipant(int actParticipant) {
            this.actParticipant = actParticipant;
        }

        public void setActPartinTeacher(String actPartinTeacher) {
            this.actPartinTeacher = actPartinTeacher;
        }

        public void setActPeriod(String actPeriod) {
            this.actPeriod = actPeriod;
        }

        public void setActPeriodStr(String actPeriodStr) {
            this.actPeriodStr = actPeriodStr;
        }

        public void setActPlace(String actPlace) {
            this.actPlace = actPlace;
        }

        public void setActReflect(String actReflect) {
            this.actReflect = actReflect;
        }

        public void setActSchoolGroup(String actSchoolGroup) {
            this.actSchoolGroup = actSchoolGroup;
        }

        public void setActSchoolId(String actSchoolId) {
            this.actSchoolId = actSchoolId;
        }

        public void setActSection(String actSection) {
            this.actSection = actSection;
        }

        public void setActSectionStr(String actSectionStr) {
            this.actSectionStr = actSectionStr;
        }

        public void setActSignScope(int actSignScope) {
            this.actSignScope = actSignScope;
        }

        public void setActStartTime(long actStartTime) {
            this.actStartTime = actStartTime;
        }

        public void setActStatus(int actStatus) {
            this.actStatus = actStatus;
        }

        public void setActSubjectName(String actSubjectName) {
            this.actSubjectName = actSubjectName;
        }

        public void setActSubjectNameStr(String actSubjectNameStr) {
            this.actSubjectNameStr = actSubjectNameStr;
        }

        public void setActTeacherIdList(String actTeacherIdList) {
            this.actTeacherIdList = actTeacherIdList;
        }

        public void setActTeacherList(String actTeacherList) {
            this.actTeacherList = actTeacherList;
        }

        public void setActTheme(String actTheme) {
            this.actTheme = actTheme;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public void setActUpdateOper(String actUpdateOper) {
            this.actUpdateOper = actUpdateOper;
        }

        public void setActWeek(int actWeek) {
            this.actWeek = actWeek;
        }

        public void setActYears(int actYears) {
            this.actYears = actYears;
        }

        public void setParticipateTeacherIds(String participateTeacherIds) {
            this.participateTeacherIds = participateTeacherIds;
        }

        /**
         * True only when invitationCode is non-empty and the current user is either this
         * activity's creator or an admin.
         */
        public boolean showInvitationCode() {
            UserModuleServiceData.UserModule.TeacherDetailBean teacherDetailBean = HYXApplication.getInstance2().getUserModule().getTeacherDetail();
            // && binds tighter than ||, so this reads as (teacher detail present and actCreateThId
            // equals that teacher's thId as a string) or admin; an admin passes even with no
            // teacher detail. thId becomes a string by concatenation with "".
            if (teacherDetailBean != null && TextUtils.equals(actCreateThId, "" + (teacherDetailBean.getThId())) ||
                    HYXApplication.getInstance2().getUserModule().isAdmin()) {
                if (TextUtils.isEmpty(invitationCode)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        /**
         * True when actLiveUrl is non-null and non-empty.
         */
        public boolean showLine() {
            return !TextUtils.isEmpty(actLiveUrl);
        }
    }

    /**
     * School record; schoolName has no setter and is read directly by schoolText and through
     * getAsSchoolName.
     */
    public static class AsSchoolBean implements Serializable {
        private int asActId;
        private int asId;
        private String asSchoolGroup;
        private int asSchoolId;
        private long asTime;
        private String schoolLogo;
        private String schoolName;

        public int getAsActId() {
            return asActId;
        }

        public int getAsId() {
            return asId;
        }

        public String getAsSchoolGroup() {
            return asSchoolGroup;
        }

        public int getAsSchoolId() {
            return asSchoolId;
        }

        public String getAsSchoolName() {
            return schoolName;
        }

        public long getAsTime() {
            return asTime;
        }

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public void setAsActId(int asActId) {
            this.asActId = asActId;
        }

        public void setAsId(int asId) {
            this.asId = asId;
        }

        public void setAsSchoolGroup(String asSchoolGroup) {
            this.asSchoolGroup = asSchoolGroup;
        }

        public void setAsSchoolId(int asSchoolId) {
            this.asSchoolId = asSchoolId;
        }

        public void setSchoolLogo(String schoolLogo) {
            this.schoolLogo = schoolLogo;
        }
    }

    /**
     * Teacher record; evaluateFlg is false when the JSON omits it, since a boolean field defaults
     * to false.
     */
    public static class AsTeacherBean implements Serializable {
        private int atActId;
        private int atId;
        private String atTeacherId;
        private String atTeacherName;
        private long atTime;
        private String atTitle;
        private String teacherSchoolName;
        private String thPic;
        private boolean evaluateFlg;

        public boolean isEvaluateFlg() {
            return evaluateFlg;
        }

        public int getAtActId() {
            return atActId;
        }

        public int getAtId() {
            return atId;
        }

        public String getAtTeacherId() {
            return atTeacherId;
        }

        public String getAtTeacherName() {
            return atTeacherName;
        }

        public long getAtTime() {
            return atTime;
        }

        public String getAtTitle() {
            return atTitle;
        }

        public String getTeacherSchoolName() {
            return teacherSchoolName;
        }

        public String getThPic() {
            return thPic;
        }

        public void setAtActId(int atActId) {
            this.atActId = atActId;
        }

        public void setAtId(int atId) {
            this.atId = atId;
        }

        public void setAtTeacherId(String atTeacherId) {
            this.atTeacherId = atTeacherId;
        }

        public void setAtTeacherName(String atTeacherName) {
            this.atTeacherName = atTeacherName;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }

        public void setAtTitle(String atTitle) {
            this.atTitle = atTitle;
        }

        public void setThPic(String thPic) {
            this.thPic = thPic;
        }
    }

    /**
     * Creator record whose getters reuse AsTeacherBean's method names, with thName behind
     * getAtTeacherName and thGraduateSchool behind getTeacherSchoolName; the empty-string defaults
     * keep each getter non-null when a key is absent.
     */
    public static class AsCreatorBean implements Serializable {
        private String thName = "";
        private String thPic = "";
        private String thGraduateSchool = "";

        public String getAtTeacherName() {
            return thName;
        }

        public String getTeacherSchoolName() {
            return thGraduateSchool;
        }

        public String getThPic() {
            return thPic;
        }
    }
}
