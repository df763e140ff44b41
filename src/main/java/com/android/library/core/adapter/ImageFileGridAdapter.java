/*
 * Shows a grid of image file paths as centre-cropped Glide thumbnails and marks each path found in
 * the selected list with a visible frame and check mark. Taps on the image or frame report the
 * path through OnImageSelectListener.onFileItemClick, and long presses report it through
 * browseFile. The adapter never changes the selection itself, so the caller must update its list
 * and pass it back with setCheckedFilePathList to redraw the marks.
 */
package com.android.library.core.adapter;

import android.content.Context;
import android.view.View;

import com.android.library.core.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageFileGridAdapter extends RecycleCommonAdapter<String> {
    /**
     * Matched with contains, so an entry must equal the data string exactly to show as selected.
     */
    private List<String> selectFilePathList = new ArrayList<>();
    private OnImageSelectListener listener;
    public int limitNumber = 1;

    public ImageFileGridAdapter(Context mContext, List<String> mDatas) {
        super(mContext, mDatas);

    }

    @Override
    protected void convert(RecycleCommonViewHolder viewHolder, int position, final String filePath) {
        // The glide_default drawable replaces the thumbnail when the path cannot be loaded.
        Glide.with(context).load(filePath).apply(new RequestOptions().centerCrop().error(R.drawable.glide_default)).into(viewHolder.getImageView(R.id.file_image));

        // Both branches set visibility because recycled holders keep the previous row's state;
        // INVISIBLE keeps the overlay's layout space.
        if (selectFilePathList.contains(filePath)) {
            viewHolder.getView(R.id.file_frame_bard).setVisibility(View.VISIBLE);
            viewHolder.getImageView(R.id.file_select_state).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.file_frame_bard).setVisibility(View.INVISIBLE);
            viewHolder.getImageView(R.id.file_select_state).setVisibility(View.INVISIBLE);
        }

        // The frame and image get the same handlers so a tap on either reports the path; with no
        // listener set, taps do nothing.
        viewHolder.getView(R.id.file_frame_bard).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileItemClick(filePath);
            }
        });

        viewHolder.getView(R.id.file_image).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileItemClick(filePath);
            }
        });

        // Returning true consumes the long press so no click fires after it.
        viewHolder.getView(R.id.file_frame_bard).setOnLongClickListener(view -> {
            if (listener != null) {
                listener.browseFile(filePath);
            }
            return true;
        });

        viewHolder.getView(R.id.file_image).setOnLongClickListener(v -> {
            if (listener != null) {
                listener.browseFile(filePath);
            }

            return true;
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_image;
    }

    /**
     * Keeps the caller's list itself and redraws every row; changes made to that list later show
     * only after another refresh.
     */
    public void setCheckedFilePathList(List<String> selectFilePathList) {
        this.selectFilePathList = selectFilePathList;
        notifyDataSetChanged();
    }

    /**
     * Goes through the base setter, so null paths are dropped and row positions shift to match.
     */
    public void setFileList(List<String> mFileList) {
        super.setCommonDataList(mFileList);
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public void setListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    public interface OnImageSelectListener {

        void onFileItemClick(String itemData);

        void browseFile(String itemData);
    }
}
