/*
 * Drives an Activity through taking a camera photo, with optional square cropping, or picking
 * images through ImageSelectFileActivity, and hands the resulting file paths to listeners. The
 * host Activity must forward its onRequestPermissionsResult and onActivityResult calls here,
 * because the flows finish there. takePhoto stores needCrop and photoUri on the instance, and
 * later callbacks read them back, so one instance has to serve a whole capture-and-crop round. The
 * static authorities must hold the app's FileProvider authority before photos are taken on Android
 * N or later.
 */
package com.android.library.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.android.library.core.ImageSelectFileActivity;
import com.android.library.core.imagecompress.CompressOptions;
import com.android.library.core.permission.PermissionManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

public class RichMediaToolsUtils {

    private Activity activity;
    private Uri photoUri;//拍摄的照片的保存Uri
    /**
     * Shared by all instances; used as the FileProvider authority for content URIs on API 24 and
     * higher.
     */
    public static String authorities = "";

    private final String[] TakePhotoPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult to tell this helper's permission request apart from
     * others the Activity makes.
     */
    private final int TakePhotoPermissionRequestCode = 50;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final int TakePhoto = 1, GetPhoto = 2;

    private boolean needCrop = false;

    private OnTakePhotoListener mOnTakePhotoListener;
    private OnGetPhotoListener mOnGetPhotoListener;
    private OnRecordAudioListener mOnRecordAudioListener;
    private OnRecordVideoListener mOnRecordVideoListener;

    private PermissionManager mPermissionManager;

    public RichMediaToolsUtils(Activity activity) {
        this.activity = activity;
        mPermissionManager = new PermissionManager();
    }

    /**
     * 调用系统相机拍照
     */
    public void takePhoto() {
        needCrop = false;
        takePhoto(needCrop);
    }

    public void takePhoto(boolean needCrop) {
        // Stored before the permission check so that a retry from onRequestPermissionsResult keeps
        // the same crop choice.
        this.needCrop = needCrop;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!mPermissionManager.checkPermissions(activity, TakePhotoPermissions)) {
            mPermissionManager.requestPermissions(activity, TakePhotoPermissions, TakePhotoPermissionRequestCode);
            // The photo is not taken now; it restarts from onRequestPermissionsResult once all
            // permissions are granted.
            return;
        }
        // When external storage is not mounted, nothing happens and no message is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String strFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + FileUtils.getFileName(".png");
                File photoFile = new File(strFileName);
                // Creates the DCIM folder if missing so the camera app can write the file.
                photoFile.getParentFile().mkdirs();
                photoUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activity, authorities, photoFile);
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // With EXTRA_OUTPUT the camera writes to photoUri, so the result is later read
                // from that field rather than from the returned intent.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                activity.startActivityForResult(openCameraIntent, TakePhoto);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(activity, "拍照失败，相机无法打开");
            }
        }

    }


    /**
     * get photo
     */
    public void getPhoto(int num) {
        needCrop = false;
        // Starts the picker with no preselected paths.
        getPhoto(num, needCrop, new ArrayList<String>());
    }

    /**
     * get photo
     */
    public void getPhoto(int num, boolean needCrop, ArrayList<String> hadSelectUrlList) {
        this.needCrop = needCrop;
        Intent gotoSelectUrlIntent = new Intent(activity, ImageSelectFileActivity.class);
        Bundle bundle = new Bundle();

        // Compressed images go into an "image" folder under the external cache dir; if it cannot
        // be created, no CompressOptions are passed at all.
        File tmpDir = new File(activity.getExternalCacheDir(), "image");
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        if (tmpDir.exists()) {
            bundle.putSerializable("CompressOptions", getCompressOptions(tmpDir.getAbsolutePath()));
        }
        bundle.putInt("LimitNumber", num);
        bundle.putInt("FileCategoryType", 1);
        // Selected paths come back in the result extras under "result", read in onActivityResult.
        bundle.putStringArrayList("FilePathList", hadSelectUrlList);
        gotoSelectUrlIntent.putExtras(bundle);
        activity.startActivityForResult(gotoSelectUrlIntent, GetPhoto);
    }

    //设置图片压缩参数
    private CompressOptions getCompressOptions(String cacheDir) {
        // Caps compressed images at 1500 by 1500 pixels and writes them to the given folder.
        return new CompressOptions()
                .setRotate(true, 0)
                .setMaxWidth(1500)
                .setMaxHeight(1500)
                .setCompressPath(cacheDir);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == TakePhotoPermissionRequestCode) {
            // Only if every requested permission is granted does the photo flow restart; otherwise
            // a toast explains why.
            boolean allPermissionGranted = mPermissionManager.verifyPermissions(permissions, grantResults);
            if (allPermissionGranted) {
                takePhoto(needCrop);
            } else {
                Toast.makeText(activity, "需要相应权限才能进行拍照", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so listeners hear nothing in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TakePhoto:
                    if (needCrop) {
                        // With cropping the listener is not called yet; it hears the cropped path
                        // in the later 6709 branch.
                        cropPhoto();
                        return;
                    }
                    if (mOnTakePhotoListener != null) {
                        String photoPath = UriParseUtil.getPath(activity, photoUri);
                        // The media scan only runs when a take-photo listener is set.
                        galleryAddPic(activity, photoPath);
                        mOnTakePhotoListener.onPhotoPath(photoPath);
                    }
                    break;
                case GetPhoto:
                    // A missing intent, bundle or result list ends the flow with no listener call.
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    ArrayList<String> result = bundle.getStringArrayList("result");
                    if (result == null) {
                        return;
                    }
                    if (mOnGetPhotoListener != null) {
                        mOnGetPhotoListener.onPhoto(result);
                    }
                    break;
                case 6709:
                    if (mOnTakePhotoListener != null) {
                        // cropPhoto has pointed photoUri at the crop file, so this path is the
                        // cropped image; no media scan is sent for it.
                        String photoPath = UriParseUtil.getPath(activity, photoUri);
                        mOnTakePhotoListener.onPhotoPath(photoPath);
                    }
            }

        }
    }

    private void cropPhoto() {
        try {
            String photoPath = UriParseUtil.getPath(activity, photoUri);
            File originalFile = new File(photoPath);
            Uri sourceUri = Uri.fromFile(originalFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sourceUri = FileProvider.getUriForFile(activity, authorities, originalFile);
            }
            // Strips a .png, .jpg or .jpeg part and appends "_crop.jpg", e.g. /DCIM/a.png becomes
            // /DCIM/a_crop.jpg.
            String cropPhotoPath = photoPath.replace(".png", "").replace(".jpg", "").replace(".jpeg", "") + "_crop.jpg";
            File cropFile = new File(cropPhotoPath);
            if (cropFile.exists()) {
                // Any old crop file is deleted and an empty one created so the crop writes to a
                // fresh file.
                cropFile.delete();
            }
            cropFile.createNewFile();
            // Swapping photoUri here makes the later crop result read the cropped file instead of
            // the original.
            photoUri = Uri.fromFile(cropFile);
            // Crops to a square of at most 800 by 800 pixels; the result returns to the Activity's
            // onActivityResult.
            Crop.of(sourceUri, photoUri)
                    .withMaxSize(800, 800)
                    .withAspect(1, 1)
                    .start(activity);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "图片裁剪失败");
        }
    }

    //广播相册更新
    private void galleryAddPic(Activity context, String path) {
        // Asks the media scanner to index the new photo so it shows up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    private long getFileSize(String filePath) {
        // File.length returns 0 for a missing file rather than throwing.
        return new File(filePath).length();
    }

    public void setOnTakePhotoListener(OnTakePhotoListener listener) {
        mOnTakePhotoListener = listener;
    }

    public interface OnTakePhotoListener {
        void onPhotoPath(String photoPath);
    }

    public void setOnGetPhotoListener(OnGetPhotoListener listener) {
        mOnGetPhotoListener = listener;
    }

    public interface OnGetPhotoListener {
        void onPhoto(ArrayList<String> list);
    }

    public void setOnRecordAudioListener(OnRecordAudioListener listener) {
        mOnRecordAudioListener = listener;
    }

    public interface OnRecordAudioListener {
        void onRecordAudio(String audioPath);
    }

    public void setOnRecordVideoListener(OnRecordVideoListener listener) {
        mOnRecordVideoListener = listener;
    }

    public interface OnRecordVideoListener {
        void onRecordVideo(String videoPath);
    }

}
