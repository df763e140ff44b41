/*
 * Lists the schools in one activity's sign-in statistics in a vertical list. The request sends the
 * manager id, the activity id and a status taken from the arguments, and ignores the page number.
 * onViewCreated reads status and the activity before setupRecycler runs, because createRequest
 * reads both. Tapping a school adds it to the arguments and opens the sign-in name list for that
 * school.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveSignSchoolAdapter;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.ArrayList;

import retrofit2.Call;

public class ActiveSignSchoolFragment extends LRecyclerViewFragment<ActiveSignSchoolServiceBean.SchoolBean,ActiveSignSchoolServiceBean> {

    EducationActivityServiceBean.EducationActivityBean activity;

    public static ActiveSignSchoolFragment newInstance(Bundle bundle) {
        ActiveSignSchoolFragment fragment = new ActiveSignSchoolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_sign_list;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(),1));
    }

    @Override
    public Call<ActiveSignSchoolServiceBean> createRequest(int page) {
        String managerId = getUserModule().getUserInfo().getManagerId();
        // The int status is sent as text, so 2 becomes "2" and a missing argument sends "-1".
        return RetrofitManager.getRetrofit().create(EducationActivityService.class).statisticsList(managerId, activity.getActId(),"" + status);
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        return new ActiveSignSchoolAdapter(getActivity(),R.layout.item_active_sign_list,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to -1 when the caller passed no status.
        status = getArgumentsInt("status", -1);
        activity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        loadInitialData();
    }

    private void loadInitialData() {
        setupRecycler(true, false);
    }

    private int status;

    @Override
    public void onDataLoaded(ActiveSignSchoolServiceBean serviceData) {
        // A detached fragment returns before touching the loading view or the list.
        if (isDetached()) {
            return;
        }
        // Hides the loader, stops both the pull-to-refresh and the load-more indicators, and shows
        // the content before deciding whether the result is empty.
        loadingView.hideLoading();

        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();

        loadingView.showContent();
        
        if (TextUtils.equals(serviceData.getCode(), "0")) {
            dataList = serviceData.getActiveSignSchoolBeanList();
            // A missing school list is turned into an empty one, so the size check below cannot
            // fail on null.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            adapter.setCommonDataList(dataList);
            if(dataList.size() == 0){
                // An empty success shows a fixed message with the sign_empty image rather than the
                // server's text.
                loadingView.showMessage("没有学校信息!", R.drawable.sign_empty);
            }
        } else {
            // On failure an empty screen shows the message in the loading view, while a shown list
            // stays visible and the message appears as a toast; a null message becomes "".
            if(dataList.size() == 0){
                loadingView.showMessage(serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }else {
                ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }
        }
    }

    @Override
    public void onItemData(ActiveSignSchoolServiceBean.SchoolBean bean) {
        // The school goes into this fragment's arguments next to the activity, and that bundle
        // opens the SchoolUserGrid page.
        getArguments().putSerializable("ActiveSignSchoolBean", bean);
        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.SchoolUserGrid, "签到名单", getArguments());
    }
}
