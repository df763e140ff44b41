// Stand-in for the maker's own download module (com.download.library, not published anywhere):
// com.download.library.model.DownloadInfo - one download: the URL, the file it goes to, and how far it got.
package com.download.library.model;

public class DownloadInfo {
    private String mUrl;
    private String mFilePath;
    private boolean mOverwrite = false;
    private volatile long mDownloadedSize;
    private volatile long mTotalSize;
    private volatile String mErrorMessage;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /** With overwrite the file is fetched again even when it already exists; without, an existing file counts as done. */
    public void setOverwrite(boolean overwrite) {
        mOverwrite = overwrite;
    }

    public boolean isOverwrite() {
        return mOverwrite;
    }

    public void setDownloadedSize(long downloadedSize) {
        mDownloadedSize = downloadedSize;
    }

    /** Bytes written so far. */
    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /** Length announced by the server (0 while unknown; the final size once done). */
    public long getTotalSize() {
        return mTotalSize;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    /** Why the download failed, after onDownloadError. */
    public String getErrorMessage() {
        return mErrorMessage;
    }
}
