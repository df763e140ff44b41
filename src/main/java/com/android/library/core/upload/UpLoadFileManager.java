/*
 * Starts uploads by packing each request into an UpLoadDao and sending it to UploadService as an
 * intent, and fans out per-file upload events to registered UpLoadFileListener objects. init must
 * run first: getInstance returns the shared instance only after it, and the broadcast receiver
 * calls the set methods through getInstance. Each set method loops over the listener list,
 * skipping null entries, and is the only path by which listeners hear of an upload's progress.
 */
package com.android.library.core.upload;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class UpLoadFileManager {
    private String upLoadBaseUrl;
    private static UpLoadFileManager instance;

    public UpLoadFileManager(String upLoadBaseUrl) {
        this.upLoadBaseUrl = upLoadBaseUrl;
        Collections.synchronizedList(upLoadFileListeners);
    }

    public static UpLoadFileManager getInstance() {
        return instance;
    }


    /**
     * Only the first call takes effect; later calls with another base URL are ignored because the
     * instance already exists.
     */
    public static void init(String upLoadBaseUrl) {
        if (instance == null) {
            synchronized (UpLoadFileManager.class) {
                if (instance == null) {
                    instance = new UpLoadFileManager(upLoadBaseUrl);
                }
            }
        }
    }

    /**
     * A listener added twice is notified twice, and removal drops one occurrence.
     */
    private ArrayList<UpLoadFileListener> upLoadFileListeners = new ArrayList<>();

    public void pasueAllUpLoadJob(Activity activity){
        Intent intent = new Intent(activity,UploadService.class);
        // The service tells requests apart by intent action; this one asks it to pause all jobs.
        intent.setAction("com.android.upload.add.pauseAll");
        activity.startService(intent);
    }

    public void registerUpLoadStateChangeListener(UpLoadFileListener upLoadFileListener) {
        upLoadFileListeners.add(upLoadFileListener);

    }

    public void setUpLoadFileFailure(String filePath){
        for (UpLoadFileListener upLoadFileListener : upLoadFileListeners) {
            if (null == upLoadFileListener)
                continue;
            upLoadFileListener.onUpLoadFailure(filePath);
        }
    }

    /**
     * Arguments arrive as url then filePath but are passed to the listener as filePath then url.
     */
    public void setUpLoadFileScuess(String url,String filePath){
        for (UpLoadFileListener upLoadFileListener : upLoadFileListeners) {
            if (null == upLoadFileListener)
                continue;
          upLoadFileListener.onUpLoadSuccess(filePath,url);
        }
    }


    public void setUpLoadFileStart(String filePath){
        for (UpLoadFileListener upLoadFileListener : upLoadFileListeners) {
            if (null == upLoadFileListener)
                continue;
            upLoadFileListener.onUpLoadStart(filePath);
        }
    }


    public void setUpLoadFileUpLoading(String filePath,long fileSize,long currentFileSize){
        for (UpLoadFileListener upLoadFileListener : upLoadFileListeners) {
            if (null == upLoadFileListener)
                continue;
            upLoadFileListener.onUpLoadLoading(filePath,fileSize,currentFileSize);
        }
    }



    public void unregisterUpLoadStateChangeListener(UpLoadFileListener upLoadFileListener) {
        upLoadFileListeners.remove(upLoadFileListener);
    }



    public void upLoadFile(Activity activity,String filePath, HashMap<String, String> params) {
        // Every upload goes to the base URL given to init; only the file and the parameters vary
        // per call.
        UpLoadDao upLoadDao = new UpLoadDao(upLoadBaseUrl, filePath, params);
        Intent intent = new Intent(activity,UploadService.class);
        intent.setAction("com.android.upload.add");
        intent.putExtra("com.android.upload.data",upLoadDao);
        activity.startService(intent);
    }

}
