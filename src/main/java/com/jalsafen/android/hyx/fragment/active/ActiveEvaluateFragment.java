/*
 * Shows the evaluation items of one activity and submits the user's scores for them. onViewCreated
 * reads the activity and a status number from the arguments and sets up the list, and
 * createRequest sends both to the evaluation query. onDataLoaded stores the returned list bean,
 * shows either the submit button or the already-evaluated label depending on its flag, and passes
 * the items to EvaluateListAdapter. Tapping submit turns the adapter's scores into one delimited
 * string, sends it, and reloads page 1 on success so the screen shows the new state.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.EvaluateListAdapter;
import com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.ServiceData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.util.HashMap;

import retrofit2.Call;

public class ActiveEvaluateFragment extends LRecyclerViewFragment<ActiveEvaluateListServiceBean.ActiveEvaluateListBean,
        ActiveEvaluateListServiceBean> {

    EducationActivityServiceBean.EducationActivityBean activityBean;
    /**
     * -1 when the argument is absent; it is sent as text, so 2 becomes "2".
     */
    private int status;
    @BindView(R.id.comment_evaluate)
    CustomTextView commentEvaluate;
    /**
     * Null until the first load with code "0"; commentEvaluate and findEvaluateItem both depend on
     * it.
     */
    private ActiveEvaluateListServiceBean.ActiveEvaluateListBean listBean;

    /**
     * Kept so onDestroyView can cancel a pending submission.
     */
    Call<ServiceData> evaluateCall;
    @BindView(R.id.view_text)
    CustomTextView viewText;

    /**
     * Linear search of the selected items by term id; it returns null when no item matches, and
     * buildEvaluateParams then gives up.
     */
    private ActiveEvaluateListServiceBean.ActiveEvaluateBean findEvaluateItem(String termId) {
        for (ActiveEvaluateListServiceBean.ActiveEvaluateBean item : listBean.getSelectedBusiEvaluateItemsList()) {
            if (item.getTermId().equals(termId)) {
                return item;
            }
        }
        return null;
    }

    public static ActiveEvaluateFragment newInstance(Bundle bundle) {
        ActiveEvaluateFragment fragment = new ActiveEvaluateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each scored term adds four comma-separated fields ending in a semicolon: rounded score, term
     * id, title and group. A score of 3.6 for term "t1" titled "Clarity" in group "A" gives
     * "4,t1,Clarity,A;". Term order follows HashMap iteration, which is unspecified. No scores
     * gives an empty string, and any scored term missing from listBean gives null; commentEvaluate
     * sends nothing in either case.
     */
    private String buildEvaluateParams() {
        StringBuilder builder = new StringBuilder();
        HashMap<String, Float> scores = ((EvaluateListAdapter) adapter).getScores();
        for (String termId : scores.keySet()) {
            float score = scores.get(termId);
            ActiveEvaluateListServiceBean.ActiveEvaluateBean evaluateItem = findEvaluateItem(termId);
            if (evaluateItem == null) {
                builder = null;
                break;
            }
            // Math.round rounds halves up, so 2.5 becomes 3 and 2.4 becomes 2.
            builder.append(Math.round(score) + ",");
            builder.append(termId + ",");
            builder.append(evaluateItem.getTermTitle() + ",");
            builder.append(evaluateItem.getTermGroup() + ";");
        }
        String result = null;
        if (builder != null) result = builder.toString();
        return result;

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
    }

    @Override
    public Call<ActiveEvaluateListServiceBean> createRequest(int pageIndex) {
        UserModuleServiceData.UserModule userModule = getUserModule();
        return RetrofitManager.getRetrofit().create(EducationActivityService
                .class).activityEval(userModule.getUserInfo().getManagerId(), activityBean
                .getActId(), status + "", "");
    }

    @Override
    public void onItemData(ActiveEvaluateListServiceBean.ActiveEvaluateListBean listBean) {

    }

    @Override
    public void onDataLoaded(ActiveEvaluateListServiceBean listServiceBean) {
        // Ignores results that arrive after the fragment has been detached.
        if (isDetached()) return;
        loadingView.hideLoading();
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();
        loadingView.showContent();
        if (TextUtils.equals(listServiceBean.getCode(), "0")) {
            listBean = listServiceBean.getActiveEvaluateListBean();
            // When the evaluate flag is set, the label is shown in place of the submit button so
            // the same items cannot be submitted again.
            if (listBean.isEvaluateFlg()) {
                viewText.setVisibility(View.VISIBLE);
                commentEvaluate.setVisibility(View.GONE);
            } else {
                viewText.setVisibility(View.GONE);
                commentEvaluate.setVisibility(View.VISIBLE);
            }
            ((EvaluateListAdapter) adapter).setEvaluateData(listBean.isEvaluateFlg(),
                    listBean.getSelectedBusiEvaluateItemsList());
            return;
        } else if (TextUtils.equals(listServiceBean.getCode(), "-1")) {
            loadingView.showMessage("无需评价");
            return;
        }
        loadingView.showMessage(listServiceBean.getMessage() == null ? "" : listServiceBean
                .getMessage());
    }


    @OnClick(R.id.comment_evaluate)
    public void commentEvaluate() {
        // Nothing can be submitted before a successful load has supplied the term details.
        if (listBean == null) return;
        UserModuleServiceData.UserModule userModule = getUserModule();
        EducationActivityService educationActivityService = RetrofitManager.getRetrofit().create
                (EducationActivityService.class);
        String userId = userModule.getUserInfo().getManagerId();
        String actId = activityBean.getActId();
        String selectThId = listBean.getSelectedThId();
        String selectBusiPraise = buildEvaluateParams();
        // These three values are fixed and do not come from the screen.
        String selectBusiComment = " ";
        String selectActAim = "0";
        String selectActOrgan = "3";
        // A null or empty score string ends the tap silently, with no request and no message.
        if (TextUtils.isEmpty(selectBusiPraise)) return;
        evaluateCall = educationActivityService.addTeacherEval(userId,
                actId, selectThId, selectBusiComment, selectActAim, selectActOrgan, selectBusiPraise, "");
        evaluateCall.enqueue(new JsonCallback<ServiceData>() {
            @Override
            public void onSuccess(final ServiceData data) {
                handleResponse(data);
            }

            public void handleResponse(ServiceData serviceData) {
                // Uses isAdded, not isDetached, so callbacks after the fragment leaves its
                // activity do no UI work.
                if (!isAdded()) return;
                if (TextUtils.equals(serviceData.getCode(), "0")) {
                    // Success reloads page 1 so the evaluate flag and the button state refresh;
                    // the server message is shown in both branches.
                    loadPage(1);
                } else {
                    loadingView.hideLoading();
                }
                ToastUtils.showToast(getActivity(), serviceData.getMessage());
            }

            @Override
            public void onConnectError() {
                if (!isAdded()) return;
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), getResources().getString(R.string
                        .no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
                if (!isAdded()) return;
                loadingView.hideLoading();
                ToastUtils.showToast(getActivity(), error.errorMessage);
            }
        });
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // Starts with no data; setEvaluateData in onDataLoaded fills it, and other methods cast
        // adapter back to EvaluateListAdapter.
        return new EvaluateListAdapter(getActivity(), R.layout.item_active_evaluate_list, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_evaluate;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        {
            int space = DensityUtil.dip2px(getContext(), 5.0F);
            return new LRecyclerSpacingDecoration(space);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a submission still in flight so its callback does not touch the destroyed view.
        CommonUtils.cancelCall(evaluateCall);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityBean = (EducationActivityServiceBean.EducationActivityBean)
                getArgumentsSerializable("EducationActivityBean");
        // Defaults to -1 when the bundle has no "status" entry.
        status = getArgumentsInt("status", -1);
        setupRecycler(true, false);
    }

}
