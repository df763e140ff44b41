// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView; not served by any registry): a support
// RecyclerView with a pull-to-refresh header and a load-more footer. Pulling the list down past the header
// height and letting go calls LoadingListener.onRefresh(); scrolling so that the last visible item is within
// the load-more limit of the end calls onLoadMore(). refreshComplete() / loadMoreComplete() end each state.
// The adapter set by the caller is wrapped: position 0 is the header, the caller's items follow, the footer
// comes last.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOAD_MORE_FOOTER = -10002;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private int mLimitNumberToCallLoadMore = 1;
    private LoadingListener mLoadingListener;
    private boolean mRefreshing = false;
    private boolean mLoadingData = false;
    private float mLastY = -1;
    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final LinearLayout mFooterView;
    private final int mRefreshHeight;
    private WrapAdapter mWrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        mHeaderText = new TextView(context);
        mHeaderView.addView(mHeaderProgress, new LinearLayout.LayoutParams(mRefreshHeight / 2, mRefreshHeight / 2));
        mHeaderView.addView(mHeaderText);
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        ProgressBar footerProgress = new ProgressBar(context);
        mFooterView.addView(footerProgress, new LinearLayout.LayoutParams(mRefreshHeight / 2, mRefreshHeight / 2));
        TextView footerText = new TextView(context);
        footerText.setText("正在加载...");
        mFooterView.addView(footerText);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooterView.setVisibility(INVISIBLE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            showFooter(false);
        }
    }

    /** Style number of the refresh indicator; the header shows a standard progress bar for every style. */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /** Style number of the load-more indicator; the footer shows a standard progress bar for every style. */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    /** Load more starts when the last visible item is at most this many items before the end. */
    public void setLimitNumberToCallLoadMore(int limit) {
        mLimitNumberToCallLoadMore = limit;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Ends a refresh: the header closes. */
    public void refreshComplete() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        // The header collapses at once; the library's header shows a finished state and animates
        // closed.
        setHeaderHeight(0);
    }

    /** Ends a load more: the footer hides and the end of the list can ask again. */
    public void loadMoreComplete() {
        mLoadingData = false;
        showFooter(false);
    }

    /**
     * getAdapter is not overridden here, so it returns the wrapper, whose positions include the
     * header and footer; the library returns the caller's adapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    /** A hidden footer takes no room in the list. */
    private void showFooter(boolean shown) {
        ViewGroup.LayoutParams lp = mFooterView.getLayoutParams();
        lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mFooterView.setLayoutParams(lp);
        mFooterView.setVisibility(shown ? VISIBLE : INVISIBLE);
    }

    private boolean isHeaderFullyShown() {
        return mHeaderView.getParent() != null && mHeaderView.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && mLoadingListener != null && isHeaderFullyShown()) {
                    int height = mHeaderView.getLayoutParams().height;
                    if (deltaY > 0 || height > 0) {
                        setHeaderHeight(height + (int) (deltaY / 2));
                        mHeaderText.setText(mHeaderView.getLayoutParams().height >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                        if (mHeaderView.getLayoutParams().height > 0) {
                            return false;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPullRefreshEnabled && !mRefreshing && mLoadingListener != null) {
                    if (mHeaderView.getLayoutParams().height >= mRefreshHeight) {
                        mRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mHeaderProgress.setVisibility(VISIBLE);
                        mHeaderText.setText("正在刷新...");
                        mLoadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Starts a load more when the end of the list is reached. */
    private void checkLoadMore() {
        if (mLoadingListener == null || mLoadingData || mRefreshing || !mLoadingMoreEnabled || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = -1;
            for (int p : positions) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return;
        }
        int lastItem = mWrapAdapter.getItemCount() - 1;
        if (mWrapAdapter.mInner.getItemCount() > 0 && lastVisible >= lastItem - mLimitNumberToCallLoadMore) {
            mLoadingData = true;
            showFooter(true);
            mLoadingListener.onLoadMore();
        }
    }

    /** Called back for the user's pull (refresh) and for reaching the end of the list (load more). */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The caller's adapter between the header (position 0) and the footer (last position). */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(mHeaderView);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(mFooterView);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return;
            }
            mInner.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0 || position == getItemCount() - 1) {
                            return grid.getSpanCount();
                        }
                        return inner.getSpanSize(position - 1);
                    }
                });
            }
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (holder instanceof FixedViewHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
