/*
 * Item decoration that puts a bottom gap of spacing under items of an LRecyclerView and leaves any
 * other RecyclerView untouched. For vertical linear layouts it gives no gap to position 0 when
 * pull-to-refresh is on, nor to the last position when load-more is on. A non-vertical linear
 * layout gets no offsets.
 */
package com.jalsafen.android.hyx.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基于LRecyclerView 的间隔线
 */
public class LRecyclerSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public LRecyclerSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent instanceof LRecyclerView) {
            LRecyclerView lRecyclerView = (LRecyclerView) parent;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int position = parent.getChildAdapterPosition(view);
            // The adapter count plus 2 defines the last position: with 10 items, position 11 is
            // treated as last.
            int itemCount = parent.getAdapter().getItemCount() + 2;

            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                // Horizontal linear layouts get no offset, since the super call leaves outRect at
                // zero.
                if (orientation != LinearLayoutManager.VERTICAL) return;

                // Position 0 is gap-free only when pull-to-refresh is on, and the last position
                // only when load-more is on.
                boolean firstIfPullRefreshEFalse = position == 0 && lRecyclerView.isPullRefreshEnabled();
                boolean lastIfLoadingMoreEFalse = position == itemCount - 1 && lRecyclerView.isLoadingMoreEnabled();

                if (firstIfPullRefreshEFalse || lastIfLoadingMoreEFalse) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
            }

            // Every other item, including all items under a non-linear layout manager, gets the
            // bottom gap only.
            outRect.set(0, 0, 0, spacing);
        }
    }

}
