package com.android.library.core.download;

/**
 * Download events, on the main thread. url is the task's download URL and filePath its cache file
 * path. A task reports start, loading (total and current in bytes, speed in bytes per second),
 * then one of success, failure or stop, and finish last.
 */
public interface DownloadListener {

    void onDownLoadStart(String url, String filePath);

    void onDownLoadLoading(String url, String filePath, long total, long current, long speed);

    void onDownLoadSuccess(String url, String filePath);

    void onDownLoadFailure(String url, String filePath, String msg);

    void onDownLoadStop(String url, String filePath);

    void onDownLoadFinish(String url, String filePath);
}
