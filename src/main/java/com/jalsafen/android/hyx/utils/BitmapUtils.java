/*
 * Writes a Bitmap to a file path in a chosen compression format, creating the parent directories
 * and the file when needed and overwriting an existing file; the JPEG shortcut uses quality 90.
 */
package com.jalsafen.android.hyx.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Returns false at once for a null or already recycled bitmap; otherwise it returns true only
     * if the file could be prepared and written.
     */
    public static boolean saveBitmap(String path, Bitmap b, Bitmap.CompressFormat c, int quality, boolean isRecycle) {
        //如果b为空, 不需要进行保存
        if (b == null) {
            return false;
        }
        //保存的时候, b不为空，且b没有被回收
        if (b.isRecycled()) {
            return false;
        }
        boolean isSuccess = false;
        File file = new File(path);
        if (!file.exists()) {
            //创建所有的父目录和这个文件
            File parent = file.getParentFile();
            isSuccess = parent.exists() || parent.mkdirs();
            if (isSuccess) {
                try {
                    isSuccess = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
            }
        } else {
            //如果文件存在,则直接进行覆盖
            isSuccess = true;
        }
        if (isSuccess) {
            try {
                FileOutputStream outStream = new FileOutputStream(file);
                b.compress(c, quality, outStream);
                outStream.flush();
                outStream.close();
                isSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write removes the partial file, so no truncated image is left behind.
                file.delete();
                isSuccess = false;
            }
        }
        // Recycling happens whether or not the save succeeded, so callers passing true must not
        // use the bitmap afterwards.
        if (isRecycle) {
            if (!b.isRecycled()) {
                b.recycle();
            }
        }
        return isSuccess;
    }

    public static boolean saveBitmapAsJpeg(String path, Bitmap b, boolean isRecycle) {
        return saveBitmap(path, b, Bitmap.CompressFormat.JPEG, 90, isRecycle);
    }
}
