/*
 * Gson response for the evaluation process of an activity, read from the key object.
 * ActiveEvaluateListBean groups the template type, the selected teacher and their id, the other
 * signed-up teachers, a map of group scores and the evaluated items. Each ActiveEvaluateBean is
 * one question with its score, group, author and time. Every field has both a getter and a setter,
 * so items can also be built or edited in code, and getScore turns the stored score text into a
 * star label.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ActiveEvaluateListServiceBean extends ServiceData implements Serializable {

    /**
     * 评价过程
     */
    @SerializedName(value = "object")
    private ActiveEvaluateListBean activeEvaluateListBean;

    /**
     * Null when the response lacks the key object.
     */
    public ActiveEvaluateListBean getActiveEvaluateListBean() {
        return activeEvaluateListBean;
    }

    /**
     * The list, map and teacher fields start null and the strings start empty, so keys absent from
     * the JSON leave exactly those values.
     */
    public static class ActiveEvaluateListBean implements Serializable {
        /**
         * templateType	String	评价过程所选类型
         */
        private String templateType ="";
        /**
         * selectedBusiEvaluateItemsList	List	评价信息
         */
        private List<ActiveEvaluateBean> selectedBusiEvaluateItemsList=null;
        /**
         * termGroupScoreMap	HashMap	组之间分值
         */
        private HashMap<String,Float> termGroupScoreMap=null;
        /**
         * selectedBusiActivityTeacher	AsTeacherBean	选择的老师
         */
        private EducationActivityServiceBean.AsTeacherBean selectedBusiActivityTeacher=null;
        /**
         * evaluateFlg	boolean	未做0-100评价,但不影响其他计算
         */
        private boolean evaluateFlg;
        /**
         * busiActivitySignedTeacherList	List	其他老师的数据信息
         */
        private List<EducationActivityServiceBean.AsTeacherBean> busiActivitySignedTeacherList=null;
        /**
         * selectedThId	String	所选主题编号
         */
        private String selectedThId="";

        /**
         * Other signed-up teachers; null if the key is absent.
         */
        public List<EducationActivityServiceBean.AsTeacherBean> getBusiActivitySignedTeacherList() {
            return busiActivitySignedTeacherList;
        }

        public EducationActivityServiceBean.AsTeacherBean getSelectedBusiActivityTeacher() {
            return selectedBusiActivityTeacher;
        }

        /**
         * Items for the selected teacher; null if the key is absent, so check before iterating.
         */
        public List<ActiveEvaluateBean> getSelectedBusiEvaluateItemsList() {
            return selectedBusiEvaluateItemsList;
        }

        /**
         * Empty string rather than null when the key is absent.
         */
        public String getSelectedThId() {
            return selectedThId;
        }

        public String getTemplateType() {
            return templateType;
        }

        /**
         * Maps a string key to a float score for each group. It is null when the key is absent, so
         * check it before lookup.
         */
        public HashMap<String, Float> getTermGroupScoreMap() {
            return termGroupScoreMap;
        }

        /**
         * False when the key is missing, since a boolean field defaults to false.
         */
        public boolean isEvaluateFlg() {
            return evaluateFlg;
        }
    }

    /**
     * One evaluated question. Most ids are held as strings, while itemAtId and itemEvaluateId are
     * ints, and termScore starts at 0.
     */
    public static class ActiveEvaluateBean implements Serializable {
        /**
         * itemAtId	int	附件编号
         */
        private int itemAtId;
        /**
         * itemEvaluateGroup	String	评价过程分类
         */
        private String itemEvaluateGroup;
        /**
         * itemEvaluateId	int	测评习题编号
         */
        private int itemEvaluateId;
        /**
         * itemMan	String	测评人
         */
        private String itemMan;
        /**
         * itemManId	String	测评人编号
         */
        private String itemManId;
        /**
         * itemScore	String	习题得分
         */
        private String itemScore;
        /**
         * itemTermId	String	测评编号
         */
        private String itemTermId;
        /**
         * itemsActId	String	教研活动编号
         */
        private String itemsActId;
        /**
         * itemsId	String	编号
         */
        private String itemsId;
        /**
         * sqlScoreSetting	String	评分标识
         */
        private String sqlScoreSetting;
        /**
         * termClassify	String	类型
         */
        private String termClassify;
        /**
         * termDelete	String	是否删除
         */
        private String termDelete;
        /**
         * termGroup	String	组别
         */
        private String termGroup;
        /**
         * termId	String	题目序号
         */
        private String termId;
        /**
         * termScore	float	分值
         */
        private float termScore=0;
        /**
         * termStatus	String	状态
         */
        private String termStatus;
        /**
         * termTitle	String	题目内容
         */
        private String termTitle;
        /**
         * evaluateTime	long	评价时间
         */
        private long evaluateTime;

        /**
         * Returns the long time boxed as a Long behind an Object type, so callers must cast before
         * doing arithmetic; setEvaluateTime takes the plain long.
         */
        public Object getEvaluateTime() {
            return evaluateTime;
        }

        public int getItemAtId() {
            return itemAtId;
        }

        public String getItemEvaluateGroup() {
            return itemEvaluateGroup;
        }

        public int getItemEvaluateId() {
            return itemEvaluateId;
        }

        public String getItemMan() {
            return itemMan;
        }

        public String getItemManId() {
            return itemManId;
        }

        /**
         * Raw score text, which getScore uses unchanged.
         */
        public String getItemScore() {
            return itemScore;
        }

        public String getItemTermId() {
            return itemTermId;
        }

        public String getItemsActId() {
            return itemsActId;
        }

        public String getItemsId() {
            return itemsId;
        }

        /**
         * Appends 星 to itemScore, so "4" gives "4星"; a null score gives "null星" through string
         * concatenation.
         */
        public String getScore(){
            return itemScore+"星";
        }
        public String getSqlScoreSetting() {
            return sqlScoreSetting;
        }

        public String getTermClassify() {
            return termClassify;
        }

        public String getTermDelete() {
            return termDelete;
        }

        public String getTermGroup() {
            return termGroup;
        }

        /**
         * The question number is kept as text here, unlike the int termId in
         * ActiveAverageEvaluateBean.
         */
        public String getTermId() {
            return termId;
        }

        /**
         * Float score, 0 unless the JSON or setTermScore sets it.
         */
        public float getTermScore() {
            return termScore;
        }

        public String getTermStatus() {
            return termStatus;
        }

        public String getTermTitle() {
            return termTitle;
        }

        /**
         * The setters below replace single fields without validation; the matching getters and
         * getScore return whatever is written here.
         */
        public void setEvaluateTime(long evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public void setItemAtId(int itemAtId) {
            this.itemAtId = itemAtId;
        }

        public void setItemEvaluateGroup(String itemEvaluateGroup) {
            this.itemEvaluateGroup = itemEvaluateGroup;
        }

        public void setItemEvaluateId(int itemEvaluateId) {
            this.itemEvaluateId = itemEvaluateId;
        }

        public void setItemMan(String itemMan) {
            this.itemMan = itemMan;
        }

        public void setItemManId(String itemManId) {
            this.itemManId = itemManId;
        }

        /**
         * Stored as text; getScore shows it with 星 appended and no numeric check.
         */
        public void setItemScore(String itemScore) {
            this.itemScore = itemScore;
        }

        public void setItemTermId(String itemTermId) {
            this.itemTermId = itemTermId;
        }

        public void setItemsActId(String itemsActId) {
            this.itemsActId = itemsActId;
        }

        public void setItemsId(String itemsId) {
            this.itemsId = itemsId;
        }

        public void setSqlScoreSetting(String sqlScoreSetting) {
            this.sqlScoreSetting = sqlScoreSetting;
        }

        public void setTermClassify(String termClassify) {
            this.termClassify = termClassify;
        }

        public void setTermDelete(String termDelete) {
            this.termDelete = termDelete;
        }

        public void setTermGroup(String termGroup) {
            this.termGroup = termGroup;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public void setTermScore(float termScore) {
            this.termScore = termScore;
        }

        public void setTermStatus(String termStatus) {
            this.termStatus = termStatus;
        }

        public void setTermTitle(String termTitle) {
            this.termTitle = termTitle;
        }

    }
}
