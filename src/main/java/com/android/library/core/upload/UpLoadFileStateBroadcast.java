/*
 * Turns upload status broadcasts into calls on the shared UpLoadFileManager, which relays them to
 * its listeners. Each intent must carry the file path in its extras, and the action picks start,
 * error, finish or uploading. A finish is split into success or failure by whether a web URL is
 * present. UpLoadFileManager.init must have run before any broadcast arrives, since every path
 * goes through getInstance.
 */
package com.android.library.core.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class UpLoadFileStateBroadcast extends BroadcastReceiver{

    private final String TAG = "UpLoadFileStateBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Intents with no extras, or with extras lacking the file path key, are dropped without
        // notifying anyone.
        if(bundle!=null){
            if(bundle.containsKey("com.android.upload.filePath")==false){
                return;
            }
            dealDownLoadFile(action,bundle);
        }

    }


    private void dealDownLoadFile(String action,Bundle bundle){
        String webUrl = "";
        String filePath = "";
        if(bundle.containsKey("com.android.upload.filePath")){
            filePath = bundle.getString("com.android.upload.filePath");
        }
        if(TextUtils.isEmpty(filePath))
            return;

        switch (action){
            case "com.android.upload.action.start":
                UpLoadFileManager.getInstance().setUpLoadFileStart(filePath);
                break;
            case "com.android.upload.action.error":
                UpLoadFileManager.getInstance().setUpLoadFileFailure(filePath);
                break;
            case "com.android.upload.action.finish":
                if(bundle.containsKey("com.android.upload.webUrl")){
                    webUrl = bundle.getString("com.android.upload.webUrl");
                }
                // A finish broadcast whose web URL is missing or empty is reported as a failure.
                if(TextUtils.isEmpty(webUrl)){
                    UpLoadFileManager.getInstance().setUpLoadFileFailure(filePath);
                }else{
                    UpLoadFileManager.getInstance().setUpLoadFileScuess(webUrl,filePath);
                }
                break;
        }
        // Progress is handled outside the switch and only when both size extras exist; actions
        // matching neither the switch nor this check are ignored.
        if(action.equals("com.android.upload.action.uploading")){
            if(bundle.containsKey("com.android.upload.fileSize")&&bundle.containsKey("com.android.upload.current.fileSize")){
                // fileSize is the total and currentFileSize the amount sent so far, passed on in
                // that order.
                long fileSize = bundle.getLong("com.android.upload.fileSize");
                long currentFileSize = bundle.getLong("com.android.upload.current.fileSize");
                UpLoadFileManager.getInstance().setUpLoadFileUpLoading(filePath,fileSize,currentFileSize);
            }
        }
    }
}
