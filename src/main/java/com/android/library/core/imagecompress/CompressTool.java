package com.android.library.core.imagecompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.android.library.core.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Compresses pictures one after another on a background thread: each is scaled down to fit the
 * options' maximum width and height, turned as the options say, and written as a JPEG into the
 * compress folder, named by the MD5 of its source path. The listener is called on the main
 * thread.
 */
public class CompressTool {

    private static final int JPEG_QUALITY = 80;

    private final String compressPath;
    private final CompressOptions options;
    private final OnCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CompressTool(String compressPath, CompressOptions options, OnCompressListener listener) {
        this.compressPath = compressPath;
        this.options = options;
        this.listener = listener;
    }

    public static CompressTool newInstance(String compressPath, CompressOptions options, OnCompressListener listener) {
        return new CompressTool(compressPath, options, listener);
    }

    /**
     * Reports onCompressing before each picture, then onCompressSuccess with the compressed paths
     * in the same order. The first picture that fails stops the run with onCompressError.
     */
    public void compress(ArrayList<String> images) {
        final ArrayList<String> sources = new ArrayList<>(images);
        new Thread(() -> {
            ArrayList<String> compressed = new ArrayList<>();
            for (int i = 0; i < sources.size(); i++) {
                final Integer index = i;
                final String source = sources.get(i);
                mainHandler.post(() -> listener.onCompressing(index, sources.size()));
                try {
                    String target = compressImage(source);
                    ImageSelectorShareTool.getInstance().putSrcPath(target, source);
                    compressed.add(target);
                } catch (IOException e) {
                    e.printStackTrace();
                    mainHandler.post(() -> listener.onCompressError(source, compressed));
                    return;
                }
            }
            mainHandler.post(() -> listener.onCompressSuccess(compressed));
        }, "CompressTool").start();
    }

    private String compressImage(String source) throws IOException {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, decodeOptions);
        if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int maxWidth = options.getMaxWidth() > 0 ? options.getMaxWidth() : Integer.MAX_VALUE;
        int maxHeight = options.getMaxHeight() > 0 ? options.getMaxHeight() : Integer.MAX_VALUE;
        // Halve while the decoded picture would still be at least twice the bound, then scale the
        // rest of the way exactly.
        int sampleSize = 1;
        while (decodeOptions.outWidth / (sampleSize * 2) >= maxWidth || decodeOptions.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source, decodeOptions);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }

        Matrix matrix = new Matrix();
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        matrix.postScale(scale, scale);
        if (options.isRotate()) {
            matrix.postRotate(readExifDegree(source) + options.getRotateDegree());
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File target = new File(compressPath, MD5Util.getMD5Code(source) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

    private static int readExifDegree(String source) {
        try {
            int orientation = new ExifInterface(source).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public interface OnCompressListener {

        /**
         * The compressed paths, in the order of the pictures given.
         */
        void onCompressSuccess(ArrayList<String> images);

        /**
         * compressImage is the source that failed; images holds the copies made before it.
         */
        void onCompressError(String compressImage, ArrayList<String> images);

        /**
         * index is zero-based.
         */
        void onCompressing(Integer index, int total);
    }
}
