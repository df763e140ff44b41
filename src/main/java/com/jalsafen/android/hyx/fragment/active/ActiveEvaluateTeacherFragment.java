/*
 * Shows the teachers linked to one education activity and opens an evaluation page for whichever
 * teacher is tapped. onViewCreated reads the activity bean and status from the arguments and
 * registers with EventDispatcher. createRequest fetches the teacher list, and the loaded response
 * reaches showDetail through onDataLoaded. When a pair result keyed by this activity's id is
 * dispatched, page 1 is requested again so the list reflects the change. The dispatcher listener
 * is removed in onDestroyView.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.helper.BundleHelper;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.TeacherEvaluateAdapter;
import com.jalsafen.android.hyx.callback.StringPairCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.ActiveEducationDetailServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import retrofit2.Call;

public class ActiveEvaluateTeacherFragment extends LRecyclerViewFragment implements StringPairCallback {
    /**
     * Set from the "EducationActivityBean" argument in onViewCreated; createRequest, openEvaluate
     * and onPairResult dereference it, so that argument must be supplied.
     */
    EducationActivityServiceBean.EducationActivityBean educationActivityBean;
    /**
     * Read from the "status" argument, defaulting to -1 when it is absent.
     */
    private int status;

    public static ActiveEvaluateTeacherFragment newInstance(Bundle bundle) {
        ActiveEvaluateTeacherFragment fragment = new ActiveEvaluateTeacherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Call createRequest(int nextPage) {

        // The request is keyed by the current user's manager id and the activity id. nextPage is
        // not sent, so each load fetches the whole teacher list in a single response.
        UserModuleServiceData.UserModule userModule = getUserModule();
        Call<ActiveEducationDetailServiceBean> queryCall = RetrofitManager
                .getRetrofit()
                .create(EducationActivityService.class)
                .getBusiActivityInfoAndContentByActId(userModule.getUserInfo().getManagerId(), educationActivityBean.getActId());

        return queryCall;
    }

    public void showDetail(ActiveEducationDetailServiceBean serviceData) {
        // A response arriving after the fragment is detached returns here without touching any
        // views.
        if (isDetached()) {
            return;
        }
        loadingView.hideLoading();

        // Both indicators are ended, so the spinner stops whether the load came from
        // pull-to-refresh or from load-more.
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();

        loadingView.showContent();
        // Success requires code "0" and a non-null activity bean. The list is then replaced rather
        // than appended, and an empty list shows the server message ("" when null). Any other
        // response only shows a toast.
        if (TextUtils.equals(serviceData.getCode(), "0") && serviceData.getEducationActivityBean() != null) {
            dataList = serviceData.getEducationActivityBean().getAsTeacherBeanList();
            adapter.setCommonDataList(dataList);
            if (dataList.size() == 0) {
                loadingView.showMessage(serviceData.getMessage() == null ? "" : serviceData.getMessage());
            }
        } else {
            ToastUtils.showToast(getActivity(), serviceData.getMessage() == null ? "" : serviceData.getMessage());
        }
    }

    public void openEvaluate(EducationActivityServiceBean.AsTeacherBean itemData) {
        // A teacher already evaluated opens the read-only view page, otherwise the evaluation form
        // opens; both receive the same bundle, with status fixed at 1.
        if (itemData.isEvaluateFlg()) {
            Navigator.openProxyFragmentWithBundle(getActivity(), R.id.ViewEvaluateTeacherPage, "教师评价",
                    new BundleHelper().setSerializable("EducationActivityBean", educationActivityBean).setInt("status", 1).setSerializable("AsTeacherBean", itemData).builder());
        } else {
            Navigator.openProxyFragmentWithBundle(getActivity(), R.id.EvaluateTeacherPage, "教师评价",
                    new BundleHelper().setSerializable("EducationActivityBean", educationActivityBean).setInt("status", 1).setSerializable("AsTeacherBean", itemData).builder());
        }
    }

    @Override
    public void onItemData(Object itemData) {
        // Items are cast to AsTeacherBean, so any other item type throws ClassCastException.
        openEvaluate((EducationActivityServiceBean.AsTeacherBean) itemData);
    }

    @Override
    public void onPairResult(String key, String value) {
        // Events for other activities are ignored. A matching key reloads from page 1.
        if (TextUtils.equals(key, educationActivityBean.getActId())) {
            loadPage(1);
        }
    }

    @Override
    public void onDataLoaded(Object serviceData) {
        showDetail((ActiveEducationDetailServiceBean) serviceData);
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        return new TeacherEvaluateAdapter(getActivity(), R.layout.item_active_evaluate_teacher_list, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_evaluate_teacher_list;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing of 5 dp, converted to pixels for the current screen density.
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 5));
    }

    @Override
    public void onDestroyView() {
        // Pairs with addStatusListener in onViewCreated, so the dispatcher no longer holds this
        // fragment once its view is gone.
        EventDispatcher.getInstance().removeStatusListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventDispatcher.getInstance().addStatusListener(this);

        educationActivityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        status = getArgumentsInt("status", -1);

        setupRecycler(true, false);
    }
}
