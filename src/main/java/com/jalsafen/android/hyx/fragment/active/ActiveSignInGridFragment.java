/*
 * Shows, in a grid, the teachers of one school who signed in to an activity, with a header bound
 * to the school and a sign-in count. onViewCreated reads the status, activity and school
 * arguments, fills the header, sets up the grid and starts the first load; pull-to-refresh repeats
 * that load. Each load cancels the previous request and shows the full-screen loader only while
 * the list is empty. On success it replaces the adapter data and the header's school with those
 * from the response. Errors appear as a full-screen message when nothing is listed yet, and
 * otherwise as a toast.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveSignSchoolTeacherAdapter;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.databinding.SignSchoolBinding;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.GridDividerDecoration;

import java.util.List;

import retrofit2.Call;

public class ActiveSignInGridFragment extends HYXBaseFragment implements RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.comment_recycle_view)
    RecyclerView signRecycleView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built in initViews over the refresh layout, and switched between its loading, content and
     * message states by the load callbacks.
     */
    LoadingView loadingView;

    ActiveSignSchoolTeacherAdapter adapter;

    /**
     * Null until the first successful load, and replaced as a whole by each later response.
     */
    List<ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean> teacherList;

    EducationActivityServiceBean.EducationActivityBean activityBean;
    ActiveSignSchoolServiceBean.SchoolBean schoolBean;

    Call<ActiveSignSchoolTeacherServiceBean> signListCall;

    /**
     * Taken from the "status" argument, or -1 when it is absent.
     */
    private int status;
    SignSchoolBinding infoView;

    /**
     * The bundle must hold "EducationActivityBean" and "ActiveSignSchoolBean", because
     * loadSignList reads ids from both.
     */
    public static ActiveSignInGridFragment newInstance(Bundle bundle) {
        ActiveSignInGridFragment fragment = new ActiveSignInGridFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending list request before the views it would update go away.
        CommonUtils.cancelCall(signListCall);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoView = DataBindingUtil.bind(view);

        status = getArgumentsInt("status", -1);

        activityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        schoolBean = (ActiveSignSchoolServiceBean.SchoolBean) getArgumentsSerializable("ActiveSignSchoolBean");

        // Until the response arrives, the header shows an empty count and the school passed in the
        // arguments.
        infoView.setDetailText("");
        infoView.setSchool(schoolBean);
        infoView.executePendingBindings();

        initViews();

        loadSignList();
    }

    private void initViews() {
        loadingView = new LoadingView(this, swipeRefreshLayout);
        int screenWidth = DensityUtil.getWidthInDp(getActivity());
        // one column per 100dp, the remainder is spread as spacing
        int columnSum = screenWidth / 100;
        int leaveSpace = screenWidth % 100;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnSum);
        signRecycleView.setLayoutManager(gridLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(() -> loadSignList());

        signRecycleView.setHasFixedSize(true);
        // The horizontal gap is the leftover width split over columnSum + 1 gaps with integer
        // division. For example, 360dp gives 3 columns with 60dp left, and 60 / 4 gives 15dp per
        // gap; the vertical gap is 10dp.
        signRecycleView.addItemDecoration(new GridDividerDecoration(DensityUtil.dip2px(getActivity(), leaveSpace / (columnSum + 1)),
                DensityUtil.dip2px(getActivity(), 10f), 0));

        // Built with teacherList, which is still null on first setup. Loaded data is handed over
        // later through setCommonDataList.
        adapter = new ActiveSignSchoolTeacherAdapter(getActivity(), R.layout.item_active_sign_grid, teacherList);
        signRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    private void loadSignList() {
        CommonUtils.cancelCall(signListCall);
        // The full loader shows only for a first or empty list. A refresh of existing data relies
        // on the swipe spinner instead.
        if (teacherList == null || teacherList.size() == 0) {
            loadingView.showLoading();
        }

        String managerId = getUserModule().getUserInfo().getManagerId();
        signListCall = RetrofitManager.getRetrofit().create(EducationActivityService.class).schoolSignList(managerId, activityBean.getActId(), schoolBean.getSchoolId());
        signListCall.enqueue(new JsonCallback<ActiveSignSchoolTeacherServiceBean>() {

            @Override
            public void onSuccess(ActiveSignSchoolTeacherServiceBean response) {
                handleSignListResponse(response);
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (isDetached()) return;

                // Both indicators are cleared, whichever of them started this load.
                loadingView.hideLoading();
                swipeRefreshLayout.setRefreshing(false);

                if (adapter.getItemCount() == 0) {
                    loadingView.showMessage(error.errorMessage);
                } else {
                    ToastUtils.showToast(getActivity(), error.errorMessage);
                }
            }

            @Override
            public void onConnectError() {
                if (isDetached()) return;

                loadingView.hideLoading();
                swipeRefreshLayout.setRefreshing(false);
                if (adapter.getItemCount() == 0) {
                    loadingView.showMessage(getResources().getString(R.string.no_network_available));
                } else {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
                }
            }

            void handleSignListResponse(ActiveSignSchoolTeacherServiceBean signServiceBean) {
                if (isDetached()) return;

                loadingView.hideLoading();
                swipeRefreshLayout.setRefreshing(false);

                // showContent runs before the code check. When the code is an error and the list
                // is empty, the view then switches on to the message.
                loadingView.showContent();

                if (TextUtils.equals(signServiceBean.getCode(), "0")) {
                    teacherList = signServiceBean.getActiveSignSchoolTeacherBeanList();
                    // Null and empty lists both count as 0; for example, 12 teachers puts 12 into
                    // the label.
                    int n = (teacherList == null || teacherList.size() == 0) ? 0 : teacherList.size();
                    infoView.setDetailText("签到" + n + "人");
                    // The header's school is replaced by the school carried in the response.
                    infoView.setSchool(signServiceBean.getActiveSignSchoolBean());
                    infoView.executePendingBindings();
                    adapter.setCommonDataList(teacherList);
                } else {
                    if (adapter.getItemCount() == 0) {
                        loadingView.showMessage(signServiceBean.getMessage() == null ? "" : signServiceBean.getMessage());
                    } else {
                        ToastUtils.showToast(getActivity(), signServiceBean.getMessage() == null ? "" : signServiceBean.getMessage());
                    }
                }
            }
        });
    }
}
