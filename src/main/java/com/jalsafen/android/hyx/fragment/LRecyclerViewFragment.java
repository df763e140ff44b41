/*
 * Base class for paged list screens. Subclasses supply the layout, adapter, layout manager, item
 * decoration and a Retrofit Call for each page, and receive each non-null response in
 * onDataLoaded. setupRecyclerAndLoad configures the list, maps pull-to-refresh to page 1 and
 * load-more to currentPage + 1, and can load the current page. loadPage cancels the previous call,
 * shows a full loading view when dataList is empty or an optional dialog otherwise, and stops both
 * spinners in every callback. Filling dataList and moving currentPage forward after a load-more
 * are left to subclasses.
 */
package com.jalsafen.android.hyx.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.dialog.LoadingDialog;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.LRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 封装的基本FragmentLREcycleView快速继承类
 * 虚拟方法与具体的子类进行实现
 */
public abstract class LRecyclerViewFragment<AdapterData,ServiceResponse> extends HYXBaseFragment implements RecycleCommonAdapter.OnItemClickListener {
    /**
     * The layout from getLayoutId must contain comment_recycle_view.
     */
    @BindView(R.id.comment_recycle_view)
    protected LRecyclerView commentRecycleView;

    /**
     * Created in setupRecyclerAndLoad, so loadPage can run only after setup.
     */
    protected LoadingView loadingView;
    protected RecycleCommonAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * The latest request. It is cancelled before each new load, when the page is hidden and when
     * the view is destroyed.
     */
    protected Call<ServiceResponse> currentCall;
    protected Dialog loadingDialog;
    protected final int pageSize = 20;
    /**
     * Subclasses fill this list. Whether it is empty decides which loading UI appears, and
     * onItemClick indexes it by position.
     */
    protected List<AdapterData> dataList = new ArrayList<AdapterData>();
    protected int currentPage = 1;
    /**
     * Only when this is true is a LoadingDialog created and shown for loads over existing rows.
     */
    protected boolean showDialog = false;

    /**
     * Always loads the current page right after setup.
     */
    protected void setupRecycler(boolean isRefresh, boolean isLoadMore) {
        setupRecyclerAndLoad(isRefresh, isLoadMore, true);
    }

    protected void setupRecyclerAndLoad(boolean isRefresh, boolean isLoadMore, boolean shouldLoadData) {
        loadingView = new LoadingView(this, commentRecycleView);
        layoutManager = createLayoutManager();
        commentRecycleView.setLayoutManager(layoutManager);
        commentRecycleView.setRefreshProgressStyle(22);
        commentRecycleView.setLoadingMoreProgressStyle(-1);
        commentRecycleView.setLimitNumberToCallLoadMore(2);
        commentRecycleView.setPullRefreshEnabled(isRefresh);
        commentRecycleView.setLoadingMoreEnabled(isLoadMore);
        commentRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // Refresh always goes back to page 1.
                loadPage(currentPage);
            }

            @Override
            public void onLoadMore() {
                // For example, with currentPage at 3 this requests page 4. currentPage stays at 3
                // here.
                loadPage(currentPage + 1);
            }
        });

        adapter = createAdapter();
        commentRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        RecyclerView.ItemDecoration decoration = createItemDecoration();
        // The decoration is optional, and a null value adds none.
        if (decoration != null)
        {
            commentRecycleView.addItemDecoration(decoration);
        }

        // Passing false lets a subclass set up the list and start the first load later.
        if (shouldLoadData) {
            loadPage(currentPage);
        }
    }

    protected void loadPage(int page) {

        // Cancelling first means at most one of this fragment's requests is in flight.
        CommonUtils.cancelCall(currentCall);
        currentCall = createRequest(page);
        // A null request means there is nothing to load, and the method returns before any loading
        // UI is shown.
        if (currentCall == null) {
            return;
        }

        // 显示等待框
        if (dataList.size() == 0) {
            // An empty list shows the full-page loading view. Otherwise the dialog, created once
            // and reused, appears only when showDialog is set.
            loadingView.showLoading();
        } else {
            if (loadingDialog == null && showDialog) {
                loadingDialog = new LoadingDialog(getContext());
            }
            if (loadingDialog != null && showDialog) {
                loadingDialog.show();
            }

            loadingView.hideLoading();
        }

        if (currentCall == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingView.hideLoading();
            return;
        }

        currentCall.enqueue(new JsonCallback<ServiceResponse>() {
            @Override
            public void onConnectError() {
                if (LRecyclerViewFragment.this.isDetached()) {
                    return;
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                loadingView.hideLoading();
                // Both spinners are stopped whichever gesture started the load.
                commentRecycleView.loadMoreComplete();
                commentRecycleView.refreshComplete();

                // With no rows the error fills the loading view. Otherwise it is shown as a toast
                // so that the existing rows stay visible.
                if (dataList.size() == 0) {
                    loadingView.showMessage(getString(R.string.no_network_available));
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.no_network_available));
                }
            }

            @Override
            public void onFailure(CommonException.HttpError e) {
                if (LRecyclerViewFragment.this.isDetached()) {
                    return;
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                loadingView.hideLoading();
                commentRecycleView.loadMoreComplete();
                commentRecycleView.refreshComplete();

                if (dataList.size() == 0) {
                    loadingView.showMessage(e.errorMessage);
                } else {
                    ToastUtils.showToast(getActivity(), e.errorMessage);
                }
            }

            @Override
            public void onSuccess(ServiceResponse o) {
                if (LRecyclerViewFragment.this.isDetached()) {
                    return;
                }

                // The fragment can still be attached after its view has been destroyed, so this
                // guard drops the response.
                if (getView() == null) {
                    return;
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                loadingView.hideLoading();
                commentRecycleView.loadMoreComplete();
                commentRecycleView.refreshComplete();
                // Content is shown before the null check, so a null response leaves the list
                // visible with nothing new passed on.
                loadingView.showContent();

                if (o == null) {
                    return;
                }

                onDataLoaded(o);
            }
        });
    }

    /**
     * Receives each non-null response after the spinners have stopped. dataList and currentPage
     * are not changed here.
     */
    public abstract void onDataLoaded(ServiceResponse o);

    @Override
    public void onPageShown() {
        super.onPageShown();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Cancelled when the page is hidden. onPageShown does not reload it.
        CommonUtils.cancelCall(currentCall);
    }

    public abstract RecycleCommonAdapter createAdapter();

    public abstract int getLayoutId();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    public abstract Call<ServiceResponse> createRequest(int page);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled so that its callbacks do not arrive after the view is
        // gone.
        CommonUtils.cancelCall(currentCall);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // For example, with 3 items a click at position 3 is ignored.
        if (position >= dataList.size()) {
            return;
        }

        AdapterData data = dataList.get(position);
        onItemData(data);
    }

    /**
     * Does nothing by default. Subclasses override it to act on the tapped item.
     */
    public void onItemData(AdapterData adapterData) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
