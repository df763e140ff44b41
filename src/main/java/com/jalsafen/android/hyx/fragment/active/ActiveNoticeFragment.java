/*
 * Binds the activity from the arguments to the layout at once, then registers detailCallback with
 * the shared ActivityDetailCache and asks it to load the detail. Each good reply replaces the
 * shown activity and refills the three grid lists. The binding field also marks whether the view
 * is alive: onDestroyView unregisters the callback, cancels the enrolment request and nulls
 * binding, and every callback returns early while it is null. A tap on the status button sends a
 * join or leave request and, on code "0", reloads the detail through the same cache, so the shared
 * callback redraws the screen.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CreatorAdapter;
import com.jalsafen.android.hyx.adapter.SchoolAdapter2;
import com.jalsafen.android.hyx.adapter.TeacherAdapter;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.ActivityDetailCache;
import com.jalsafen.android.hyx.databinding.EducationActivityBinding;
import com.jalsafen.android.hyx.entry.ActiveEducationDetailServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.List;

import retrofit2.Call;

/**
 * The 教研通知 tab of an activity: its notice, schools, teachers and creators. It shows the
 * "EducationActivityBean" argument at once, then the full detail from ActivityDetailCache. For an
 * enrolment activity that has not started, the status button joins or leaves it.
 */
public class ActiveNoticeFragment extends HYXBaseFragment {

    private EducationActivityBinding binding;
    /**
     * The activity now shown; each detail reply replaces it, and changeEnrolment reads its id and
     * state from it.
     */
    private EducationActivityServiceBean.EducationActivityBean activity;
    private SchoolAdapter2 schoolAdapter;
    private TeacherAdapter teacherAdapter;
    private CreatorAdapter creatorAdapter;
    /**
     * The join or leave request in flight, kept so that a new tap or onDestroyView can cancel it.
     */
    private Call<ServiceData> enrolmentCall;

    public static ActiveNoticeFragment newInstance(Bundle bundle) {
        ActiveNoticeFragment fragment = new ActiveNoticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registered with the shared cache rather than passed to one request, so it also gets the
     * reloads that changeEnrolment asks for.
     */
    private final JsonCallback<ActiveEducationDetailServiceBean> detailCallback = new JsonCallback<ActiveEducationDetailServiceBean>() {
        @Override
        public void onSuccess(ActiveEducationDetailServiceBean data) {
            // A reply can arrive after onDestroyView; without this check showActivity would
            // dereference a null binding.
            if (binding == null) {
                return;
            }
            // A code other than "0", or a reply without the bean, only shows the message, or an
            // empty toast when the message is null.
            if (TextUtils.equals(data.getCode(), "0") && data.getEducationActivityBean() != null) {
                showActivity(data.getEducationActivityBean());
            } else {
                ToastUtils.showToast(getActivity(), data.getMessage() == null ? "" : data.getMessage());
            }
        }

        @Override
        public void onFailure(CommonException.HttpError error) {
            if (binding == null) {
                return;
            }
            ToastUtils.showToast(getActivity(), error.errorMessage);
        }

        @Override
        public void onConnectError() {
            if (binding == null) {
                return;
            }
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view inflated in onCreateView, so the layout must be the data binding layout
        // behind EducationActivityBinding.
        binding = DataBindingUtil.bind(view);

        // The adapters start with no data; showActivity fills them on the first bind and on every
        // detail reply.
        schoolAdapter = new SchoolAdapter2(getActivity(), R.layout.item_active_notice_school, null);
        teacherAdapter = new TeacherAdapter(getActivity(), R.layout.item_active_notice_teacher, null);
        creatorAdapter = new CreatorAdapter(getActivity(), R.layout.item_active_notice_teacher, null);
        // Schools are laid out three per row, teachers and creators four per row.
        setupList(binding.schoolList, schoolAdapter, 3);
        setupList(binding.teacherList, teacherAdapter, 4);
        setupList(binding.creatorList, creatorAdapter, 4);

        binding.bmStatusText.setOnClickListener(v -> changeEnrolment());

        activity = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        if (activity != null) {
            showActivity(activity);
            // The callback is added before the load is asked for, so the reply to this load
            // reaches detailCallback.
            ActivityDetailCache.getInstance().addCallback(detailCallback);
            ActivityDetailCache.getInstance().loadDetail(activity.getActId());
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before binding is nulled, so that after this point neither the detail callback nor
        // the enrolment callback can reach this view.
        ActivityDetailCache.getInstance().removeCallback(detailCallback);
        CommonUtils.cancelCall(enrolmentCall);
        binding = null;
        super.onDestroyView();
    }

    private void setupList(RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void showActivity(EducationActivityServiceBean.EducationActivityBean bean) {
        activity = bean;
        binding.setActivity(bean);
        // Applies the bound values now rather than at the next frame, before the lists below are
        // sized and filled.
        binding.executePendingBindings();
        showList(binding.schoolTitle, binding.schoolList, bean.getAsSchoolBeanList());
        schoolAdapter.setCommonDataList(bean.getAsSchoolBeanList());
        showList(binding.teacherTitle, binding.teacherList, bean.getAsTeacherBeanList());
        teacherAdapter.setCommonDataList(bean.getAsTeacherBeanList());
        showList(binding.creatorTitle, binding.creatorList, bean.getMultiCreateThList());
        creatorAdapter.setCommonDataList(bean.getMultiCreateThList());
    }

    /**
     * A title and its list are shown only when the list has items.
     */
    private void showList(View title, View list, List items) {
        // A null or empty list hides both views; for example, zero teachers sets teacherTitle and
        // teacherList to GONE.
        int visibility = isListEmpty(items) ? View.GONE : View.VISIBLE;
        title.setVisibility(visibility);
        list.setVisibility(visibility);
    }

    /**
     * Joins the activity when the button offers 立即加入, else leaves it; then reloads the detail.
     */
    private void changeEnrolment() {
        // The tap is ignored unless this is an enrolment activity whose action is enabled.
        if (activity == null || !activity.isEncrolledActivity() || !activity.enableDoAction()) {
            return;
        }
        // A second tap cancels the earlier request, so only the latest one reaches its callback.
        CommonUtils.cancelCall(enrolmentCall);
        String managerId = getUserModule().getUserInfo().getManagerId();
        EducationActivityService service = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        // When encrolledActivity() is true the join request is sent; otherwise the leave request
        // is sent.
        if (activity.encrolledActivity()) {
            enrolmentCall = service.addEnrolment(managerId, activity.getActId());
        } else {
            enrolmentCall = service.cancelEnrolment(managerId, activity.getActId());
        }
        enrolmentCall.enqueue(new JsonCallback<ServiceData>() {
            @Override
            public void onSuccess(ServiceData data) {
                if (binding == null) {
                    return;
                }
                // The server's message is shown whether the request succeeded or not.
                if (!TextUtils.isEmpty(data.getMessage())) {
                    ToastUtils.showToast(getActivity(), data.getMessage());
                }
                if (TextUtils.equals(data.getCode(), "0")) {
                    // Reloads through the cache, so detailCallback redraws the button with the new
                    // state.
                    ActivityDetailCache.getInstance().loadDetail(activity.getActId());
                }
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (binding == null) {
                    return;
                }
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }

            @Override
            public void onConnectError() {
                if (binding == null) {
                    return;
                }
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network_available));
            }
        });
    }
}
