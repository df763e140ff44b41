/*
 * Shows the user's notices 20 per page. The list loads through NoticeRepository rather than a
 * Retrofit call: createRequest returns null and loadPage is overridden. Results return through
 * noticeCallback, which setupData registers as a repository listener and onDestroyView removes
 * after cancelling all repository requests. handleListResponse merges each page into dataList and
 * works out the page count from the total count. onTextChanged, registered as an EventDispatcher
 * tag listener, marks a notice read by its id.
 */
package com.jalsafen.android.hyx.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.helper.BundleHelper;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.NoticeAdapter;
import com.jalsafen.android.hyx.callback.TextCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.data.NoticeRepository;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.List;

import retrofit2.Call;

public class NoticeListFragment extends LRecyclerViewFragment<NoticeServiceBean.NoticeBean, NoticeServiceBean>
        implements TextCallback {

    public static NoticeListFragment newInstance(Bundle bundle) {
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupData() {
        // Both listeners are registered before setupRecycler, so results from any load it starts
        // already reach this fragment.
        EventDispatcher.getInstance().addTagListener(this);
        NoticeRepository.getInstance().addListener(noticeCallback);
        setupRecycler(true, true);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Call createRequest(int currentPage) {
        // Not used for loading; loadPage below asks the repository instead.
        return null;
    }

    public void openNoticeDetail(NoticeServiceBean.NoticeBean notice) {
        // Passes the notice under "NoticeBean", the key NoticeDetailFragment reads back.
        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.NoticeDetailPage, "消息详情", new BundleHelper().setSerializable("NoticeBean", notice).builder());
    }

    public void handleListResponse(NoticeServiceBean educationActivityServiceBean) {
        // Responses can arrive after the fragment is detached; in that case nothing is touched.
        if (isDetached()) {
            return;
        }
        loadingView.hideLoading();
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();
        loadingView.showContent();
        if(TextUtils.equals(educationActivityServiceBean.getCode(),"0")){
            List<NoticeServiceBean.NoticeBean> pageData = educationActivityServiceBean.getNoticeBeanPageData();
            if (pageData != null) {
                int totleNumber = educationActivityServiceBean.getTotleNumber();
                //总页数
                int pagenumber = (totleNumber % 20 == 0) ? totleNumber / 20 : totleNumber / 20 + 1;
                //当前页数第一页
                if (currentPage == 1) {
                    // Uses currentPage as it stood for the request in flight, before it is
                    // recomputed below.
                    dataList.clear();
                }
                dataList.addAll(pageData);
                adapter.setCommonDataList(dataList);
                // currentPage is derived from the number of rows held, not from the request: 45
                // rows give 3 and 40 rows give 2. Load-more turns off when this equals the page
                // count, for example 45 of 45 rows loaded gives 3 == 3. An empty result with a
                // total of 0 gives 0 == 0 and also turns it off.
                currentPage = (dataList.size() % 20 == 0) ? dataList.size() / 20 : dataList.size() / 20 + 1;
                if (currentPage == pagenumber) {
                    commentRecycleView.setLoadingMoreEnabled(false);
                } else {
                    commentRecycleView.setLoadingMoreEnabled(true);
                }

                if (dataList.size() == 0) {
                    loadingView.showMessage("没有查询到数据");
                }

            }
        }else{
            // On an error code, the message fills the empty view when no rows are shown; otherwise
            // a toast shows it and the existing rows stay.
            if (dataList.size() == 0) {
                loadingView.showMessage(educationActivityServiceBean.getMessage());
            } else {
                ToastUtils.showToast(getActivity(), educationActivityServiceBean.getMessage());
            }
            return;
        }


    }

    /**
     * Receives every repository result for this list. Failures and connection errors stop the
     * indicators and show the error in the empty view or in a toast, depending on whether rows are
     * shown. All three paths return early once the fragment is detached.
     */
    JsonCallback<NoticeServiceBean> noticeCallback = new JsonCallback<NoticeServiceBean>() {
        @Override
        public void onSuccess(NoticeServiceBean result) {
            handleResponse(result);
        }

        @Override
        public void onFailure(CommonException.HttpError error) {
            if (isDetached()) {
                return;
            }
            loadingView.hideLoading();
            commentRecycleView.loadMoreComplete();
            commentRecycleView.refreshComplete();
            if (dataList.size() == 0) {
                loadingView.showMessage(error.errorMessage);
            } else {
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }
        }

        @Override
        public void onConnectError() {
            if (isDetached()) {
                return;
            }
            loadingView.hideLoading();
            commentRecycleView.loadMoreComplete();
            commentRecycleView.refreshComplete();
            if (dataList.size() == 0) {
                loadingView.showMessage(getString(R.string.no_network_available));
            } else {
                ToastUtils.showToast(getActivity(), getString(R.string.no_network_available));
            }
        }

        public void handleResponse(NoticeServiceBean result) {
            if (isDetached()) {
                return;
            }
            loadingView.hideLoading();
            commentRecycleView.loadMoreComplete();
            commentRecycleView.refreshComplete();
            loadingView.showContent();
            // A null result leaves the content shown and the rows unchanged.
            if (result == null) {
                return;
            }
            handleListResponse(result);
        }
    };


    @Override
    public void onItemData(NoticeServiceBean.NoticeBean item) {
        openNoticeDetail((NoticeServiceBean.NoticeBean) item);
    }

    @Override
    public void onTextChanged(String newValue) {
        // newValue is a notice id; each row with that id is set to "1" and the whole list is
        // redrawn.
        for (NoticeServiceBean.NoticeBean bean : dataList) {
            if (bean!=null&& bean.getMesId().equals(newValue)){
                bean.setMesStatus("1");
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void loadPage(int currentPage) {
        // The full-screen loading view appears only when no rows are shown yet; later pages load
        // behind the existing rows.
        if (dataList.size() == 0) {
            loadingView.showLoading();
        } else {
            loadingView.hideLoading();
        }

        // Page size 20 matches the 20 used in the page arithmetic in handleListResponse.
        NoticeRepository.getInstance().loadNotices(currentPage,20,"");
    }

    @Override
    public void onDataLoaded(NoticeServiceBean listBean) {
        handleListResponse((NoticeServiceBean) listBean);
    }

    @Override
    public RecycleCommonAdapter createAdapter() {

        // Starts with no data; rows are supplied later through setCommonDataList.
        return new NoticeAdapter(getActivity(), R.layout.item_notice, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 5));
    }


    @Override
    public void onDestroyView() {
        EventDispatcher.getInstance().removeTagListener(this);
        // Pending loads are cancelled and the callback removed before the view goes away, so later
        // results do not reach views of this fragment.
        NoticeRepository.getInstance().cancelAll();
        NoticeRepository.getInstance().removeListener(noticeCallback);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupData();
    }

}
