/*
 * Lets the user pick image files up to a limit and returns their paths to the caller. onCreate
 * reads the category, limit, preselected paths, title and optional compression settings from the
 * intent extras. initView then builds the toolbar button and hosts an ImageSelectFileFragment that
 * shows the grid. Taps come back through onFileItemClick, which toggles the shared
 * selectFilePathList, enforces the limit, refreshes the button count and pushes the list back to
 * the fragment. Pressing the button either returns the list at once or compresses it first, and
 * both paths end in setResultData.
 */
package com.android.library.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.library.core.adapter.ImageFileGridAdapter;
import com.android.library.core.application.BaseActivity;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.dialog.LoadingDialog;
import com.android.library.core.fragment.ImageSelectFileFragment;
import com.android.library.core.imagecompress.CompressOptions;
import com.android.library.core.imagecompress.CompressTool;
import com.android.library.core.imagecompress.ImageSelectorShareTool;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 单个或多个图片文件选择类
 */
public class ImageSelectFileActivity extends BaseActivity implements ImageFileGridAdapter.OnImageSelectListener {
    private Button btnRight;

    /**
     * Stays 1 when the caller passes no "LimitNumber" extra, so the picker then allows a single
     * image.
     */
    private int mLimitNumber = 1;//最大可选择图片长度
    public static final String Title = "title";
    private String mTitle = "图库";

    /**
     * Replaced wholesale by the caller's "FilePathList" in checkBundleExtras, then edited in place
     * by initView and onFileItemClick, and handed to the fragment as the checked set.
     */
    private ArrayList<String> selectFilePathList = new ArrayList<>();//用户选择已选择的路径

    private ImageSelectFileFragment mImageSelectFileFragment;
    private LoadingDialog loadingDialog;

    private int mFileCategory;//文件存储类型

    /**
     * Null when the caller sent no "CompressOptions", in which case the button returns the
     * selected paths untouched.
     */
    private CompressOptions compressOptions;

    /**
     * Must run after checkBundleExtras, because the title, limit, selection and compression
     * settings it uses come from there.
     */
    private void initView() {
        ImageSelectorShareTool.getInstance().initShare(this);

        initToolBar(mTitle);
        btnRight = findViewById(R.id.btnRight);
        // The label shows count over limit, for example "完成 2/9" with two preselected paths and a
        // limit of 9; the remapping below keeps the list size, so the count stays correct.
        setToolbarRight("完成 " + selectFilePathList.size() + "/" + mLimitNumber,
                R.drawable.toolbar_button, v -> {
                    if (compressOptions != null) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(this);
                        }
                        loadingDialog.show();
                        loadingDialog.setText("压缩图片中");
                        loadingDialog.setCancelable(false);

                        // mkdirs can fail, so the second exists check decides; if the folder is
                        // still missing, the code falls through and returns the uncompressed list.
                        File dirFile = new File(compressOptions.getCompressPath());
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                        if (dirFile.exists()) {
                            CompressTool compressTool = CompressTool.newInstance(compressOptions.getCompressPath(), compressOptions
                                    , new CompressTool.OnCompressListener() {
                                        @Override
                                        public void onCompressSuccess(ArrayList<String> images) {
                                            loadingDialog.dismiss();
                                            // On success the compressed copies are returned in
                                            // place of the originals.
                                            setResultData(images);
                                        }

                                        @Override
                                        public void onCompressError(String compressImage, ArrayList<String> images) {
                                            loadingDialog.dismiss();
                                            // On any error the whole original selection is
                                            // returned, not the partly compressed list the
                                            // callback receives.
                                            setResultData(selectFilePathList);
                                        }

                                        @Override
                                        public void onCompressing(Integer index, int total) {
                                            // index is zero-based and shown one-based, so index 0
                                            // of 3 reads "压缩中(1/3)...".
                                            loadingDialog.setText("压缩中(" + (index + 1) + "/" + total + ")...");
                                        }
                                    });
                            compressTool.compress(selectFilePathList);
                            // Returning here keeps setResultData from finishing the activity
                            // before the asynchronous compression reports back.
                            return;
                        }

                    }
                    setResultData(selectFilePathList);
                });

        //处理已压缩过的图片
        ArrayList<String> list = new ArrayList<>(selectFilePathList);
        selectFilePathList.clear();
        // Each path the share tool maps to a non-empty source path is replaced by that source; any
        // other path is kept as is, so order and size are unchanged.
        for (int i = 0; i < list.size(); i++) {
            String path = ImageSelectorShareTool.getInstance().getSrcPath(list.get(i));
            if (!TextUtils.isEmpty(path)) {
                selectFilePathList.add(path);
            } else {
                selectFilePathList.add(list.get(i));
            }
        }


        // A recreated activity gets its picker back from the fragment manager.
        mImageSelectFileFragment = (ImageSelectFileFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_page);
        if (mImageSelectFileFragment != null) {
            // The restored fragment keeps its own state; it only gets the current list again on
            // the next tap through onFileItemClick.
            return;
        }
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The fragment gets the storage category, the limit and the already remapped selection.
        mImageSelectFileFragment = ImageSelectFileFragment.newInstance(mFileCategory, mLimitNumber, selectFilePathList);
        fragmentTransaction.add(R.id.fragment_page, mImageSelectFileFragment);
        fragmentTransaction.commit();
    }

    /**
     * The caller reads the paths under the "result" key; the activity finishes right after setting
     * RESULT_OK.
     */
    private void setResultData(ArrayList<String> images) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList("result", images);
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void browseFile(String filePath) {
        // The suffix is lowercased, so "A.JPG" matches; files with other suffixes are ignored
        // without any message.
        String lowerFilePath = FileUtils.getFileSuffix(filePath).toLowerCase();
        if (lowerFilePath.endsWith("jpg") || lowerFilePath.endsWith("png") || lowerFilePath.endsWith("jpeg")) {
            // Opens the viewer with a one-item list and no start index, so the viewer starts at
            // position 0.
            Intent intent = new Intent(this, PhotoViewActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> filePathLists = new ArrayList<>();
            AttachBean attachBean = new AttachBean(filePath, FileUtils.getFileName(filePath), 1);
            filePathLists.add(attachBean);
            bundle.putSerializable(PhotoViewActivity.FilePathList, filePathLists);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    /**
     * Returns false only when there is no intent or no extras; a bundle without any of the known
     * keys still returns true and keeps every default.
     */
    public boolean checkBundleExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }

        if (bundle.containsKey("FileCategoryType")) {
            mFileCategory = bundle.getInt("FileCategoryType");
        }
        if (bundle.containsKey("LimitNumber")) {
            mLimitNumber = bundle.getInt("LimitNumber");
        }
        if (bundle.containsKey("FilePathList")) {
            selectFilePathList = bundle.getStringArrayList("FilePathList");
        }
        if (bundle.containsKey(Title)) {
            mTitle = bundle.getString(Title);
        }
        if (bundle.containsKey("CompressOptions")) {
            compressOptions = (CompressOptions) bundle.getSerializable("CompressOptions");
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // A false result shows a toast and closes the screen before any view is set up.
        if (!checkBundleExtras()) {
            Toast.makeText(this, "请传递文件类型", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the initShare call in initView.
        ImageSelectorShareTool.onDestroy();
    }

    @Override
    public void onFileItemClick(String fileName) {

        // A tap toggles the path; if adding it goes past the limit, it is removed again. For
        // example, with a limit of 3 and 3 already chosen, a fourth tap shows the toast and the
        // label stays "完成 3/3".
        if (selectFilePathList.contains(fileName)) {
            selectFilePathList.remove(fileName);
        } else {
            selectFilePathList.add(fileName);
        }

        if (selectFilePathList.size() > mLimitNumber) {
            ToastUtils.showToast(this, "您只能选择" + mLimitNumber + "张图片");
            selectFilePathList.remove(fileName);
        }
        setToolbarRight("完成 " + selectFilePathList.size() + "/" + mLimitNumber);

        // Relies on mImageSelectFileFragment having been set in initView, either newly created or
        // found again after recreation.
        mImageSelectFileFragment.setCheckedFilePathList(selectFilePathList);
    }

    protected void setToolbarRight(String btnRightText) {
        if (btnRightText != null) {
            this.btnRight.setText(btnRightText);
        }
    }

    protected void setToolbarRight(String btnRightText, Integer background, View.OnClickListener listener) {
        if (btnRightText != null) {
            this.btnRight.setText(btnRightText);
        }
        // A background also fixes the button height at 26dp; a null background leaves the size
        // alone, while the listener is always replaced.
        if (background != null) {
            btnRight.setBackgroundResource(background);
            ViewGroup.LayoutParams layoutParams = btnRight.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(this, 26);
            btnRight.setLayoutParams(layoutParams);
        }
        this.btnRight.setOnClickListener(listener);
    }


}
