/*
 * Gson response carrying one activity evaluation detail under the key object. The detail holds the
 * average total, the per-dimension averages, the per-item averages with group titles, the template
 * type and the teacher being evaluated. Reading it through getActiveEvaluateDetailBean also
 * reorders the item averages by group title, so items of one group sit together.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ActiveEvaluateDetailServiceBean extends ServiceData implements Serializable {

    /**
     * 评价详情
     */
    @SerializedName(value = "object")
    private ActiveEvaluateDetailBean activeEvaluateDetailBean;

    /**
     * Sorts selectedBusiEvaluateItemsList in place on every call, so the stored list and any
     * earlier reference to it change too. The detail, its list and each avgGroupTitle must be
     * non-null, or a NullPointerException is thrown. The order comes from String.compareTo and the
     * sort is stable: groups B, A, B become A, B, B, with the two B items keeping their order.
     */
    public ActiveEvaluateDetailBean getActiveEvaluateDetailBean() {
        Collections.sort(activeEvaluateDetailBean.getSelectedBusiEvaluateItemsList(), (item1, item2) -> {
            return item1.getAvgGroupTitle().compareTo(item2.getAvgGroupTitle());
        });
        return activeEvaluateDetailBean;
    }

    /**
     * 活动评价详情
     */
    public static class ActiveEvaluateDetailBean implements Serializable {
        /**
         * selectedThId	String	所选活动编号
         */
        private String selectedThId = "";
        /**
         * templateType	String	评价过程所选类型
         */
        private String templateType;
        /**
         * evaluateItemDtoList	List	评价列表
         */
        private List<ActiveDtoBean> evaluateItemDtoList;
        /**
         * dbCurrentAvgTotal	float	评价平均分
         */
        private float dbCurrentAvgTotal;
        /**
         * selectedBusiActivityTeacher	AsTeacherBean	报名教师
         */
        private EducationActivityServiceBean.AsTeacherBean selectedBusiActivityTeacher;
        /**
         * selectedBusiEvaluateItemsList	List	评价项平均分
         */
        private List<ActiveDtoItemBean> selectedBusiEvaluateItemsList;

        public float getDbCurrentAvgTotal() {
            return dbCurrentAvgTotal;
        }

        public List<ActiveDtoBean> getEvaluateItemDtoList() {
            return evaluateItemDtoList;
        }

        public EducationActivityServiceBean.AsTeacherBean getSelectedBusiActivityTeacher() {
            return selectedBusiActivityTeacher;
        }

        public List<ActiveDtoItemBean> getSelectedBusiEvaluateItemsList() {
            return selectedBusiEvaluateItemsList;
        }

        public String getTemplateType() {
            return templateType;
        }
    }

    /**
     * Per-dimension average with its title.
     */
    public static class ActiveDtoBean implements Serializable {

        private String avgTitle;
        private float dbAvgTotal;

        public String getAvgTitle() {
            return avgTitle;
        }

        public float getDbAvgTotal() {
            return dbAvgTotal;
        }
    }

    /**
     * One item average. The empty-string defaults keep the sort in getActiveEvaluateDetailBean
     * from failing when a title key is missing.
     */
    public static class ActiveDtoItemBean implements Serializable {
        private String avgGroupTitle = "";
        private String avgTitle = "";
        private float dbAvgTotal = 0L;

        public String getAvgGroupTitle() {
            return avgGroupTitle;
        }

        public String getAvgTitle() {
            return avgTitle;
        }

        public float getDbAvgTotal() {
            return dbAvgTotal;
        }

        @Override
        public String toString() {
            if (avgGroupTitle == "") {
                return "";
            } else {
                return avgGroupTitle;
            }
        }
    }
}
