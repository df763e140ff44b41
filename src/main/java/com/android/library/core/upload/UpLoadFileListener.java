/*
 * Receives per-file upload events that UpLoadFileManager passes on from the broadcast receiver.
 */
package com.android.library.core.upload;

public interface UpLoadFileListener {

    void onUpLoadSuccess(String filePath,String url);
    void onUpLoadFailure(String filePath);
    void onUpLoadStart(String filePath);
    void onUpLoadLoading(String filePath,long fileSize,long currentFileSize);

}
