/*
 * Pages through the current user's announcements and opens a tapped one as a web page.
 * onViewCreated builds the AnnouncementAdapter before super.onViewCreated and before
 * setupRecyclerAndLoad, because createAdapter hands out that instance and throws while it is null.
 * Each request sends the manager id, page size and page number as strings. onAnnouncementsLoaded
 * merges the returned page into dataList, clearing it first when page 1 comes back, so a refresh
 * replaces the list instead of appending to it. Load-more stays enabled until the returned page
 * number equals the total page count.
 */
package com.jalsafen.android.hyx.fragment.circle;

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
import com.jalsafen.android.hyx.adapter.AnnouncementAdapter;
import com.jalsafen.android.hyx.entry.AnnouncementServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerView;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public final class AnnouncementListFragment extends LRecyclerViewFragment {

    /**
     * The shared factory instance; Factory has a private constructor, so callers obtain fragments
     * only through this field.
     */
    public static final Factory FACTORY = new Factory();

    private AnnouncementAdapter announcementAdapter;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // 1 is LinearLayoutManager.VERTICAL.
        return new LinearLayoutManager(this.getActivity(), 1, false);
    }

    @Override
    public Call<AnnouncementServiceBean> createRequest(int nextPage) {
        UserModuleServiceData.UserModule userModule = this.getUserModule();
        UserModuleServiceData.UserModule.UserInfoBean userInfo = userModule.getUserInfo();
        String userId = userInfo.getManagerId();
        // Numbers are sent as strings through concatenation; for example, page 2 is sent as "2".
        Call<AnnouncementServiceBean> loadCall = RetrofitManager
                .getRetrofit()
                .create(EducationActivityService.class).queryAnnouncements(userId, "" + this.pageSize, "" + nextPage);
        return loadCall;
    }

    public void openAnnouncement(AnnouncementServiceBean.AnnouncementBean itemData) {
        FragmentActivity activity = this.getActivity();
        // Fails fast with a NullPointerException when not attached, instead of navigating with a
        // null activity.
        if (activity == null) {
            throw new NullPointerException();
        }
        Navigator.openWebPage(activity, itemData.getContentRouteUrl(), itemData.getTitle());
    }

    public void onAnnouncementsLoaded(AnnouncementServiceBean serviceData) {
        this.loadingView.hideLoading();
        this.commentRecycleView.loadMoreComplete();
        this.commentRecycleView.refreshComplete();
        this.loadingView.showContent();
        // On a non-"0" code the items already shown stay visible, and the server message appears
        // only when nothing has been loaded. A "0" response with no page data returns without
        // changing the list.
        if (TextUtils.equals(serviceData.getCode(), "0")) {
            PageData pageData = serviceData.getAnnouncementPageData();
            if (pageData == null) {
                return;
            }

            PageData pageItem = pageData;
            // The page number comes from the server's reply, not from the page that was requested.
            this.currentPage = pageItem.getPageNumber();
            if (this.currentPage == 1) {
                this.dataList.clear();
            }

            LRecyclerView commentRecycleView = this.commentRecycleView;
            // For example, page 3 of 3 disables load-more, while page 2 of 3 keeps it enabled.
            commentRecycleView.setLoadingMoreEnabled(this.currentPage != pageItem.getTotalPage());
            List<AnnouncementServiceBean.AnnouncementBean> list = this.dataList;
            List<AnnouncementServiceBean.AnnouncementBean> pageItems = pageItem.getDataList();
            // The raw Collection cast lets the page's items be appended to the typed announcement
            // list.
            list.addAll((Collection) pageItems);
            this.adapter.setCommonDataList(this.dataList);
            if (this.dataList.size() == 0) {
                this.loadingView.showMessage(serviceData.getMessage());
            }
        } else if (this.dataList.size() == 0) {
            this.loadingView.showMessage(serviceData.getMessage());
        }
    }

    @Override
    public void onItemData(Object itemData) {
        this.openAnnouncement((AnnouncementServiceBean.AnnouncementBean) itemData);
    }

    @Override
    public void onDataLoaded(Object serviceData) {
        this.onAnnouncementsLoaded((AnnouncementServiceBean) serviceData);
    }

    @Override
    public RecycleCommonAdapter<AnnouncementServiceBean.AnnouncementBean> createAdapter() {
        if (this.announcementAdapter == null) {
            // Throws if called before onViewCreated has created the adapter.
            throw new NullPointerException();
        }
        return this.announcementAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Context context = this.getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        // Spacing of 1 dp, converted to pixels. A null context throws first.
        int dip = DensityUtil.dip2px(context, 1.0f);
        return new LRecyclerSpacingDecoration(dip);
    }

    private HashMap viewCache;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.announcementAdapter = new AnnouncementAdapter(this.getActivity(), null);
        super.onViewCreated(view, savedInstanceState);
        this.setupRecyclerAndLoad(true, false, true);
    }

    /**
     * 工厂方法
     */
    public static final class Factory {
        public final AnnouncementListFragment newInstance(Bundle bundle) {
            AnnouncementListFragment fragment = new AnnouncementListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {
        }
    }
}
