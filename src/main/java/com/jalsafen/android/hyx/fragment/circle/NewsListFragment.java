/*
 * Shows a paged news list for the current user module's manager id and opens a tapped item as a
 * web page. createRequest asks the service for one page, and onDataLoaded hands each result to
 * onNewsLoaded, which merges pages into dataList, turns load-more on or off and shows the server
 * message when the list ends up empty.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.NewsAdapter;
import com.jalsafen.android.hyx.entry.NewsServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerView;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import retrofit2.Call;

/**
 * <pre>
 *      desc    : 新闻列表
 * </pre>
 */
public final class NewsListFragment extends LRecyclerViewFragment {

    public static final NewsListFragmentFactory factory = new NewsListFragmentFactory(null);

    private NewsAdapter newsAdapter;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Vertical list, not reversed.
        return (RecyclerView.LayoutManager) (new LinearLayoutManager(this.getActivity(), 1, false));
    }

    @Override
    public Call<NewsServiceBean> createRequest(int pageNumber) {
        // Requires a user module with user info.
        UserModuleServiceData.UserModule userModule = this.getUserModule();
        UserModuleServiceData.UserModule.UserInfoBean userInfo = userModule.getUserInfo();
        String managerId = userInfo.getManagerId();
        EducationActivityService service = (EducationActivityService) RetrofitManager.getRetrofit().create(EducationActivityService.class);
        // Page size and number go as strings; page 2 with pageSize 10 sends "10" and "2".
        return service.queryNews(managerId, "" + this.pageSize, "" + pageNumber);
    }

    public void openNewsDetail(NewsServiceBean.NewsBean itemData) {
        FragmentActivity activity = this.getActivity();
        // Opens the item's content route URL, titled with the item's title.
        Navigator.openWebPage(activity, itemData.getContentRouteUrl(), itemData.getTitle());
    }

    public void onNewsLoaded(NewsServiceBean serviceData) {
        // Loading and both the refresh and load-more indicators are ended first, whatever the
        // result.
        this.loadingView.hideLoading();
        this.commentRecycleView.loadMoreComplete();
        this.commentRecycleView.refreshComplete();
        this.loadingView.showContent();
        // On a failed code existing items stay; the server message is shown only when the list is
        // empty.
        if (!TextUtils.equals(serviceData.getCode(), "0")) {
            if (this.dataList.size() == 0) {
                this.loadingView.showMessage(serviceData.getMessage());
            }
        } else {
            PageData<NewsServiceBean.NewsBean> pageData = serviceData.getNewsPageData();
            if (pageData == null) {
                return;
            }
            // The page number comes from the response, not the request; page 1 means a refresh, so
            // old items are dropped before adding.
            this.currentPage = pageData.getPageNumber();
            if (this.currentPage == 1) {
                this.dataList.clear();
            }

            LRecyclerView recyclerView = this.commentRecycleView;
            // Load more stays on until the current page equals the total: page 2 of 5 keeps it,
            // page 5 of 5 turns it off.
            recyclerView.setLoadingMoreEnabled(this.currentPage != pageData.getTotalPage());
            List<NewsServiceBean.NewsBean> newsList = pageData.getDataList();
            this.dataList.addAll(newsList);
            // The adapter receives the whole merged list each time.
            this.adapter.setCommonDataList(this.dataList);
            // A success that leaves the list empty shows the server message.
            if (this.dataList.size() == 0) {
                this.loadingView.showMessage(serviceData.getMessage());
            }
        }

    }

    @Override
    public void onItemData(Object data) {
        // Casts the untyped item from the base class.
        this.openNewsDetail((NewsServiceBean.NewsBean) data);
    }

    @Override
    public void onDataLoaded(Object data) {
        this.onNewsLoaded((NewsServiceBean) data);
    }

    @Override
    public RecycleCommonAdapter<NewsServiceBean.NewsBean> createAdapter() {
        return (RecycleCommonAdapter) this.newsAdapter;
    }

    @Override
    public int getLayoutId() {
        // Reuses the questionnaire layout.
        return R.layout.fragment_questionnaire;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Context context = this.getContext();

        // 1 dp converted to pixels as the gap between rows.
        int size = DensityUtil.dip2px(context, 1.0F);
        return (RecyclerView.ItemDecoration) (new LRecyclerSpacingDecoration(size));
    }

    private HashMap cachedViews;

    public void clearCachedViews() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before super.onViewCreated, unlike the reply fragment, so createAdapter returns it
        // even if the base class's onViewCreated asks for it.
        this.newsAdapter = new NewsAdapter(this.getActivity(), null);
        super.onViewCreated(view, savedInstanceState);
        this.setupRecyclerAndLoad(true, false, true);
    }

    public static final class NewsListFragmentFactory {
        private NewsListFragmentFactory() {
        }

        public NewsListFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final NewsListFragment newInstance(Bundle bundle) {
            NewsListFragment circleFragment = new NewsListFragment();
            circleFragment.setArguments(bundle);
            return circleFragment;
        }
    }
}
