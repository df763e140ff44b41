/*
 * Collects pictures for a post in CircleAddAttachAdapter and keeps each one's upload state there.
 * The picker hands its list of paths to AttachUploadHelper, while the camera hands its single path
 * straight to upload. The UpLoadFileListener callbacks find the item by file path, adding one on
 * start if it is missing, and set its state; success also stores the returned url. The listener is
 * registered in onViewCreated and unregistered in onDestroyView, matching the life of the view.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.upload.UpLoadFileListener;
import com.android.library.core.upload.UpLoadFileManager;
import com.android.library.core.utils.RichMediaToolsUtils;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CircleAddAttachAdapter;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.callback.AttachCallback;
import com.jalsafen.android.hyx.utils.AttachUploadHelper;
import com.jalsafen.android.hyx.utils.DialogUtils;
import com.jalsafen.android.hyx.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo list of ActivePostPhotoActivity: picks or takes pictures, uploads each one through
 * UpLoadFileManager and shows its state (-12 started, -13 running, -14 done, -15 failed). On
 * opening it takes a photo when the take-photo argument is true, else it opens the picker.
 */
public class ActivePostPhotoFragment extends HYXBaseFragment
        implements UpLoadFileListener, RichMediaToolsUtils.OnGetPhotoListener, RichMediaToolsUtils.OnTakePhotoListener, AttachCallback {

    /**
     * Static holders: FACTORY builds instances with an arguments bundle, and Companion gives the
     * key read from that bundle.
     */
    public static final Factory FACTORY = new Factory();
    public static final Companion Companion = new Companion();

    /**
     * The limit is passed to the picker and checked before the camera opens; the count includes
     * items still uploading.
     */
    private static final int MAX_PHOTO_COUNT = 9;

    /**
     * Must be non-null once super.onViewCreated returns, since onViewCreated uses it right after.
     */
    RecyclerView attachContentRecyclerView;

    private CircleAddAttachAdapter attachAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_post_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both listeners are set before the camera or picker opens below, so their results reach
        // onPhotoPath and onPhoto.
        richMediaTools.setOnTakePhotoListener(this);
        richMediaTools.setOnGetPhotoListener(this);
        // Callbacks match items by file path, so only paths already in the adapter, or started
        // here, change the grid.
        UpLoadFileManager.getInstance().registerUpLoadStateChangeListener(this);

        // Three columns, so nine pictures fill three rows.
        attachContentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        attachAdapter = new CircleAddAttachAdapter(getActivity(), null);
        attachAdapter.setOnAttachClickListener(this);
        attachContentRecyclerView.setAdapter(attachAdapter);

        // Only on the first creation, so a recreated view does not open the camera again.
        if (savedInstanceState == null) {
            // Missing arguments or a missing key count as false, which opens the picker.
            if (getArguments() != null && getArguments().getBoolean(Companion.getTakePhotoKey(), false)) {
                richMediaTools.takePhoto(false);
            } else {
                pickPhotos();
            }
        }
    }

    @Override
    public void onDestroyView() {
        UpLoadFileManager.getInstance().unregisterUpLoadStateChangeListener(this);
        super.onDestroyView();
    }

    /**
     * The uploaded and uploading pictures, without the add button.
     */
    public List<AttachBean> getAttachList() {
        return attachAdapter.getUploadedAttaches();
    }

    private void pickPhotos() {
        // The paths already in the adapter go to the picker as its current selection; its results
        // come back in onPhoto.
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (AttachBean attach : attachAdapter.getUploadedAttaches()) {
            selectedPaths.add(attach.getFileSdCardPath());
        }
        richMediaTools.getPhoto(MAX_PHOTO_COUNT, false, selectedPaths);
    }

    /**
     * Choice 0 takes a photo, choice 1 picks pictures.
     */
    private void showPhotoPicker() {
        DialogUtils.showListDialog(getActivity(), "选择图片", getResources().getStringArray(R.array.user_take_photo_array),
                (dialog, which) -> {
                    if (which == 0) {
                        // With 9 items already in the adapter the camera is refused. The picker
                        // branch has no such check because the picker gets the limit itself.
                        if (attachAdapter.getUploadedAttaches().size() >= MAX_PHOTO_COUNT) {
                            ToastUtils.showToast(getActivity(), "最多只能添加9张图片");
                        } else {
                            richMediaTools.takePhoto(false);
                        }
                    } else if (which == 1) {
                        pickPhotos();
                    }
                    // Dismissed for every choice, including one that is neither 0 nor 1.
                    dialog.dismiss();
                });
    }

    private void upload(String filePath) {
        // Results come back through the UpLoadFileListener methods below, keyed by this same
        // filePath.
        UpLoadFileManager.getInstance().upLoadFile(getActivity(), filePath, HYXApplication.getInstance2().getManagerParams());
    }

    @Override
    public void onAttachAdded(AttachBean attach) {
        // An item of type -1 opens the choice dialog. A failed item (-15) is uploaded again from
        // its local path, and a finished one (-14) opens the photo view. Items that are started or
        // running do nothing.
        if (attach.getFileType() == -1) {
            showPhotoPicker();
        } else if (attach.getState() == -15) {
            upload(attach.getFileSdCardPath());
        } else if (attach.getState() == -14) {
            Navigator.openPhotoView(getActivity(), attach);
        }
    }

    @Override
    public void onAttachRemoved(final AttachBean attach) {
        // An item of type -1 cannot be removed.
        if (attach.getFileType() == -1) {
            return;
        }
        DialogUtils.showTwoButtonDialog(getActivity(), "是否该删除该图片?", (dialog, which) -> {
            dialog.dismiss();
            attachAdapter.removeAttach(attach);
        }, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onPhoto(ArrayList<String> filePathList) {
        AttachUploadHelper.Companion.uploadAttachments(getActivity(), attachAdapter, filePathList);
    }

    @Override
    public void onPhotoPath(String filePath) {
        // The camera's path is not in the adapter yet; onUpLoadStart adds its item.
        upload(filePath);
    }

    @Override
    public void onUpLoadStart(String filePath) {
        AttachBean attach = attachAdapter.findAttachByPath(filePath);
        // A path not yet in the adapter, such as a camera photo, gets a new item of type 1 before
        // its state is set to started.
        if (attach == null) {
            attach = new AttachBean(filePath, "", 1);
            attachAdapter.addAttach(attach);
        }
        attach.setState(-12);
    }

    @Override
    public void onUpLoadLoading(String filePath, long fileSize, long currentFileSize) {
        AttachBean attach = attachAdapter.findAttachByPath(filePath);
        if (attach != null) {
            // Only the state changes here; the adapter is told to redraw on success or failure.
            attach.setState(-13);
        }
    }

    @Override
    public void onUpLoadSuccess(String filePath, String url) {
        AttachBean attach = attachAdapter.findAttachByPath(filePath);
        if (attach != null) {
            attach.setUrl(url);
            attach.setState(-14);
        }
        // Runs even when the path is not found, and redraws the whole grid.
        attachAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpLoadFailure(String filePath) {
        AttachBean attach = attachAdapter.findAttachByPath(filePath);
        if (attach != null) {
            attach.setState(-15);
        }
        attachAdapter.notifyDataSetChanged();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The bundle may carry the take-photo key read in onViewCreated.
         */
        public final ActivePostPhotoFragment newInstance(Bundle bundle) {
            ActivePostPhotoFragment fragment = new ActivePostPhotoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final class Companion {
        private static final String TAKE_PHOTO_KEY = "takePhoto";

        private Companion() {
        }

        /**
         * Key of the boolean argument: true takes a photo on opening, false opens the picker.
         */
        public final String getTakePhotoKey() {
            return TAKE_PHOTO_KEY;
        }
    }
}
