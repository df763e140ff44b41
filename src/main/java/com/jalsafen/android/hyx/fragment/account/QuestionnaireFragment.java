/*
 * Shows one questionnaire's subjects in a list and lets users with edit rights open an edit page
 * for it. onCreate reads the questionnaire from the arguments and decides whether the edit menu
 * appears. onViewCreated builds the detail adapter before the base list setup, starts loading and
 * registers for reload events. The base list fragment calls createRequest, and onDataLoaded fills
 * the shared dataList with a blank first item followed by the subjects. serviceDetail keeps the
 * last successful response and is what showEditPage passes on, so editing does nothing until one
 * load has succeeded.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.helper.BundleHelper;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.QuestionnaireDetailAdapter;
import com.jalsafen.android.hyx.b.RetryCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceDetailBean;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;

/**
 * 问卷主界面
 * 1. 显示问卷题目
 */
public final class QuestionnaireFragment extends LRecyclerViewFragment<QuestionnaireServiceSubject,
        QuestionnaireServiceDetailBean> implements RetryCallback {

    /**
     * Single shared factory; the private constructor means fragments come only from newInstance on
     * this object.
     */
    public static final QuestionnaireFactory factory = new QuestionnaireFactory();

    /**
     * 工厂
     */
    public final static class QuestionnaireFactory {
        private QuestionnaireFactory() {
        }

        /**
         * The bundle should carry the "QuestionnaireBean" entry that onCreate reads; without it
         * the request, the edit menu and the adapter get no questionnaire.
         */
        public QuestionnaireFragment newInstance(Bundle bundle) {
            QuestionnaireFragment fragment = new QuestionnaireFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Raw map that clearCache empties when the view is destroyed.
     */
    private HashMap cache;
    private QuestionnaireDetailAdapter detailAdapter;
    /**
     * Null until a response with code "0" arrives; showEditPage refuses to open while it is null.
     */
    private QuestionnaireServiceDetailBean serviceDetail;
    private QuestionnaireServiceBean.QuestionnaireBean questionnaireBean;

    /**
     * pageIndex plays no part because one response holds the whole questionnaire, which is why
     * onDataLoaded turns load-more off. The id becomes a string by concatenation, so an id of 42
     * is sent as "42".
     */
    @Override
    public Call<QuestionnaireServiceDetailBean> createRequest(int pageIndex) {
        UserModuleServiceData.UserModule userModule = getUserModule();
        String userId = userModule.getUserInfo().getManagerId();
        String questionnaireId = "" + (questionnaireBean != null ? questionnaireBean.getId() : null);
        return RetrofitManager.getRetrofit().create(EducationActivityService
                .class).queryAnswerQuestionnaireDetail(userId, questionnaireId);
    }

    public void clearCache() {
        if (cache != null) cache.clear();
    }

    /**
     * Hands back the adapter made in onViewCreated, so it returns null if called before that
     * assignment.
     */
    @Override
    public RecycleCommonAdapter<QuestionnaireServiceSubject> createAdapter() {
        return detailAdapter;
    }

    @Override
    public void onItemData(QuestionnaireServiceSubject itemData) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    public void onDataLoaded(QuestionnaireServiceDetailBean serviceData) {
        // The loading and refresh indicators are reset before the code is checked, so they stop on
        // failure as well as on success.
        loadingView.hideLoading();
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();
        loadingView.showContent();
        if (TextUtils.equals(serviceData.getCode(), "0")) {
            serviceDetail = serviceData;
            // Load-more is switched off because the single response already holds every subject.
            commentRecycleView.setLoadingMoreEnabled(false);
            if (detailAdapter != null)
                detailAdapter.setAnswerText(serviceData.getQuestionnaireTitle());
            // The list is rebuilt from scratch, so a reload replaces the subjects instead of
            // appending duplicates.
            dataList.clear();
            // A blank subject takes position 0 so the real subjects start at position 1; the title
            // reaches the adapter separately through setAnswerText.
            dataList.add(new QuestionnaireServiceSubject());
            dataList.addAll(serviceData.questionnaireServiceSubjects);
            adapter.setCommonDataList(dataList);
            // After a success the list holds at least the blank item, so this return is always
            // taken. A failed reload leaves earlier content visible, and the message appears only
            // when nothing was loaded before.
            if (dataList.size() != 0) return;
        } else if (dataList.size() != 0) return;
        loadingView.showMessage(serviceData.getMessage());
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // 5dp is converted to pixels for the current screen density before building the spacing
        // decoration.
        int space = DensityUtil.dip2px(getContext(), 5.0F);
        return new LRecyclerSpacingDecoration(space);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Retrying closes the host activity instead of repeating the request.
     */
    @Override
    public void onRetry() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    /**
     * 打开问卷编辑页面
     */
    public void showEditPage() {
        if (serviceDetail == null) return;
        // The whole response is passed on under "QuestionnaireServiceDetailBean"; the cast throws
        // ClassCastException if the response object does not implement Serializable.
        Navigator.openProxyFragmentWithBundle(getActivity(), R.id.QuestionnaireCreate, "修改问卷", new
                BundleHelper().setSerializable("QuestionnaireServiceDetailBean", (Serializable) serviceDetail).builder());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left null if the argument is missing; every later use checks for null or tolerates it.
        questionnaireBean = (QuestionnaireServiceBean.QuestionnaireBean) getArgumentsSerializable("QuestionnaireBean");
        //默认隐藏软键盘
        Window window = null;
        if (getActivity() != null)
            window = getActivity().getWindow();
        if (window != null)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The options menu is requested only for editable questionnaires, and onCreateOptionsMenu
        // repeats the check before inflating.
        if (questionnaireBean != null
                && questionnaireBean.canEdit()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //把menu转成相应的布局文件Menu对象，从而可以动态地来改变Menu当前的布局
        if (questionnaireBean != null
                && questionnaireBean.canEdit()) {
            inflater.inflate(R.menu.menu_questionnaire_edit, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onViewCreated so the dispatcher stops calling into a
        // torn-down view.
        EventDispatcher.getInstance().removeReloadListener(this);
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before super.onViewCreated and setupRecyclerAndLoad so createAdapter returns a
        // real adapter whichever of them asks for it.
        detailAdapter = new QuestionnaireDetailAdapter(this.getActivity(), questionnaireBean, null);
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerAndLoad(false, false, true);
        EventDispatcher.getInstance().addReloadListener(this);
    }

}
