/*
 * Shows a grid of files found under the public DCIM directory so the user can pick them, with
 * previously chosen paths pre-checked. newInstance packs the limit and the prior paths into
 * arguments, and onCreate reads them back. onViewCreated then builds the grid, registers a media
 * broadcast receiver and starts a scan. The scan runs on a worker thread, replaces mFileList and
 * posts a delayed message. handleMessage then either shows an empty notice or hands the list and
 * the checked paths to the adapter. Scanner-finished, mount and unmount broadcasts rerun the scan,
 * and onDestroyView unregisters the receiver registered for that view.
 */
package com.android.library.core.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.library.core.R;
import com.android.library.core.adapter.ImageFileGridAdapter;
import com.android.library.core.application.BaseFragment;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.FileUtils;
import com.android.library.core.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectFileFragment extends BaseFragment implements Handler.Callback {


    /**
     * The worker thread in getFileList builds a complete copy before assigning it here, and
     * handleMessage reads it afterwards.
     */
    private List<String> mFileList = new ArrayList<>();

    //之前已经选择的文件
    private ArrayList<String> selectFilePathList = new ArrayList<>();
    public static final String LimitNumber = "LimitNumber";
    public static final String FileCategoryType = "FileCategoryType";
    public static final String FilePathList = "FilePathList";
    public static final String CompressOptions = "CompressOptions";
    public final static int Picture = 1;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created with the fragment, so it delivers to handleMessage on the looper of the thread that
     * constructed the fragment; the view updates there depend on that being the main thread.
     */
    private Handler handler = new Handler(this);
    private ImageFileGridAdapter.OnImageSelectListener onImageSelectListener;
    private RecyclerView fileRecyclerView;
    private ImageFileGridAdapter imageFileGridAdapter;
    /**
     * Set in onCreate from the LimitNumber argument. It is 1 when the arguments lack that key, and
     * stays 0 when there are no arguments at all.
     */
    private int mLimitNumber;
    private ScannerReceiver mScannerReceiver;
    private LoadingView mLoadingView;

    public ImageSelectFileFragment() {

    }

    /**
     * Hides the grid behind the loading cover before the worker starts, so a rescan triggered by a
     * broadcast does not show the old grid while scanning; handleMessage reveals it again.
     */
    private void getFileList() {
        fileRecyclerView.setVisibility(View.GONE);
        mLoadingView.showCoverLoading();
        new Thread(() -> {
            mFileList = new ArrayList<>(FileUtils.getFileInfoList(getActivity(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()));
            // Defers the UI update by 100 ms; handleMessage never inspects the message code 1, so
            // any message triggers a refresh.
            handler.sendEmptyMessageDelayed(1, 100);
        }).start();

    }

    private void initComponent(View view) {
        fileRecyclerView = view.findViewById(R.id.image_recycle_view);
        mLoadingView = new LoadingView(this, fileRecyclerView);
        registerScannerReceiver();
        initViewListener();
        setFileCategoryType();
    }

    private void initViewListener() {
        // Columns are the screen width divided by a 90 dp cell (120 dp on tablets), truncated by
        // integer division. If dip2px gives 270 px for 90 dp, a 1080 px wide screen gets 1080 /
        // 270 = 4 columns, and 1080 / 360 = 3 on a tablet.
        int spanCount = DensityUtil.getWidthInPx(getActivity()) / DensityUtil.dip2px(getActivity(), 90);
        if (isTablet()) {
            spanCount = DensityUtil.getWidthInPx(getActivity()) / DensityUtil.dip2px(getActivity(), 120);
        }
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        fileRecyclerView.setLayoutManager(gridLayoutManager);
        imageFileGridAdapter = new ImageFileGridAdapter(getActivity(), new ArrayList<>());
        // May be null when the host activity does not implement the listener, since onAttach
        // swallows the failed cast.
        imageFileGridAdapter.setListener(onImageSelectListener);
        imageFileGridAdapter.setLimitNumber(mLimitNumber);
        fileRecyclerView.setAdapter(imageFileGridAdapter);
    }

    public static ImageSelectFileFragment newInstance(int fileCategoryType, int mLimitNumber, ArrayList<String> filePaths) {
        ImageSelectFileFragment imageSelectFileFragment = new ImageSelectFileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LimitNumber, mLimitNumber);
        bundle.putInt(FileCategoryType, fileCategoryType);
        bundle.putStringArrayList(FilePathList, filePaths);
        imageSelectFileFragment.setArguments(bundle);
        return imageSelectFileFragment;
    }

    @Override
    public boolean handleMessage(Message message) {

        // With no files the grid stays hidden and the loading view shows a message instead; the
        // adapter keeps whatever list it had before.
        if (mFileList.size() == 0) {
            fileRecyclerView.setVisibility(View.GONE);
            mLoadingView.showMessage("存储卡没有你要选择的资源");
            return false;
        }
        fileRecyclerView.setVisibility(View.VISIBLE);
        mLoadingView.hideLoading();
        imageFileGridAdapter.setFileList(mFileList);
        // The prior selection is passed again on every refresh, including rescans started by
        // broadcasts.
        imageFileGridAdapter.setCheckedFilePathList(selectFilePathList);
        return false;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface throws ClassCastException here, which
            // is caught and printed, leaving the listener null.
            onImageSelectListener = (ImageFileGridAdapter.OnImageSelectListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(LimitNumber)) {
                mLimitNumber = bundle.getInt(LimitNumber);
            } else {
                mLimitNumber = 1;
            }
            if (bundle.containsKey(FilePathList)) {
                ArrayList<String> filePathList = bundle.getStringArrayList(FilePathList);
                selectFilePathList.clear();
                selectFilePathList.addAll(filePathList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_image_selector, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initComponent, which runs on each onViewCreated.
        unregisterScannerReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    public void registerScannerReceiver() {
        mScannerReceiver = new ScannerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);// 扫描结束
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);// sd卡已经安装
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);// sd卡被拔出
        // Media mount and scanner broadcasts carry file-scheme data, and a filter without a data
        // scheme does not match intents that have data, so these actions would not arrive.
        intentFilter.addDataScheme("file");
        getActivity().registerReceiver(mScannerReceiver, intentFilter);
    }

    /**
     * Uses the adapter created in initViewListener, so call it only after onViewCreated.
     */
    public void setCheckedFilePathList(List<String> selectFiles) {
        imageFileGridAdapter.setCheckedFilePathList(selectFiles);

    }

    public void setFileCategoryType() {
        getFileList();
    }

    public void unregisterScannerReceiver() {
        getActivity().unregisterReceiver(mScannerReceiver);
    }

    private class ScannerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED) || action.equals(Intent.ACTION_MEDIA_MOUNTED) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                setFileCategoryType();
            }
        }
    }
}
