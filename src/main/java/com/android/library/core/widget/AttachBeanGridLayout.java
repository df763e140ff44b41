/*
 * Lays out attachment thumbnails in a grid of square cells. setAttachBeanList builds one
 * ImageLoadingView per AttachBean and gives it its list index as view id. onMeasure and onLayout
 * then place the children row by row, mCellSize apart plus mMarginSize. Both passes take the
 * column count as the width divided by one cell plus margin. Taps map a view back to its bean
 * through that id, and setProgress reaches a thumbnail by the same index in imageLoadingViewList,
 * which follows the child order.
 */
package com.android.library.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.library.core.R;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.glide.GlideUtil;
import com.android.library.core.iml.OnAttachItemListener;

import java.util.ArrayList;
import java.util.List;

public class AttachBeanGridLayout extends ViewGroup {

    private int mCellSize = 150;

    private int mMarginSize = 10;

    private OnAttachItemListener listener;
    /**
     * Thumbnails in the order they were added, so entry N is the view built for bean N; it is
     * cleared together with the children.
     */
    private List<ImageLoadingView> imageLoadingViewList = new ArrayList<>();

    private int showImageDes = 0;

    public AttachBeanGridLayout(Context context) {
        super(context);
        this.mCellSize = context.getResources().getDimensionPixelSize(R.dimen.attach_grid_size);
        this.mMarginSize = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    public AttachBeanGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCellSize = context.getResources().getDimensionPixelSize(R.dimen.attach_grid_size);
        this.mMarginSize = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    public AttachBeanGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mCellSize = context.getResources().getDimensionPixelSize(R.dimen.attach_grid_size);
        this.mMarginSize = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    /**
     * Returns the spec size for both AT_MOST and EXACTLY; only an UNSPECIFIED spec falls back to
     * room for three cells, e.g. (150 + 10) * 3 = 480 px.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int size = (mCellSize + mMarginSize) * 3;
        if (specMode == MeasureSpec.AT_MOST) {
            return specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return size;
    }

    /**
     * Uses the code constructor, so the thumbnail's inner sizes come from dimension resources. The
     * id is set to the position so the click listeners can recover which bean the view shows.
     */
    public ImageLoadingView getImageView(int currentPosition) {
        ImageLoadingView imageView = new ImageLoadingView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mCellSize, mCellSize);
        imageView.setId(currentPosition);
        imageView.setLayoutParams(layoutParams);
        imageView.setContentDescription("图片");
        return imageView;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int controlViewWidth = r - l;
        // Each column takes a cell plus one margin, e.g. 500 / (150 + 10) = 3 columns with the
        // remainder unused; 7 children then need 7 / 3 = 2 full rows plus one for the remainder, 3
        // rows.
        int columnNumOfLine = controlViewWidth / (mCellSize + mMarginSize);
        int childrenCount = getChildCount();
        int rowCount = childrenCount % columnNumOfLine == 0 ? childrenCount / columnNumOfLine : childrenCount / columnNumOfLine + 1;

        if (childrenCount == 0) {
            return;
        }

        //放置整个GridLayout的y偏移量
        int yOffset = 0;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnNumOfLine; j++) {
                int currentPosition = i * columnNumOfLine + j;
                View childView = getChildAt(currentPosition);

                // getChildAt returns null past the last child, which ends layout partway through a
                // final, partly filled row.
                if (childView == null) {
                    return;
                }

                // Cells run from the left edge with a margin after each, e.g. child 5 in 3 columns
                // is row 1, column 2, so x = 2 * 160 = 320 and y = 160.
                int xOffset = j * mCellSize + j * mMarginSize;
                int childL = xOffset;
                int childT = yOffset;

                int childR = childL + mCellSize;
                int childB = childT + mCellSize;

                childView.layout(childL, childT, childR, childB);
            }

            //一定要在一行的结束位置将这行的图片放好
            yOffset += (mCellSize + mMarginSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.AT_MOST);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        int controlViewWidth = measureWidth(widthMeasureSpec);
        int columnNumOfLine = controlViewWidth / (mCellSize + mMarginSize);
        int rowCount = childCount % columnNumOfLine == 0 ? childCount / columnNumOfLine : childCount / columnNumOfLine + 1;

        // The wanted size covers whole columns and rows, each with one trailing margin, e.g. 3
        // columns and 3 rows give 480 by 480, and resolveSize then fits this to the parent's
        // specs.
        setMeasuredDimension(resolveSize(columnNumOfLine * (mCellSize + mMarginSize), widthMeasureSpec), resolveSize(rowCount * (mCellSize + mMarginSize), heightMeasureSpec));
    }

    /**
     * Old children and the tracking list are emptied first, so a null list leaves the grid empty.
     * The listeners capture this list and look up each tap's position in it.
     */
    public void setAttachBeanList(boolean isShowDescription, final ArrayList<AttachBean> list) {
        removeAllViews();
        imageLoadingViewList.clear();
        if (list == null) {
            return;
        }
        int currentPosition = 0;
        for (AttachBean attachBean : list) {
            ImageLoadingView imageView = getImageView(currentPosition);
            imageView.setVisibility(VISIBLE);
            imageView.setOnClickListener(v -> {
                String strId = v.getId() + "";
                int position = Integer.valueOf(strId);
                if (listener == null) {
                    return;
                }
                listener.onAttachItemClick(v, list, list.get(position));
            });
            imageView.setOnLongClickListener(v -> {
                String strId = v.getId() + "";
                int position = Integer.valueOf(strId);
                if (listener == null) {
                    return true;
                }
                listener.onAttachItemLongClick(v, list, list.get(position));
                return true;
            });
            // file type 1: picture, 2: audio
            if (attachBean.getFileType() == 1) {
                GlideUtil.loadImage(imageView.getContext(), attachBean.getViewFileUrl(), imageView.getAttachmentImage(), mCellSize);
            } else if (attachBean.getFileType() == 2) {
                imageView.setImageResource(R.drawable.default_mp3);
            }
            if (isShowDescription) {
                imageView.setFileDesText(attachBean.getDescription());
            }
            addView(imageView);
            imageLoadingViewList.add(imageView);
            currentPosition++;
        }
    }

    public void setListener(OnAttachItemListener listener) {
        this.listener = listener;
    }

    /**
     * position is a bean index from the last setAttachBeanList call; an index outside it throws
     * IndexOutOfBoundsException, and -1 as progress marks failure in the thumbnail.
     */
    public void setProgress(int position, int progress) {
        imageLoadingViewList.get(position).setProgress(progress);
    }
}
