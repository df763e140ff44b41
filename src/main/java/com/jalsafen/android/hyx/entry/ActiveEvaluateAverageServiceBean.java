/*
 * Gson response whose key object is a list of per-question average scores. Each
 * ActiveAverageEvaluateBean starts with -1 in its numeric fields and an empty itemScore, so keys
 * absent from the JSON keep those markers. Callers read the score either as text or parsed into a
 * float, along with the question group, number and title.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActiveEvaluateAverageServiceBean extends ServiceData implements Serializable {

    /**
     * 评价平均分
     */
    @SerializedName(value = "object")
    private List<ActiveAverageEvaluateBean> activeAverageEvaluateBeanList;

    /**
     * Null when the response lacks the key object.
     */
    public List<ActiveAverageEvaluateBean> getActiveAverageEvaluateBeanList() {
        return activeAverageEvaluateBeanList;
    }

    public static class ActiveAverageEvaluateBean implements Serializable {

        /**
         * itemAtId	int	附件编号
         */
        private int itemAtId = -1;
        /**
         * itemEvaluateGroup	String	评价过程分类
         */
        private String itemEvaluateGroup;
        /**
         * itemEvaluateId	int	测评习题编号
         */
        private int itemEvaluateId = -1;
        /**
         * itemScore	String	习题得分
         */
        private String itemScore = "";
        /**
         * itemTermId	int	测评编号
         */
        private int itemTermId = -1;
        /**
         * itemsActId	int	教研活动编号
         */
        private int itemsActId = -1;
        /**
         * itemsId	int	编号
         */
        private int itemsId = -1;
        /**
         * sqlScoreSetting	String	评分标识
         */
        private String sqlScoreSetting;
        /**
         * termClassify	int	类型
         */
        private int termClassify = -1;
        /**
         * termDelete	int	是否删除
         */
        private int termDelete = -1;
        /**
         * termGroup	String	组别
         */
        private String termGroup;
        /**
         * termId	int	题目序号
         */
        private int termId = -1;
        /**
         * termScore	float	得分
         */
        private float termScore = -1.0F;
        /**
         * termStatus	int	状态
         */
        private int termStatus = -1;
        /**
         * termTitle	String	题目内容
         */
        private String termTitle;

        /**
         * 评价时间
         */
        private String evaluateTime;

        /**
         * Raw score text; it is empty when the response sent none.
         */
        public String getItemScore() {
            return itemScore;
        }

        /**
         * Parses itemScore. An empty, null or non-numeric value prints a stack trace and yields 0:
         * "4.5" gives 4.5, while "" gives 0.
         */
        public float getItemScoreValue() {
            try {
                return Float.parseFloat(itemScore);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        public String getTermGroup() {
            return termGroup;
        }

        /**
         * Returns termScore as stored, or -1.0 when the key was missing from the JSON.
         */
        public float getTermScore() {
            try {
                return termScore;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Returns false for every item, whatever the data holds.
         */
        public boolean isEvaluateFlg() {
            return false;
        }

        /**
         * 题目序号
         */
        public int getTermId() {
            return termId;
        }

        /**
         * 习题内容
         */
        public String getTermTitle() {
            return termTitle;
        }
    }
}
