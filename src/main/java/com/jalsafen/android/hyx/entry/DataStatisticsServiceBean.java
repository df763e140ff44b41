package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of report/levelData and report/weekData: activity counts per level name or per week.
 */
public class DataStatisticsServiceBean extends ServiceData implements Serializable {

    @SerializedName("objectList")
    private List<DataStatisticsBean> dataStatisticsBeanList;

    public List<DataStatisticsBean> getDataStatisticsBeanList() {
        return dataStatisticsBeanList;
    }

    public static class DataStatisticsBean implements Serializable {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
