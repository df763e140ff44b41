/*
 * Wraps one page of news entries that Gson parses from the "object" key into PageData. Each entry
 * exposes its title, its route URL and its publish time as the server sent it.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsServiceBean extends ServiceData implements Serializable {

    @SerializedName("object")
    PageData<NewsBean> newsPageData;

    public PageData<NewsBean> getNewsPageData() {
        return newsPageData;
    }

    public static class NewsBean implements Serializable {
        /**
         * Fields default to "", so an entry missing a key returns an empty string instead of null.
         */
        private String contentId = "";
        private String contentRouteUrl = "";
        private String publishTime = "";
        private String title = "";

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
