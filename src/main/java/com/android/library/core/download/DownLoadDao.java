/*
 * Holds one download task: its URL, target path, file name, byte counts and state. DownLoadManager
 * writes these fields from the caller's thread and from the task's own download thread, and checks
 * and changes the state while holding a lock on the task object itself.
 */
package com.android.library.core.download;

/**
 * One download task. The state moves from wait through start and loading to success, stop or
 * failure.
 */
public class DownLoadDao {

    public static final int STATE_WAIT = 0;
    public static final int STATE_START = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_STOP = 4;
    public static final int STATE_FAILURE = 5;

    private String downLoadUrl;
    private String cacheFilePath;
    private String fileName;
    /**
     * volatile, so a state set by the download thread or by stopAllDownLoadFile is seen at once by
     * other threads; the manager still reads and sets it inside synchronized(task) so that the
     * check and the change happen as one step.
     */
    private volatile int downLoadState = STATE_WAIT;
    /**
     * Holds the response's content length, which is -1 when the server sends none; after the body
     * ends, the manager replaces -1 with the number of bytes read.
     */
    private long totalSize;
    /**
     * Running count of bytes written, updated by the download thread after each buffer.
     */
    private long currentSize;

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public int getDownLoadState() {
        return downLoadState;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setDownLoadState(int downLoadState) {
        this.downLoadState = downLoadState;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
