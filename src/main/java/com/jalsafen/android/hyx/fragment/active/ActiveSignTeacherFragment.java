/*
 * Shows the teachers from one activity's sign-in statistics in a vertical list. It sends the same
 * statisticsList request as the school list, with the manager id, the activity id and the status
 * from the arguments. Status is used twice: it is sent to the server, and it picks which teacher
 * lists onDataLoaded shows. onViewCreated sets both fields before setupRecycler. Tapping a teacher
 * does nothing.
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
import com.jalsafen.android.hyx.adapter.ActiveSignTeacherAdapter;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;
import com.jalsafen.android.hyx.entry.ActiveSignTeacherServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Teacher sign-in list. The request returns the school statistics bean, and onDataLoaded reads its
 * teacher part.
 */
public class ActiveSignTeacherFragment extends LRecyclerViewFragment<ActiveSignTeacherServiceBean.SignTeacherBean,
        ActiveSignSchoolServiceBean> {

    /**
     * Filled from the "EducationActivityBean" argument; createRequest reads its activity id.
     */
    EducationActivityServiceBean.EducationActivityBean activity;

    public static ActiveSignTeacherFragment newInstance(Bundle bundle) {
        ActiveSignTeacherFragment fragment = new ActiveSignTeacherFragment();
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
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 1));
    }

    @Override
    public Call<ActiveSignSchoolServiceBean> createRequest(int page) {
        String managerId = getUserModule().getUserInfo().getManagerId();
        // Status goes out as text, for example 3 becomes "3", and also steers onDataLoaded.
        return RetrofitManager.getRetrofit().create(EducationActivityService.class).statisticsList(managerId, activity.getActId(), "" + status);
    }

    @Override
    public RecycleCommonAdapter<ActiveSignTeacherServiceBean.SignTeacherBean>
        createAdapter() {
        // Starts without data; onDataLoaded supplies the list chosen by status.
        return new ActiveSignTeacherAdapter(getActivity(), R.layout.item_active_sign_list_teacher, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default -1 matches none of the status branches in onDataLoaded.
        status = getArgumentsInt("status", -1);
        activity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        loadInitialData();
    }

    private void loadInitialData() {
        setupRecycler(true, false);
    }

    /**
     * Read once in onViewCreated and not changed after that.
     */
    private int status;

    @Override
    public void onDataLoaded(ActiveSignSchoolServiceBean serviceData) {
        // A detached fragment returns before any view is touched.
        if (isDetached()) {
            return;
        }
        // Ends every loading indicator and shows the content first, so both the success and
        // failure branches start from a settled screen.
        loadingView.hideLoading();

        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();

        loadingView.showContent();

        if (TextUtils.equals(serviceData.getCode(), "0")) {
            // Holds the signed and unsigned teacher lists of the response.
            ActiveSignTeacherServiceBean signTeacherBean = serviceData.getActiveSignTeacherServiceBean();

            // Status 1 builds a new list with signed teachers first, then unsigned ones; a null
            // part is skipped. Status 2 uses the signed list and 3 the unsigned list as returned,
            // or an empty list when that part is missing.
            // Any other status leaves dataList as it was.
            if (status == 1) {
                // The list is new, so addAll leaves the response's own lists untouched; two signed
                // and one unsigned teacher give three rows, with the signed ones at positions 0
                // and 1.
                dataList = new ArrayList<>();
                if (signTeacherBean.getSignTeacherList() != null) {
                    dataList.addAll(signTeacherBean.getSignTeacherList());
                }

                if (signTeacherBean.getUnsignTeacherList() != null) {
                    dataList.addAll(signTeacherBean.getUnsignTeacherList());
                }
            } else if(status == 2){
                // Statuses 2 and 3 use the response's list object itself rather than a copy.
                dataList = signTeacherBean.getSignTeacherList();
            } else if(status == 3){
                dataList = signTeacherBean.getUnsignTeacherList();
            }
            // Turns a missing part under status 2 or 3 into an empty list, so the adapter and the
            // size check never see null.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            adapter.setCommonDataList(dataList);
            if (dataList.size() == 0) {
                // An empty result shows a fixed message with the sign_empty image.
                loadingView.showMessage("没有教师信息!", R.drawable.sign_empty);
            }
        } else {
            // On failure an empty screen shows the message in place of the list, while a shown
            // list stays visible and the message appears as a toast; a null message becomes "".
            if (dataList.size() == 0) {
                loadingView.showMessage(serviceData.getMessage() == null ? "" : serviceData.getMessage());
            } else {
                ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }
        }
    }

    /**
     * The body is empty, so tapping a teacher row has no effect.
     */
    @Override
    public void onItemData(ActiveSignTeacherServiceBean.SignTeacherBean item) {

    }
}
