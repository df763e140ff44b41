/*
 * Shows a paged list of education activities loaded through Retrofit, 20 rows per page, where the
 * integer status read from the arguments picks the request, the row layout and the spacing. Status
 * 3 calls participateListData with the level, time range and sort settings, and any other status
 * calls getEducationActivityList with every filter id and the status as text. Filter choices
 * arrive through onDictionarySelected or onTypeOptionsSelected, which are registered with
 * EventDispatcher in onResume and removed in onStop; each rewrites the shared filter fields and
 * reloads page 1. Loaded data comes back through onDataLoaded into handleListResponse, which fills
 * dataList and hands score data to a parent ScoreListCallback found in onAttach.
 */
package com.jalsafen.android.hyx.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.EducationActivityAdapter;
import com.jalsafen.android.hyx.callback.FlagCallback;
import com.jalsafen.android.hyx.callback.ScoreListCallback;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.TypeOptionBean;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.Navigator;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import retrofit2.Call;

public class EducationActivityListFragment extends LRecyclerViewFragment
        implements RecycleCommonAdapter.OnItemClickListener, FlagCallback, EductionConditionFragment.DictionarySelectListener, EductionConditionFragment.TypeOptionListener {

    /**
     * Set in onViewCreated from the "status" argument (default -1) before refreshData runs;
     * createRequest, createAdapter and createItemDecoration all branch on whether it is 3.
     */
    private int status;
    /**
     * Filter ids start as null and are sent as they are until a filter callback replaces them;
     * afterwards an unselected filter is held as "".
     */
    private String sectionId = null;
    private String gradeId = null;
    private String levelId = null;
    private String actCategoryId = null;
    private String subjectId = null;
    private String actTypeId = null;
    private String actFormId = null;
    /**
     * Sort and filter settings default to "0" and go out with every request, whichever status is
     * set.
     */
    private String sortField = "0";
    private String sortOrder = "0";
    private String filterType = "0";
    /**
     * The time range is sent only by the status 3 request and is not part of the change test in
     * the filter callbacks.
     */
    private String startTime = null;
    private String endTime = null;
    private boolean filtering;

    /**
     * Parent fragment's score listener, looked up in onAttach; when it is null, the score list
     * from a response is dropped.
     */
    private ScoreListCallback scoreCallback;

    public static EducationActivityListFragment newInstance(Bundle bundle) {
        EducationActivityListFragment fragment = new EducationActivityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshData() {
        setupRecycler(true, true);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public Call<EducationActivityServiceBean> createRequest(int currentPage) {
        // Both requests take the manager id of the logged-in user as their first argument.
        String managerId = getUserModule().getUserInfo().getManagerId();
        EducationActivityService contactService = RetrofitManager.getRetrofit().create(EducationActivityService.class);
        // Status 3 sends no section, grade, subject, category, form or type ids, only the level,
        // the time range and the sort settings; page size and page number go out as strings, for
        // example page 2 becomes "2".
        if (status == 3) {
            return contactService.participateListData(managerId, startTime, endTime, levelId, sortField, sortOrder, filterType, "20", "" + currentPage);
        } else {
            // Any other status is sent as text, so status 1 becomes "1"; the ninth argument is
            // always null.
            return contactService.getEducationActivityList(managerId, sectionId, gradeId, levelId, subjectId, actCategoryId, actFormId, actTypeId, null, status + "", sortField, sortOrder, filterType, "20", "" + currentPage);
        }
    }

    @Override
    public void onDictionarySelected(DictionaryServiceBean.DictionaryLevelBean selectedLevel, DictionaryServiceBean.DictionarySectionBean selectedSection, DictionaryServiceBean.DictionaryGradeBean selectedGrade, DictionaryServiceBean.DictionarySubjectBean selectedSubject, String startTime, String endTime, String sortField, String sortOrder, String filterType) {
        filtering = true;
        // A null selection maps to an empty id, not to null; a null level keeps this list's own
        // level, as the level tabs of the activity record send none.
        String tempSectionId = "";
        String tempLevelId = levelId;
        String tempSubjectId = "";
        String tempGradeId = "";
        if (selectedSection != null) {
            tempSectionId = selectedSection.getTypeId();
        }
        if (selectedLevel != null) {
            tempLevelId = selectedLevel.getTypeId();
        }
        if (selectedSubject != null) {
            tempSubjectId = selectedSubject.getTypeId();
        }
        if (selectedGrade != null) {
            tempGradeId = selectedGrade.getTypeId();
        }
        // Reloads when status is 3 or when the level, section, subject, sort field, sort order or
        // filter type differs from the stored value. Grade and the time range are stored only when
        // this test passes. Example: stored level "2" and sort "0", and a callback with the same
        // values and only a new grade, leaves every field unchanged and loads nothing.
        if ((status == 3 || !TextUtils.equals(tempLevelId, levelId) || !TextUtils.equals(tempSectionId, sectionId) || !TextUtils.equals(tempSubjectId, subjectId)) || !TextUtils.equals(sortField, this.sortField) || !TextUtils.equals(sortOrder, this.sortOrder) || !TextUtils.equals(filterType, this.filterType)) {
            gradeId = tempGradeId;
            levelId = tempLevelId;
            sectionId = tempSectionId;
            subjectId = tempSubjectId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.sortField = sortField;
            this.sortOrder = sortOrder;
            this.filterType = filterType;
            // Going back to page 1 makes handleListResponse clear the old rows instead of
            // appending to them.
            currentPage = 1;
            loadPage(currentPage);
        }
        filtering = false;
    }

    public void openActivityDetail(EducationActivityServiceBean.EducationActivityBean educationActivity) {
        // The detail page gets the activity together with its own actStatus, not this list's
        // status.
        Navigator.openEducationDetail(getActivity(), educationActivity, educationActivity.getActStatus());
    }

    /**
     * Stops the loading, refresh and load-more indicators before checking the result, so they end
     * on every response. Code "0" means success. Code "-1006" empties the list and shows the
     * server message. Any other code returns and keeps the rows already shown. On success the
     * server's pageNumber becomes currentPage; page 1 replaces the rows and later pages append to
     * them.
     */
    public void handleListResponse(EducationActivityServiceBean educationActivityServiceBean) {
        loadingView.hideLoading();
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();
        loadingView.showContent();

        if (!TextUtils.equals(educationActivityServiceBean.getCode(), "0")) {
            if (TextUtils.equals(educationActivityServiceBean.getCode(), "-1006")) {
                dataList.clear();
                adapter.setCommonDataList(dataList);
                // The list was just cleared, so the server message is always shown on this path.
                if (dataList.size() == 0) {
                    loadingView.showMessage(educationActivityServiceBean.getMessage());
                }
            }
            return;
        }
        PageData<EducationActivityServiceBean.EducationActivityBean> pageData = educationActivityServiceBean.getEducationActivityBeanPageData();
        if (pageData != null) {
            currentPage = pageData.getPageNumber();
            if (currentPage == 1) {
                dataList.clear();
            }
            // Load-more stays on until the page returned is the last one; for example page 3 of 3
            // turns it off.
            commentRecycleView.setLoadingMoreEnabled(currentPage != pageData.getTotalPage());
            dataList.addAll(pageData.getDataList());
            adapter.setCommonDataList(dataList);

            if (dataList.size() == 0) {
                loadingView.showMessage(educationActivityServiceBean.getMessage());
            }
        }

        // Scores are forwarded only when the code is "0", even if pageData is null.
        if (scoreCallback != null) {
            scoreCallback.onScoresLoaded(educationActivityServiceBean.getEducationActivityScoreBeanList());
        }
    }

    @Override
    public void onTypeOptionsSelected(TypeOptionBean selectedLevel, TypeOptionBean selectedSection, TypeOptionBean selectedGrade, TypeOptionBean selectedSubject, String startTime, String endTime, String sortField, String sortOrder, String filterType) {
        filtering = true;
        String tempSectionId = "";
        String tempLevelId = "";
        String tempSubjectId = "";
        String tempGradeId = "";
        if (selectedLevel != null) {
            tempLevelId = selectedLevel.getTypeId() == 0 ? "" : "" + selectedLevel.getTypeId();
        }
        if (selectedSection != null) {
            tempSectionId = selectedSection.getTypeId() == 0 ? "" : "" + selectedSection.getTypeId();
        }
        if (selectedGrade != null) {
            tempGradeId = selectedGrade.getTypeId() == 0 ? "" : "" + selectedGrade.getTypeId();
        }
        if (selectedSubject != null) {
            tempSubjectId = selectedSubject.getTypeId() == 0 ? "" : "" + selectedSubject.getTypeId();
        }
        if ((status == 3 || !TextUtils.equals(tempLevelId, levelId) || !TextUtils.equals(tempSectionId, sectionId) || !TextUtils.equals(tempSubjectId, subjectId)) || !TextUtils.equals(sortField, this.sortField) || !TextUtils.equals(sortOrder, this.sortOrder) || !TextUtils.equals(filterType, this.filterType)) {
            gradeId = tempGradeId;
            levelId = tempLevelId;
            sectionId = tempSectionId;
            subjectId = tempSubjectId;

            this.startTime = startTime;
            this.endTime = endTime;
            this.sortField = sortField;
            this.sortOrder = sortOrder;
            this.filterType = filterType;
            currentPage = 1;
            loadPage(currentPage);
        }
        filtering = false;
    }

    @Override
    public void onItemData(Object item) {
        openActivityDetail((EducationActivityServiceBean.EducationActivityBean) item);
    }

    @Override
    public void onFlagChanged(String flag, boolean isOn) {
        if (isOn) {
            currentPage = 1;
            loadPage(currentPage);
        }
    }

    @Override
    public void onDataLoaded(Object listBean) {
        handleListResponse((EducationActivityServiceBean) listBean);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // Status 3 uses its own row layout; every other status shares item_education_activity.
        if (status == 3) {
            return new EducationActivityAdapter(getActivity(), R.layout.item_education_activity_my, dataList, status);
        } else {
            return new EducationActivityAdapter(getActivity(), R.layout.item_education_activity, dataList, status);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_education_activity;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Spacing is converted from dp to pixels: 1 dp for status 3 and 20 dp for any other
        // status.
        if (status == 3) {

            return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 1));
        } else {

            return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 20));
        }
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The parent is looked up on every attach, so the listener follows whichever parent
        // fragment currently holds this list.
        this.scoreCallback = getParentFragmentAs(ScoreListCallback.class);
    }

    @Override
    public void onDestroyView() {
        // The condition listener is also removed in onStop. The like listener added in
        // onViewCreated is removed only here.
        EventDispatcher.getInstance().removeConditionListener((EductionConditionFragment.DictionarySelectListener) this);
        EventDispatcher.getInstance().removeLikeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter listeners are added on resume and removed on stop, so only a started fragment
        // reacts to filter changes.
        EventDispatcher.getInstance().addConditionListener((EductionConditionFragment.DictionarySelectListener) this);
        EventDispatcher.getInstance().addTypeConditionListener((EductionConditionFragment.TypeOptionListener) this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventDispatcher.getInstance().removeConditionListener((EductionConditionFragment.DictionarySelectListener) this);
        EventDispatcher.getInstance().removeTypeConditionListener((EductionConditionFragment.TypeOptionListener) this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status must be read before refreshData, since the first request already depends on it;
        // for status 3 the level comes from the "actLevel" argument, defaulting to "".
        status = getArgumentsInt("status", -1);
        if (status == 3) {
            levelId = getArgumentsString("actLevel", "");
        }
        refreshData();
        EventDispatcher.getInstance().addLikeListener(this);
    }
}
