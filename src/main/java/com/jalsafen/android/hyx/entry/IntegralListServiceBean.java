/*
 * Holds the list of point rules parsed from the "object" key and renders it as one HTML string for
 * a text view. getContent groups the rules by ruleType and writes each group as a black heading
 * from getRuleName, with each matching rule's ruleDetails in gray below it. A blank line follows
 * every group. Groups appear in the order in which their type first occurs in the list.
 */
package com.jalsafen.android.hyx.entry;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分规则
 */
public class IntegralListServiceBean extends ServiceData implements Serializable {

    @SerializedName("object")
    private ArrayList<IntegralInfoBean> integralInfoBeans;

    /**
     * Null or empty codes return "" before the switch, which would otherwise throw on null. Codes
     * not listed also return "", which leaves that group's heading blank.
     */
    private String getRuleName(String recType) {
        if (TextUtils.isEmpty(recType)) {
            return "";
        }
        switch (recType) {
            case "1":
                return "活动参与";
            case "11": // 教研评价
                return "教研评价";
            case "12":// 活动讨论
                return "活动讨论";
            case "13": // 上传资料
                return "上传资料";
            case "14": // 社区发帖
                return "社区发帖";
            case "15": // 优课上传
                return "优课上传";
            case "16": // 优课播放
                return "优课播放";
            case "17": // 优课评论
                return "优课评论";

            default:
                return "";
        }
    }

    /**
     * A null list gives an empty string, and an empty list does too.
     */
    public String getContent() {
        StringBuilder stringBuffer = new StringBuilder();
        if (integralInfoBeans != null) {
            // The first pass keeps the distinct rule types in first-seen order, so types "11",
            // "12", "11" yield "11", "12".
            ArrayList<String> newArrayList = new ArrayList<>();
            for (int i = 0; i < integralInfoBeans.size(); i++) {
                IntegralInfoBean infoBean = integralInfoBeans.get(i);
                if (!newArrayList.contains(infoBean.getRuleType())) {
                    newArrayList.add(infoBean.getRuleType());
                }
            }
            // The second pass scans the whole list once for each distinct type. In the example
            // above, the "11" heading is followed by the details of entries 0 and 2, and the "12"
            // heading by entry 1. The work grows with the number of entries times the number of
            // types.
            for (int i = 0; i < newArrayList.size(); i++) {
                String recType = newArrayList.get(i);
                stringBuffer.append("<font color = '#000000' >").append(getRuleName(recType)).append("</font><br/>");
                for (int j = 0; j < integralInfoBeans.size(); j++) {
                    // TextUtils.equals treats two nulls as equal, so entries with a null type are
                    // grouped together under an empty heading.
                    if (TextUtils.equals(integralInfoBeans.get(j).getRuleType(), recType)) {
                        stringBuffer.append("<font color = '#999999' >").append(integralInfoBeans.get(j).getRuleDetails())
                                .append("</font><br/>");
                    }
                }
                stringBuffer.append("<br/>");
            }
        }
        return stringBuffer.toString();
    }

    public ArrayList<IntegralInfoBean> getIntegralInfoBeans() {
        return integralInfoBeans;
    }

    public void setIntegralInfoBeans(ArrayList<IntegralInfoBean> integralInfoBeans) {
        this.integralInfoBeans = integralInfoBeans;
    }

    /**
     * One rule entry. Its fields have no initial values, so keys missing from the JSON leave the
     * strings null and the numbers 0.
     */
    public static class IntegralInfoBean implements Serializable {
        private String ruleDetails; // 积分规则描述
        private int ruleId; // 积分持久化编号
        private int ruleIntegral; // 获得的积分数
        private String ruleRange; // 获得积分的范围
        private long ruleTime; // 获得积分的时间
        private String ruleType;
        private String typeName; // 积分规则类型名称

        public String getRuleDetails() {
            return ruleDetails;
        }

        public int getRuleId() {
            return ruleId;
        }

        public int getRuleIntegral() {
            return ruleIntegral;
        }

        public String getRuleRange() {
            return ruleRange;
        }

        public long getRuleTime() {
            return ruleTime;
        }

        public String getRuleType() {
            return ruleType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setRuleDetails(String ruleDetails) {
            this.ruleDetails = ruleDetails;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public void setRuleIntegral(int ruleIntegral) {
            this.ruleIntegral = ruleIntegral;
        }

        public void setRuleRange(String ruleRange) {
            this.ruleRange = ruleRange;
        }

        public void setRuleTime(long ruleTime) {
            this.ruleTime = ruleTime;
        }

        public void setRuleType(String ruleType) {
            this.ruleType = ruleType;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

    }

}
