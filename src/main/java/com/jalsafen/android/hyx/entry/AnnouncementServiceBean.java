/*
 * Announcement response in which the JSON "object" key is read into a page of announcement items,
 * each giving a title, publish time and content address as strings.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 公告 返回
 */

public class AnnouncementServiceBean extends ServiceData implements Serializable {

    /**
     * Gson fills this field from the "object" key because of the annotation.
     */
    @SerializedName("object")
    PageData<AnnouncementBean> announcementPageData;

    public PageData<AnnouncementBean> getAnnouncementPageData() {
        return announcementPageData;
    }

    public static class AnnouncementBean implements Serializable {

        /**
         * Every field starts as an empty string rather than null.
         */
        private String contentId = "";//公告ID

        private String contentRouteUrl = "";//公告内容地址

        private String publishTime = "";//公告发表时间

        private String title = "";//公告标题

        public String getContentRouteUrl() {
            return contentRouteUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getTitle() {
            return title;
        }
    }


}
