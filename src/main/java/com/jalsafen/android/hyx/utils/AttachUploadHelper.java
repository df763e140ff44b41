/*
 * Rebuilds an attachment adapter so its entries follow a given list of local file paths, and
 * starts uploads for the paths it has not seen before. For each path it reuses the adapter's
 * already uploaded AttachBean with the same SD-card path, or makes a new pending bean. It then
 * clears the adapter's uploaded entries, re-adds the resulting beans in path order and refreshes
 * the list. Only after that are the new files handed to UpLoadFileManager, each with the
 * application's manager parameters. The work sits on a singleton Companion reached through the
 * static Companion field.
 */
package com.jalsafen.android.hyx.utils;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.upload.UpLoadFileManager;
import com.jalsafen.android.hyx.adapter.CircleAddAttachAdapter;
import com.jalsafen.android.hyx.application.HYXApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AttachUploadHelper {

    /*
     * 上传附件
     */
    public static final class Companion {
        private Companion() {
        }

        public /*synthetic*/ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null activity makes this a no-op; the adapter and the path list are dereferenced, so
         * neither may be null.
         */
        public final void uploadAttachments(Activity activity, CircleAddAttachAdapter circleAttachAdapter, ArrayList<String> filePathList) {
            if (activity != null) {
                HYXApplication application = HYXApplication.getInstance2();
                HashMap<String, String> map = application.getManagerParams();
                ArrayList uploadingAttaches = new ArrayList();
                ArrayList uploadingFiles = new ArrayList();
                List<AttachBean> uploadedAttaches = circleAttachAdapter.getUploadedAttaches();
                for (String filePath : filePathList) {
                    String path = filePath;
                    AttachBean attach = null;
                    // There is no break, so if several uploaded beans share the path, the last one
                    // wins.
                    for (AttachBean uploadedAttach : uploadedAttaches) {
                        if (Intrinsics.areEqual((Object) path, (Object) uploadedAttach.getFileSdCardPath())) {
                            attach = uploadedAttach;
                        }
                    }
                    AttachBean attach2 = attach;
                    if (attach == null) {
                        uploadingFiles.add(path);
                        attach2 = new AttachBean(path, "", 1);
                    }
                    uploadingAttaches.add(attach2);
                }
                // For example, uploaded [a, b] and paths [b, c] leave the adapter holding b's
                // existing bean and then a new bean for c; a is dropped and only c is uploaded.
                for (AttachBean uploadedAttach2 : uploadedAttaches) {
                    circleAttachAdapter.removeAttach(uploadedAttach2);
                }
                for (AttachBean uploadingAttaches2 : (ArrayList<AttachBean>) uploadingAttaches) {
                    AttachBean attach3 = uploadingAttaches2;
                    circleAttachAdapter.addAttach(attach3);
                }
                circleAttachAdapter.notifyDataSetChanged();
                for (String uploadingFile : (ArrayList<String>) uploadingFiles) {
                    String filePath2 = uploadingFile;
                    UpLoadFileManager.getInstance().upLoadFile(activity, filePath2, map);
                }
            }
        }
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final Companion Companion;
}
