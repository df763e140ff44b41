/*
 * Carries the result lists of an activity as parsed by Gson: videos arrive under "objectList" and
 * pictures under "objectList1", each element an ActiveRecordBean. A record decides whether it is a
 * picture or a video by passing its path to CommonUtils, and it formats its own submission time
 * for display.
 */
package com.jalsafen.android.hyx.entry;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 活动成果
 */
public class ActiveRecordServiceBean extends ServiceData implements Serializable {

    /**
     * The key mapping is easy to invert: "objectList" is the video list and "objectList1" the
     * picture list; swapping the annotations would put each kind in the other list.
     */
    @SerializedName("objectList")
    List<ActiveRecordBean> activeVideoRecordBeanList;//视频

    @SerializedName("objectList1")
    List<ActiveRecordBean> activePhotoRecordBeanList;//图片

    public List<ActiveRecordBean> getActivePhotoRecordBeanList() {
        return activePhotoRecordBeanList;
    }

    public List<ActiveRecordBean> getActiveVideoRecordBeanList() {
        return activeVideoRecordBeanList;
    }


    /**
     * String fields start as "", so when Gson builds a record through its no-argument constructor
     * and a key is missing, the getters return an empty string instead of null.
     */
    public static class ActiveRecordBean implements Serializable {

        /**
         * 递加id
         */
        private String recordId = "";

        /**
         * 活动id
         */
        private String recordActId = "";

        /**
         * 作品名称
         */
        private String recordTitle = "";

        /**
         * 文件路径
         */
        private String recordPath = "";

        /**
         * 成果提交人id
         */
        private String recordManId = "";

        /**
         * 成果提交者名称
         */
        private String recordMan = "";

        /**
         * 成果的文件类型
         */
        private String recordFileType = "";

        /**
         * 成果的提交时间
         */
        private long recordTime;


        /**
         * Formats recordTime with "yyyy/MM/dd"; a missing time stays 0 and is formatted from 0.
         */
        public String getFileDate() {
            return TimeUtils.millis2String(recordTime, new SimpleDateFormat("yyyy/MM/dd"));
        }

        /**
         * 判断成果的类型
         */
        public boolean isPhoto() {
            // The type is judged from recordPath alone, not from recordFileType, which is only
            // exposed through its getter.
            return CommonUtils.isImageFile(recordPath);
        }

        public boolean isVideo() {
            return CommonUtils.isVideoFile(recordPath);
        }

        public String getFileImageUrl() {
            return recordPath;
        }


        public String getRecordActId() {
            return recordActId;
        }

        public String getRecordFileType() {
            return recordFileType;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getRecordMan() {
            return recordMan;
        }

        public String getRecordManId() {
            return recordManId;
        }

        public String getRecordPath() {
            return recordPath;
        }

        public long getRecordTime() {
            return recordTime;
        }

        public String getRecordTitle() {
            return recordTitle;
        }
    }
}
