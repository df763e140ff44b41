/*
 * Carries a list of notice messages from "objectList" and a total count from "object". Each
 * NoticeBean turns its fields into display values. getDate formats the send time, while
 * getViewAlpha and getMessageIcon both read mesStatus, where "1" selects the read icon and a
 * dimmed row.
 */
package com.jalsafen.android.hyx.entry;

import com.android.library.core.utils.TimeUtils;
import com.google.gson.annotations.SerializedName;
import com.jalsafen.android.hyx.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class NoticeServiceBean extends ServiceData implements Serializable {

    @SerializedName("objectList")
    List<NoticeBean> noticeBeanPageData;

    @SerializedName("object")
    int totleNumber;

    public List<NoticeBean> getNoticeBeanPageData() {
        return noticeBeanPageData;
    }

    public int getTotleNumber() {
        return totleNumber;
    }

    /**
     * Fields have no initial values, so missing keys leave the strings null and mesTime 0.
     */
    public static class NoticeBean implements Serializable {

        private String mesBusinessId;
        private String mesContent;
        private String mesId;
        private String mesRecvId;
        private String mesSenderId;
        private String mesStatus;
        private String mesSubject;
        private long mesTime;
        private String mseType;

        /**
         * Formats mesTime as a two-digit month and day, each followed by its Chinese character. It
         * uses the device's default locale and a new formatter on each call.
         */
        public String getDate() {
            return TimeUtils.millis2String(mesTime, new SimpleDateFormat("MM月dd日"));
        }

        /**
         * Status "1" gives half opacity, and any other value, null included, gives full opacity.
         * The null check comes first so that a missing status does not throw.
         */
        public float getViewAlpha() {
            if (mesStatus != null && mesStatus.equals("1")) {
                return 0.5f;
            }
            return 1f;
        }

        public String getMesBusinessId() {
            return mesBusinessId;
        }

        public String getMesContent() {
            return mesContent;
        }

        public String getMesId() {
            return mesId;
        }

        public String getMesRecvId() {
            return mesRecvId;
        }

        public String getMesSenderId() {
            return mesSenderId;
        }

        public String getMesStatus() {
            return mesStatus;
        }

        public String getMesSubject() {
            return mesSubject;
        }

        public long getMesTime() {
            return mesTime;
        }

        /**
         * Uses the same status test as getViewAlpha, so the icon and the opacity change together.
         * Keep the two conditions in step when editing either one.
         */
        public int getMessageIcon() {

            if (mesStatus != null && mesStatus.equals("1")) {
                return R.drawable.message_read;
            }
            return R.drawable.message_new;
        }

        public String getMseType() {
            return mseType;
        }

        public void setMesBusinessId(String mesBusinessId) {
            this.mesBusinessId = mesBusinessId;
        }

        public void setMesContent(String mesContent) {
            this.mesContent = mesContent;
        }

        public void setMesId(String mesId) {
            this.mesId = mesId;
        }

        public void setMesRecvId(String mesRecvId) {
            this.mesRecvId = mesRecvId;
        }

        public void setMesSenderId(String mesSenderId) {
            this.mesSenderId = mesSenderId;
        }

        public void setMesStatus(String mesStatus) {
            this.mesStatus = mesStatus;
        }

        public void setMesSubject(String mesSubject) {
            this.mesSubject = mesSubject;
        }

        public void setMesTime(long mesTime) {
            this.mesTime = mesTime;
        }

        public void setMseType(String mseType) {
            this.mseType = mseType;
        }
    }
}
