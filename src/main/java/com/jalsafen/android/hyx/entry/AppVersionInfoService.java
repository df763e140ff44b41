/*
 * App version-check response. The "result" key carries the version details, and resultCode decides
 * success through isSuccessful. In AppVersionInfo, annotations map the JSON keys appDesc, remark
 * and appVersion onto the fields summary, sourceUrl and version. Callers should look up JSON keys
 * in the annotations, not the field names.
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取app版本信息返回
 */

public class AppVersionInfoService implements Serializable {

    /**
     * Filled from the JSON key "result"; this is separate from the nested class's own string field
     * named result.
     */
    @SerializedName("result")
    private AppVersionInfo appVersionInfo;
    private String message;
    private int resultCode;

    public AppVersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 接口调用 是否成功
     */
    public boolean isSuccessful() {
        // Exactly two codes count as success, 0 and -9; any other value, such as 1 or -1, returns
        // false.
        if (resultCode == 0 || resultCode == -9) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-static inner class, so Java code that constructs one needs an enclosing
     * AppVersionInfoService instance. The fixed serialVersionUID keeps the serialized form's
     * version id stable.
     */
    public class AppVersionInfo implements Serializable {
        private static final long serialVersionUID = -5043626425846398459L;

        private String appLogo; // 应用logo;
        @SerializedName("appDesc")
        private String summary; // app的描述;
        @SerializedName("remark")
        private String sourceUrl; // 源地址;
        @SerializedName("appVersion")
        private String version; // 版本号
        /**
         * Stays the string "0" until set; getForceUpgrade returns this string rather than a
         * boolean.
         */
        public String forceUpgrade = "0";
        public String packageName = "";
        public String appName = "";
        public String result;
        @SerializedName("website")
        public String website;

        public AppVersionInfo() {

        }

        /**
         * Fills only the four private fields; forceUpgrade, packageName, appName, result and
         * website keep their initial values.
         */
        public AppVersionInfo(String appLogo, String summary, String version,
                              String sourceUrl) {
            super();
            this.appLogo = appLogo;
            this.summary = summary;
            this.version = version;
            this.sourceUrl = sourceUrl;
        }

        public String getAppLogo() {
            return appLogo;
        }

        public String getForceUpgrade() {
            return forceUpgrade;
        }

        public String getResult() {
            return result;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getVersion() {
            return version;
        }

        public String getWebsite() {
            return website;
        }

        public void setAppLogo(String appLogo) {
            this.appLogo = appLogo;
        }

        public void setForceUpgrade(String forceUpgrade) {
            this.forceUpgrade = forceUpgrade;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
