/*
 * RecyclerView item decoration for a GridLayoutManager that reserves equal spacing around grid
 * cells and, when a non-zero color is given, paints those gaps. getItemOffsets splits the
 * cross-axis spacing per span so that outer edges and inner gaps match. It also gives each item a
 * trailing main-axis gap, plus a leading one for the first span group. onDraw reads those offsets
 * back from the layout manager to place divider rectangles between rows or columns and between
 * adjacent cells. Both methods cast the layout manager and the layout params to the grid types, so
 * a GridLayoutManager is required.
 */
package com.jalsafen.android.hyx.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    protected int horizontalSpacing;
    protected int verticalSpacing;
    /**
     * Null when color is 0; onDraw then draws nothing while getItemOffsets still reserves the
     * gaps.
     */
    protected Drawable divider;

    public GridDividerDecoration(float horizontalSpacing, float verticalSpacing, int color) {
        // Rounded to whole pixels: 2.5f becomes 3 and 2.4f becomes 2.
        this.horizontalSpacing = Math.round(horizontalSpacing);
        this.verticalSpacing = Math.round(verticalSpacing);

        if (color != 0) {
            divider = new ColorDrawable(color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        int position = parent.getChildAdapterPosition(view);
        int spanCount = gridLayoutManager.getSpanCount();

        if (gridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            // Only span group 0, the first row, gets a top gap, while every row gets a bottom gap,
            // so rows are one verticalSpacing apart rather than two.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;

            // An item whose getSpanSize() equals spanCount takes the full spacing on both sides.
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // This split keeps the outer edges and the inner gaps equal to horizontalSpacing.
                // Example: with spanCount 3 and spacing 30, getSpanIndex() values 0, 1 and 2 give left 30,
                // 20, 10 and right 10, 20, 30, so neighbours add up to 30.
                outRect.left = (int) ((float) (spanCount - layoutParams.getSpanIndex()) / spanCount * horizontalSpacing);
                // The casts truncate, so gaps can be a pixel short: with spanCount 3 and spacing
                // 10, lefts are 10, 6, 3 and rights 3, 7, 10, giving inner gaps of 9 and 10.
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            // Horizontal grids mirror these rules with the axes swapped: the first column gets a
            // left gap, every column gets a right gap, and the span split applies to top and
            // bottom.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;

            if (layoutParams.getSpanSize() == spanCount) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                outRect.top = (int) ((float) (spanCount - layoutParams.getSpanIndex()) / spanCount * verticalSpacing);
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        float x;
        float y;

        if (divider == null) {
            return;
        }
        // Nothing is laid out yet, so there is nothing to draw between.
        if (gridLayoutManager.getChildCount() == 0) {
            return;
        }

        int spanCount = gridLayoutManager.getSpanCount();
        int childCount = parent.getChildCount();

        if (gridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // x turns the item's horizontal offsets back into a small nudge. For an ordinary
                // cell with spanCount 3 and spacing 30, left 30 plus right 10 is 40, 40 * 3 / 4 is
                // 30, and (30 + 1 - 30) / 2 gives 0.5.
                x = (float) (gridLayoutManager.getLeftDecorationWidth(child) + gridLayoutManager.getRightDecorationWidth(child)) * spanCount / (spanCount + 1) + 1 - horizontalSpacing;
                x = x / 2f;
                // Integer division: when this is the only decoration, the bottom offset equals
                // verticalSpacing, so (1) / 2 is 0 and y is 0 for ordinary rows.
                y = (gridLayoutManager.getBottomDecorationHeight(child) + 1 - verticalSpacing) / 2;
                final int adapterPosition = parent.getChildAdapterPosition(child);
                final int spanSize = spanSizeLookup.getSpanSize(adapterPosition);
                final int spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, gridLayoutManager.getSpanCount());
                // "Header" here means the first span group, not a separate view type.
                boolean isHeader = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;
                // True for the last cell of a row, which gets no right divider.
                final boolean isEnd = spanIndex + spanSize == spanCount;
                //draw top divider
                if (!isHeader && spanIndex == 0) {
                    // Drawn only from the first cell of each row after the first: one full-width
                    // divider placed in the gap above the row.
                    int left = gridLayoutManager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - gridLayoutManager.getLeftDecorationWidth(child);
                    int top = (int) (child.getTop() - y) - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                //draw right divider
                if (!isEnd) {
                    int left = (int) (child.getRight() + x);
                    int right = left + horizontalSpacing;
                    // First-row cells start their right divider at the cell top; later rows reach
                    // up by y to meet the row divider.
                    int top = isHeader ? child.getTop() : (int) (child.getTop() - y);
                    int bottom = (int) (child.getBottom() + y);

                    divider.setBounds(left,
                            top,
                            right,
                            bottom);
                    divider.draw(c);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                // Same derivation as the vertical case with the axes swapped; here the integer
                // division falls on x.
                x = (gridLayoutManager.getRightDecorationWidth(child) + 1 - horizontalSpacing) / 2;
                y = (float) (gridLayoutManager.getTopDecorationHeight(child) + gridLayoutManager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1) - verticalSpacing;
                y = y / 2f;

                final int adapterPosition = parent.getChildAdapterPosition(child);
                final int spanSize = spanSizeLookup.getSpanSize(adapterPosition);
                final int spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, gridLayoutManager.getSpanCount());
                boolean isHeader = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;
                final boolean isEnd = spanIndex + spanSize == spanCount;
                //draw left divider
                if (!isHeader && spanIndex == 0) {
                    // Drawn only from the first cell of each column after the first: one
                    // full-height divider placed in the gap to its left.
                    int left = (int) (child.getLeft() - x) - horizontalSpacing;
                    int right = left + horizontalSpacing;
                    int top = gridLayoutManager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - gridLayoutManager.getTopDecorationHeight(child);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                //draw bottom divider
                if (!isEnd) {
                    int left = child.getLeft();
                    // Cells outside the first column extend their bottom divider left by x to meet
                    // the column divider.
                    if (!isHeader) {
                        left = (int) (left - x);
                    }
                    int right = (int) (child.getRight() + x);
                    int top = (int) (child.getBottom() + y);
                    int bottom = top + verticalSpacing;

                    divider.setBounds(left,
                            top,
                            right,
                            bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
