/*
 * XRecyclerView subclass that mirrors the pull-to-refresh and load-more switches in its own fields
 * so callers can read them back through the two getters. Each overridden setter calls the
 * superclass first and then stores the value. Both fields start as true, so the getters report
 * true until a setter is called.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pull Refresh Load More - RecyclerView
 * 下拉刷新加载更多-RecyclerView
 */
public class LRecyclerView extends XRecyclerView {

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    @Override
    public void setLoadingMoreEnabled(boolean loadingMoreEnabled) {
        super.setLoadingMoreEnabled(loadingMoreEnabled);
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        super.setPullRefreshEnabled(pullRefreshEnabled);
        this.pullRefreshEnabled = pullRefreshEnabled;
    }
}
