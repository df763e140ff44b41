// Stand-in for the maker's own upload module (com.upload.client, not published anywhere):
// com.upload.client.model.UploadInfo - one file upload: where to, what, and how far it got.
package com.upload.client.model;

import java.util.HashMap;

public class UploadInfo {
    private HashMap<String, String> mParams = new HashMap<>();
    private String mFilePath;
    private String mServiceUrl;
    private volatile String mErrorMessage;
    private volatile long mUploadedSize;
    private volatile long mTotalSize;

    /** Text fields sent with the file. */
    public void setParams(HashMap<String, String> params) {
        mParams = params;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setServiceUrl(String serviceUrl) {
        mServiceUrl = serviceUrl;
    }

    public String getServiceUrl() {
        return mServiceUrl;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setUploadedSize(long uploadedSize) {
        mUploadedSize = uploadedSize;
    }

    /** Bytes of the file sent so far. */
    public long getUploadedSize() {
        return mUploadedSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /** Length of the file in bytes. */
    public long getTotalSize() {
        return mTotalSize;
    }
}
