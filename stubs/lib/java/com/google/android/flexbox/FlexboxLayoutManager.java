// Stand-in for flexbox-layout (support-library era) com.google.android.flexbox.FlexboxLayoutManager (not served by
// any registry for android.support): a support RecyclerView LayoutManager that lays the items out in rows,
// left to right, wrapping to a new row when an item does not fit (flexWrap WRAP), and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexWrap = FlexWrap.NOWRAP;
    private int mFlexDirection = FlexDirection.ROW;
    private int mScrollY = 0;
    private int mContentHeight = 0;

    /**
     * The context is ignored and wrapping starts off as NOWRAP; the library's one-argument
     * constructor starts with ROW and WRAP.
     */
    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    /** Only rows ({@link FlexDirection#ROW}) are laid out. */
    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** Lays out every item (the lists this is used for are short), then applies the scroll offset. */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mContentHeight = 0;
            mScrollY = 0;
            return;
        }
        int left = getPaddingLeft();
        int maxRight = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (mFlexWrap != FlexWrap.NOWRAP && x > left && x + w > maxRight) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            layoutDecorated(child, childLeft, childTop - mScrollY,
                    childLeft + getDecoratedMeasuredWidth(child), childTop - mScrollY + getDecoratedMeasuredHeight(child));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        mContentHeight = y + lineHeight + getPaddingBottom();
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        if (mScrollY > maxScroll) {
            offsetChildrenVertical(mScrollY - maxScroll);
            mScrollY = maxScroll;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(mScrollY + dy, maxScroll));
        int consumed = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
