/*
 * Shows a swipeable list of AttachBean images and lets the user save one to the public DCIM
 * folder. onCreate reads the list and the starting index from the extras, then initView binds a
 * PhotoViewAdapter to a ViewPager and keeps an "n/total" indicator in step with page changes. The
 * adapter is given this activity as its listener: a tap calls onClick, which closes the screen,
 * and a long press calls onLongClick, which asks for confirmation and then runs downLoadImageFile
 * followed by saveImageToDCIM. Back sets RESULT_OK with an empty bundle before closing.
 */
package com.android.library.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.library.core.adapter.PhotoViewAdapter;
import com.android.library.core.application.BaseActivity;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.ZoomableDraweeView;
import com.bm.library.PhotoView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 浏览图片列表
 */
public class PhotoViewActivity extends BaseActivity implements ZoomableDraweeView.OnClickListener {
    /**
     * Extra key for the serialized ArrayList of AttachBean items; ImageSelectFileActivity sends
     * its preview under it.
     */
    public static final String FilePathList = "FilePathList";
    public static final String InitImageBrowsePosition = "InitImageBrowsePosition";

    /**
     * Starts empty and is only replaced when the list extra is present.
     */
    private ArrayList<AttachBean> filePathLists = new ArrayList<>();
    private ViewPager mViewpager;
    private PhotoViewAdapter mPhotoViewAdapter;
    private TextView mIndicationPoint;
    private int initPosition = 0;
    protected DisplayMetrics displayMetrics;

    /**
     * The start index is read only when the list extra exists; otherwise initPosition stays 0.
     */
    private void getBundleExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(FilePathList)) {
            filePathLists = (ArrayList<AttachBean>) extras.getSerializable(FilePathList);
            initPosition = extras.getInt(InitImageBrowsePosition);
        }
    }

    private void initView() {
        mIndicationPoint = findViewById(R.id.indication);
        //初始化ViewPager
        mViewpager = findViewById(R.id.image_viewpager);
        mPhotoViewAdapter = new PhotoViewAdapter(this, filePathLists,displayMetrics,this);
        mViewpager.setAdapter(mPhotoViewAdapter);
        // The indicator is one-based, so initPosition 2 with five images reads "3/5".
        mIndicationPoint.setText((initPosition + 1) + "/" + filePathLists.size());
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are zero-based, so page 0 shows "1/total".
                mIndicationPoint.setText((position + 1) + "/" + filePathLists.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The indicator is written again after the jump so it matches the start page even if no
        // page-selected callback follows.
        mViewpager.setCurrentItem(initPosition);

        mIndicationPoint.setText((initPosition + 1) + "/" + filePathLists.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        displayMetrics = DensityUtil.getDisplayMetrics(this);
        getBundleExtras();


        initToolBar("");


        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that the result is set before finishing, instead of the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setActivityResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setActivityResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick() {
        finish();
    }

    /**
     * The argument may be a local path or a URL. An existing local file is copied directly,
     * otherwise Glide downloads it into its disk cache and passes the cached file on. The target
     * file name comes from the URL in both cases.
     */
    private void downLoadImageFile(String websiteFullUrl) {
        final String fileName = FileUtils.getUrlContrainFileName(websiteFullUrl);
        File file = new File(websiteFullUrl);
        if (file.exists()) {
            saveImageToDCIM(file, fileName);
        } else {
            RequestManager requestManager = Glide.with(this);
            RequestOptions requestOptions = new RequestOptions();
            // DATA caching keeps the raw downloaded bytes on disk, and skipping the memory cache
            // fits a file-only download.
            requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).priority(Priority.HIGH).skipMemoryCache(true);
            requestManager.setDefaultRequestOptions(requestOptions);
            requestManager.downloadOnly().load(websiteFullUrl).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                    if (PhotoViewActivity.this == null) {
                        return;
                    }
                    // If the download completes after the screen has started finishing, nothing is
                    // saved.
                    if (PhotoViewActivity.this.isFinishing()) {
                        return;
                    }
                    // A null or missing downloaded file counts as a failed save.
                    if (resource == null || !resource.exists()) {
                        ToastUtils.showToast(PhotoViewActivity.this, "图片保存失败");
                        return;
                    }
                    saveImageToDCIM(resource, fileName);
                }
            });
        }

    }

    private void saveImageToDCIM(File resource, String fileName) {
        // The copy runs through the base class helper runOnResumedStatus with code 11.
        runOnResumedStatus(11, () -> {
            String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            final File file = new File(imagePath);
            file.mkdirs();
            File desFile = new File(imagePath + File.separator + fileName);
            // Deleting first lets a second save of the same name overwrite the earlier copy.
            if (desFile.exists()) {
                desFile.delete();
            }
            FileUtils.copy(resource, desFile);
            // Success is judged only by whether the target file exists after the copy.
            boolean success = desFile.exists();
            if (success) {
                if (PhotoViewActivity.this == null) {
                    return;
                }
                if (PhotoViewActivity.this.isFinishing()) {
                    return;
                }
                ToastUtils.showToast(PhotoViewActivity.this, "图片已保存至相册");
            } else {
                if (PhotoViewActivity.this == null) {
                    return;
                }
                if (PhotoViewActivity.this.isFinishing()) {
                    return;
                }
                ToastUtils.showToast(PhotoViewActivity.this, "图片保存失败");
            }
            // 通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(desFile));
            // The scan broadcast is sent after a success or a failure message, but not when the
            // activity is finishing, since both branches return early in that case.
            sendBroadcast(scannerIntent);
        });
    }

    @Override
    public void onLongClick(PhotoView view, String websiteUrl) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside, so only the two buttons close it.
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("是否保存图片?");
        builder.setPositiveButton("保存", (dialog, which) -> {
            // Saves using the URL that the long-pressed view reported, not the current pager
            // position.
            downLoadImageFile(websiteUrl);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }
}
