/*
 * Negative integer codes for an upload's lifecycle, kept as UpLoadDao's state.
 */
package com.android.library.core.upload;

public @interface UpLoadFileState {
    int error = -15;
    int scuess = -14;
    int uploading = -13;
    int start = -12;
    int wait = -11;
    int unneedupload = -10;//不需要上传
}
