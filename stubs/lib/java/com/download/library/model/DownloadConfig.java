// Stand-in for the maker's own download module (com.download.library, not published anywhere):
// com.download.library.model.DownloadConfig - the module-wide host (base URL) that relative download URLs are
// resolved against.
package com.download.library.model;

public class DownloadConfig {
    private static final DownloadConfig INSTANCE = new DownloadConfig();
    private volatile String mHost;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getHost() {
        return mHost;
    }
}
