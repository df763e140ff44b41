/*
 * Upgrade details held as three strings (a download address, a version code and a version
 * description), exposed read-only through getters with no setters.
 */
package com.jalsafen.android.hyx.entry;

import java.io.Serializable;

/**
 * 升级信息
 */

public class ApplicationUpgradeServiceBean implements Serializable {

    private String downloadUrl;
    private String versionCode;
    private String versionDes;


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDes() {
        return versionDes;
    }
}
