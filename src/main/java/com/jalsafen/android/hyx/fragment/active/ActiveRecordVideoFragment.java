/*
 * Lists one activity's video records in a single vertical column. It uses the same record-list
 * request as the photo grid but reads the video part of the response. Tapping a record adds it to
 * this fragment's arguments and opens the video detail page through a proxy fragment with that
 * bundle. There is no long-press delete and no refresh listener here.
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
import com.jalsafen.android.hyx.adapter.ActiveRecordAdapter;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.ArrayList;

import retrofit2.Call;

public class ActiveRecordVideoFragment extends LRecyclerViewFragment<ActiveRecordServiceBean.ActiveRecordBean,
        ActiveRecordServiceBean>  {

    /**
     * Set in onViewCreated from the "EducationActivityBean" argument; createRequest needs it for
     * the activity id.
     */
    EducationActivityServiceBean.EducationActivityBean activity;

    public static ActiveRecordVideoFragment newInstance(Bundle bundle) {
        ActiveRecordVideoFragment fragment = new ActiveRecordVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_record_list;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // 1dp, converted to pixels for this screen, separates the rows.
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(),1));
    }

    @Override
    public Call<ActiveRecordServiceBean> createRequest(int page) {

        UserModuleServiceData.UserModule userModule = getUserModule();

        // Same endpoint as the photo list. onDataLoaded takes the video list from the response, and
        // page is not used.
        return RetrofitManager.getRetrofit().create(EducationActivityService.class).getRecordListData(userModule.getUserInfo().getManagerId(), activity.getActId());
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // Starts with no data; onDataLoaded supplies the video list.
        return new ActiveRecordAdapter(getActivity(),R.layout.item_active_record_video,null);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one the caller used when building the bundle.
        activity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        setupRecycler(true, false);
    }

    @Override
    public void onItemData(ActiveRecordServiceBean.ActiveRecordBean bean) {
        // The record goes into this fragment's own arguments, so the detail page gets both the
        // activity and the record. A later tap overwrites the "ActiveRecordBean" entry.
        getArguments().putSerializable("ActiveRecordBean", bean);
        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.DetailPage, getString(R.string.video_detail), getArguments());
    }

    @Override
    public void onDataLoaded(ActiveRecordServiceBean serviceData) {
        // A code of "0" is success; a missing video list becomes an empty list, and an empty
        // result shows the server message.
        if (TextUtils.equals(serviceData.getCode(), "0")) {
            dataList = serviceData.getActiveVideoRecordBeanList();
            dataList = dataList == null ? new ArrayList<ActiveRecordServiceBean.ActiveRecordBean>() : dataList;
            adapter.setCommonDataList(dataList);
            if(dataList.size() == 0){
                loadingView.showMessage(serviceData.getMessage());
            }
        } else {
            // On failure an empty screen shows the message in place of the list, while a shown
            // list stays visible and the message appears as a toast; a null message becomes "".
            if(dataList.size() == 0){
                loadingView.showMessage(serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }else {
                ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }
        }
    }

}
