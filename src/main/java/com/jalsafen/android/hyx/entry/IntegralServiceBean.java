/*
 * Holds the total point count from "object" and a per-type point map from "object1", and turns
 * that map into a list of IntegralBean rows on demand. getIntegralList builds the rows on the
 * first call that finds the map non-empty and returns that same list afterwards. It names each row
 * through getName.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 积分详情
 */
public class IntegralServiceBean extends ServiceData implements Serializable {

    @SerializedName("object")
    int object = 0; // 总积分

    @SerializedName("object1")
    HashMap<String, Integer> object1;

    List<IntegralBean> integralList = new ArrayList<>();

    /**
     * A null key would throw NullPointerException in this switch. Unknown codes give an empty
     * name.
     */
    private String getName(String recType) {
        switch (recType) {
            case "11":// 教研评价
                return "教研评价";
            case "12":// 活动讨论
                return "活动讨论";
            case "13":// 上传资料
                return "上传资料";
            case "14":// 社区发帖
                return "社区发帖";
            case "15":// 优课上传
                return "优课上传";
            case "16":// 优课播放
                return "优课播放";
            case "17":// 优课评论
                return "优课评论";
            case "1":
                return "活动参与";
            default:
                return "";
        }
    }

    public List<IntegralBean> getIntegralList() {
        // Rows are built only while the list is empty, so changes to object1 after the rows exist
        // are not reflected. Row order follows HashMap key iteration and is not fixed.
        if (integralList.size() == 0 && object1 != null) {
            Set<String> strings = object1.keySet();
            for (String string : strings) {
                IntegralBean bean = new IntegralBean(string, getName(string), object1.get(string));
                integralList.add(bean);
            }
        }
        return integralList;
    }

    /**
     * One row holding a type code, its display name and a score, which getScore returns as text.
     */
    public static class IntegralBean implements Serializable {
        private String recType = "";
        private String name = "";
        private int score = 0;

        public IntegralBean(String recType, String name, int score) {
            this.recType = recType;
            this.name = name;
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public String getRecType() {
            return recType;
        }

        public String getScore() {
            return score + "";
        }
    }

}
