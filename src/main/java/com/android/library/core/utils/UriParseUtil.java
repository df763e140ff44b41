package com.android.library.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.library.core.sdcard.SDCardManager;

import java.io.File;

public class UriParseUtil {
    public static String authorities = "";

    public static String getPath(Context context, Uri uri) {
        String result = null;
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            // A provider without the DATA column reports -1 here, which is what sends the app's
            // own FileProvider Uris to parseOwnUri.
            if (columnIndex >= 0) {
                result = cursor.getString(columnIndex);
            } else if (TextUtils.equals(uri.getAuthority(), authorities)) {
                result = parseOwnUri(context, uri);
            }
            cursor.close();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            result = uri.getPath();
        }
        // An empty or null result becomes null; otherwise the path is normalized through File.
        return TextUtils.isEmpty(result) ? null : new File(result).toString();
    }

    public static String parseOwnUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String strUri;
        if (TextUtils.equals(uri.getAuthority(), authorities)) {//本应用authority生成的Uri
            // Maps the Uri path back onto a real folder: "cache/" is replaced with SDCardManager's
            // cache path, otherwise "DCIM/" with the public DCIM folder, each occurrence of the
            // text.
            if (uri.getPath().contains("/cache/")) {
                strUri = new File(uri.getPath().replace("cache/", SDCardManager.getInstance().getCachePath() + File.separator)).getAbsolutePath();
            } else {
                strUri = new File(uri.getPath().replace("DCIM/", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator)).getAbsolutePath();
            }
        } else {
            strUri = uri.getPath();
        }
        return strUri;
    }
}
