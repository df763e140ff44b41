/*
 * Shows the evaluation tabs for an activity only when the sign state held by
 * EducationDetailActivity is "0". onViewCreated registers this fragment with EventDispatcher and
 * runs refreshEvaluate, which asks the activity to query the state while it is still unknown. A
 * later onFlagChanged for the same activity runs refreshEvaluate again, and onDestroyView removes
 * the listener.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.widget.LoadingView;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.ActiveTabPagerAdapter;
import com.jalsafen.android.hyx.callback.FlagCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.fragment.BaseTabLayoutFragment;

public class EvaluateFragment extends BaseTabLayoutFragment implements FlagCallback {

    /**
     * Created in onViewCreated around this fragment.
     */
    LoadingView loadingView;
    EducationActivityServiceBean.EducationActivityBean activityBean;
    ActiveTabPagerAdapter pagerAdapter;
    /**
     * Every branch of refreshEvaluate sets this to true and nothing resets it, so after the first
     * refresh every matching flag change refreshes again.
     */
    boolean pendingRefresh = false;

    public static EvaluateFragment newInstance(Bundle args) {

        EvaluateFragment studyFragment = new EvaluateFragment();
        studyFragment.setArguments(args);
        return studyFragment;
    }

    /**
     * An empty state shows loading and asks the activity to query. Every call sets
     * pendingRefresh: "0" builds the tabs, "-1007" shows the not-signed prompt, and any other
     * value is shown as text.
     */
    private void refreshEvaluate() {
        // The host is cast to EducationDetailActivity, so this fragment needs that activity as its
        // host.
        String signState = ((EducationDetailActivity) getActivity()).getSignState();
        if (TextUtils.isEmpty(signState)) {
            pendingRefresh = true;
            loadingView.showLoading();
            loadingView.hideContent();
            ((EducationDetailActivity) getActivity()).querySign();
        } else {
            //签到成功
            if (TextUtils.equals(signState, "0")) {
                pendingRefresh = true;
                loadingView.hideLoading();
                loadingView.showContent();
                // Each successful refresh builds a new pager adapter from the evaluate_array tab
                // titles.
                String[] evaluate_array = getResources().getStringArray(R.array.evaluate_array);
                pagerAdapter = new ActiveTabPagerAdapter(getChildFragmentManager(), activityBean, evaluate_array);
                setupTabs(pagerAdapter, evaluate_array);
            } else {
                //未签到
                if (TextUtils.equals(signState, "-1007")) {
                    pendingRefresh = true;
                    loadingView.hideContent();
                    loadingView.showMessage("哦欧，你还未签到，签到完后才能评价～", R.drawable.active_evaluate_empty);
                } else {
                    pendingRefresh = true;
                    loadingView.hideContent();
                    loadingView.showMessage(signState);

                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_evaluate_master;
    }

    @Override
    public void onFlagChanged(String mActId, boolean result) {
        if (isDetached()) {
            return;
        }
        // Ignored for other activities, and until the first refresh has run. mActId must be
        // non-null.
        if (!mActId.equals(activityBean.getActId())) {
            return;
        }
        if (pendingRefresh) {
            refreshEvaluate();

        }
    }



    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in onViewCreated, so
        // flag changes stop reaching a fragment without views.
        EventDispatcher.getInstance().removeLikeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = new LoadingView(this);
        activityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");

        EventDispatcher.getInstance().addLikeListener(this);
        // Runs after loadingView and activityBean are set, because refreshEvaluate uses
        // loadingView and later flag callbacks compare against activityBean.
        refreshEvaluate();
    }


}
