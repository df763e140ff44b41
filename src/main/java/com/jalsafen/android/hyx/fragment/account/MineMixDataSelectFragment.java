/*
 * Lets the user pick any number of grade-and-item combinations, optionally per subject, and
 * reports each change through EventDispatcher. onViewCreated starts two or three dictionary
 * requests depending on the menu entry in itemId. Each callback lowers pendingCount and calls
 * onLoadFinished, which waits for the counter to reach zero and then either builds the screen or
 * shows an error. The screen has a row of subject labels, shown only when subjects were loaded,
 * above one group per grade with one toggle per item. Every toggle carries a string tag of joined
 * ids, and selectedIds, the set of toggled tags, is the only selection state; getSelectedIds and
 * getSelectedText turn it back into comma-separated strings.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.SubjectLabelAdapter;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.helper.LoadingViewHelper;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Serves as the click listener for the item toggles and as the adapter item listener for the
 * subject labels.
 */
public class MineMixDataSelectFragment extends HYXBaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {


    @BindView(R.id.grade_data)
    FlexboxLayout gradeDataLayout;
    @BindView(R.id.subject_data)
    RecyclerView subjectRecyclerView;

    LoadingViewHelper presenter;

    /**
     * Comma-separated tags passed in under DefaultId; they are split into selectedIds before any
     * view is built, so preselected toggles render highlighted.
     */
    String defaultIds;
    /**
     * Tags of toggled items, in the order they were first chosen, which is the order reported to
     * EventDispatcher. A tag has two parts ("gradeId_itemId") for UserZXKBJ and three
     * ("subjectId_gradeId_itemId") for UserFXKXX.
     */
    List<String> selectedIds = new ArrayList<>();

    SubjectLabelAdapter subjectAdapter;

    LayoutInflater inflater;
    /**
     * Subject whose grades are shown. It stays null when no subject list is loaded, and
     * createItemView then leaves the subject prefix out of the tags.
     */
    UserDictionaryServiceBean.UserDictionary selectedSubject;

    /**
     * Each list is filled by its load method from the response; subjectList is only requested for
     * UserFXKXX.
     */
    List<UserDictionaryServiceBean.UserDictionary> subjectList;
    List<UserDictionaryServiceBean.UserDictionary> gradeList;
    List<UserDictionaryServiceBean.UserDictionary> itemList;
    /**
     * Menu entry from the MineItemId argument. It decides how many requests run and how tags are
     * built and parsed, and it is passed to EventDispatcher as the source id.
     */
    int itemId;

    /**
     * Each call is kept so that a repeated load can pass the previous call to
     * CommonUtils.cancelCall first.
     */
    Call<UserDictionaryServiceBean> subjectCall;
    Call<UserDictionaryServiceBean> gradeCall;
    Call<UserDictionaryServiceBean> itemCall;

    DictionaryServiceBean.DictionaryLevelBean studySection;

    // number of requests that have not answered yet
    int pendingCount = 0;

    // first error message reported by any request of the current load
    private String loadError;


    public MineMixDataSelectFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mix_data_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here, and StudySectionBean must be supplied because
        // loadGrades and loadSubjects read its id.
        studySection = (DictionaryServiceBean.DictionaryLevelBean) getArguments().getSerializable("StudySectionBean");
        itemId = getArguments().getInt("MineItemId");
        if (getArguments().containsKey("DefaultId")) {
            defaultIds = getArguments().getString("DefaultId");
        }
        if (!TextUtils.isEmpty(defaultIds)) {
            parseDefaultIds();
        }
        inflater = LayoutInflater.from(getContext());
        presenter = new LoadingViewHelper(this);
        loadError = null;
        // The loading state stays until onLoadFinished sees pendingCount reach zero.
        presenter.showLoading();
        if (itemId == R.id.UserZXKBJ) {
            // The counter is set to the exact number of load calls that follow, before any request
            // is started.
            pendingCount = 2;
            loadItems();
            loadGrades();
        } else if (itemId == R.id.UserFXKXX) {
            pendingCount = 3;
            loadItems();
            loadGrades();
            loadSubjects();
        }
    }

    /**
     * Returns early on a null list or an out-of-range position. It moves the checked flag from the
     * old subject to the new one and rebuilds the grade groups, so tags and highlights use the new
     * subject's id; selections made under other subjects stay in selectedIds.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (subjectList == null) return;
        if (position >= subjectList.size()) return;

        if (selectedSubject != null) {
            selectedSubject.setChecked(false);
        }
        selectedSubject = subjectList.get(position);
        selectedSubject.setChecked(true);

        subjectAdapter.notifyDataSetChanged();
        renderGrades(selectedSubject);
    }

    /**
     * Toggles one item by looking up the root view's tag in selectedIds, removing or adding it,
     * and restyling the inner text view to match. Example: clicking the view tagged "3_7" while
     * selectedIds is ["3_7","4_7"] leaves ["4_7"] and applies the grey style.
     */
    @Override
    public void onClick(View v) {
        TextView selectView = (TextView) v.findViewById(R.id.data_item_text);
        // This local itemId holds the tag and shadows the field, which is why the dispatch below
        // uses this.itemId.
        String itemId = String.valueOf(v.getTag());
        int colorId, drawableId;
        if (selectedIds.contains(itemId)) {
            selectedIds.remove(itemId);
            drawableId = R.drawable.circle_filter_item;
            colorId = Color.parseColor("#666666");
        } else {
            selectedIds.add(itemId);
            drawableId = R.drawable.circle_filter_item_select;
            colorId = Color.parseColor("#ffffff");
        }
        selectView.setBackgroundResource(drawableId);
        selectView.setTextColor(colorId);

        // Every click reports the whole current selection, not only the change.
        EventDispatcher.getInstance().notifyDataChanged(this.itemId, getSelectedText(), getSelectedIds());
    }

    /**
     * Clears and rebuilds all grade groups from gradeList. It runs once after loading and again on
     * each subject switch.
     */
    private void renderGrades(UserDictionaryServiceBean.UserDictionary subject) {
        gradeDataLayout.removeAllViews();
        for (UserDictionaryServiceBean.UserDictionary grade : gradeList) {
            View view = createGroupView(subject, grade);
            gradeDataLayout.addView(view);
        }
    }


    /**
     * Builds one titled group for the grade with one toggle for every entry of itemList, so the
     * full grid is grades times items.
     */
    private View createGroupView(UserDictionaryServiceBean.UserDictionary subject, UserDictionaryServiceBean.UserDictionary grade) {
        View view = inflater.inflate(R.layout.item_mix_data_select, null);
        CustomTextView gradeTitle = (CustomTextView) view.findViewById(R.id.data_title);
        FlexboxLayout itemLayout = (FlexboxLayout) view.findViewById(R.id.data_item_flexbox);
        gradeTitle.setText(grade.getText());
        for (UserDictionaryServiceBean.UserDictionary item : itemList) {
            View childView = createItemView(subject, grade, item);
            itemLayout.addView(childView);
        }
        return view;
    }


    private View createItemView(UserDictionaryServiceBean.UserDictionary subject, UserDictionaryServiceBean.UserDictionary grade, UserDictionaryServiceBean.UserDictionary item) {
        View view = inflater.inflate(R.layout.item_mine_data_select, null);
        TextView itemTitle = (TextView) view.findViewById(R.id.data_item_text);
        view.setOnClickListener(this);
        itemTitle.setText(item.getText());
        // tag is "[subjectId_]gradeId_itemId"
        view.setTag((subject != null ? (subject.getId() + "_") : "") + grade.getId() + "_" + item.getId());
        int colorId, drawableId;
        // The style is decided from the tag just set, so tags already in selectedIds, including
        // those from DefaultId, show as chosen whenever views are rebuilt.
        String tag = String.valueOf(view.getTag());
        if (selectedIds.contains(tag)) {
            colorId = Color.parseColor("#ffffff");
            drawableId = R.drawable.circle_filter_item_select;
        } else {
            colorId = Color.parseColor("#666666");
            drawableId = R.drawable.circle_filter_item;
        }
        itemTitle.setTextColor(colorId);
        itemTitle.setBackgroundResource(drawableId);
        return view;
    }

    public static MineMixDataSelectFragment newInstance(Bundle data) {
        MineMixDataSelectFragment fragment = new MineMixDataSelectFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Keeps only the first error message across callbacks, then returns until pendingCount is
     * zero. Example for UserFXKXX: the first two callbacks leave the counter at 2 and then 1 and
     * return, and the third brings it to 0 so the screen is decided. The content is built only
     * when every list this entry needs is non-empty; otherwise the error view is shown with the
     * recorded message.
     */
    private void onLoadFinished(String errorMsg) {
        if (errorMsg != null && loadError == null) loadError = errorMsg;
        if (pendingCount > 0) return;
        presenter.hideOverlay();
        presenter.showContent();
        if (itemId == R.id.UserZXKBJ) {
            if (!isListEmpty(itemList) && !isListEmpty(gradeList)) {
                updateSubjectSelection();
                return;
            }
        } else if (itemId == R.id.UserFXKXX) {
            if (!isListEmpty(itemList) && !isListEmpty(gradeList) && !isListEmpty(subjectList)) {
                updateSubjectSelection();
                return;
            }
        } else {
            return;
        }
        // loadError holds the first failure message and is null when every request succeeded.
        presenter.showErrorMessage(loadError);
    }

    /**
     * When subjects exist, preselects the first one and shows the horizontal label row. Otherwise
     * it hides the row and renders grades with a null subject, which produces two-part tags.
     */
    private void updateSubjectSelection() {
        if (!isListEmpty(subjectList)) {
            selectedSubject = subjectList.get(0);
            selectedSubject.setChecked(true);
            subjectRecyclerView.setVisibility(View.VISIBLE);
            subjectAdapter = new SubjectLabelAdapter(getActivity(), subjectList);
            subjectAdapter.setOnItemClickListener(this);
            subjectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            subjectRecyclerView.setAdapter(subjectAdapter);
        } else {
            subjectRecyclerView.setVisibility(View.GONE);
        }
        renderGrades(selectedSubject);
    }

    /**
     * Requests subject options for the study section. Each callback decrements pendingCount before
     * the getView check, so the count stays in step even when a result arrives after the view is
     * gone; such results are then dropped.
     */
    private void loadSubjects() {
        CommonUtils.cancelCall(subjectCall);
        UserModuleServiceData.UserModule userModule = getUserModule();
        subjectCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptions(userModule.getUserInfo().getManagerId(), "510002", "type_group_section_subject_value", "1", studySection.getId() + "");
        subjectCall.enqueue(new JsonCallback() {
            @Override
            public void onFailure(CommonException.HttpError httpError) {
                pendingCount--;
                if (getView() == null) return;
                onLoadFinished(httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                pendingCount--;
                if (getView() == null) return;
                onLoadFinished(getString(R.string.no_network_available));
            }

            public void handleResponse(UserDictionaryServiceBean bean) {
                pendingCount--;
                if (getView() == null) return;
                // Only a response code of "0" stores the list; any other code reports a fixed
                // failure message.
                if (TextUtils.equals(bean.getCode(), "0")) {
                    subjectList = bean.getUserDictionaryList();
                    onLoadFinished(null);
                } else {
                    onLoadFinished("解析失败");
                }
            }

            @Override
            public void onSuccess(Object response) {
                // onSuccess receives an untyped object and casts it to the bean type that the call
                // was declared with.
                handleResponse((UserDictionaryServiceBean) response);
            }
        });
    }

    /**
     * Follows the same flow as loadSubjects with a different type code and fills gradeList.
     */
    private void loadGrades() {
        CommonUtils.cancelCall(gradeCall);
        UserModuleServiceData.UserModule userModule = getUserModule();
        gradeCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptions(userModule.getUserInfo().getManagerId(), "510001", "type_group_section_subject_value", "1", studySection.getId() + "");
        gradeCall.enqueue(new JsonCallback() {
            @Override
            public void onFailure(CommonException.HttpError httpError) {
                pendingCount--;
                if (getView() == null) return;
                onLoadFinished(httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                pendingCount--;
                if (getView() == null) return;
                onLoadFinished(getString(R.string.no_network_available));
            }

            public void handleResponse(UserDictionaryServiceBean bean) {
                pendingCount--;
                if (getView() == null) return;
                if (TextUtils.equals(bean.getCode(), "0")) {
                    gradeList = bean.getUserDictionaryList();
                    onLoadFinished(null);
                } else {
                    onLoadFinished("解析失败");
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((UserDictionaryServiceBean) response);
            }
        });
    }

    /**
     * Follows the same flow and fills itemList; unlike the other two requests, it does not send
     * the study section id.
     */
    private void loadItems() {
        CommonUtils.cancelCall(itemCall);
        UserModuleServiceData.UserModule userModule = getUserModule();
        itemCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptions(userModule.getUserInfo().getManagerId(), "75", "type_group_section_subject_value", "1");
        itemCall.enqueue(new JsonCallback() {
            @Override
            public void onFailure(CommonException.HttpError httpError) {
                pendingCount--;
                if (getView() == null) return;
                onLoadFinished(httpError.errorMessage);
            }

            @Override
            public void onConnectError() {
                pendingCount--;
                if (getView() == null) return;
                onLoadFinished(getString(R.string.no_network_available));
            }

            public void handleResponse(UserDictionaryServiceBean bean) {
                pendingCount--;
                if (getView() == null) return;
                if (TextUtils.equals(bean.getCode(), "0")) {
                    itemList = bean.getUserDictionaryList();
                    onLoadFinished(null);
                } else {
                    onLoadFinished("解析失败");
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((UserDictionaryServiceBean) response);
            }
        });
    }

    /**
     * Splits DefaultId on commas and skips empty pieces, so "3_7,,4_7," yields the two tags "3_7"
     * and "4_7".
     */
    private void parseDefaultIds() {
        String[] filterIds = defaultIds.split(",");
        for (String filterId : filterIds) {
            if (!TextUtils.isEmpty(filterId)) {
                selectedIds.add(filterId);
            }
        }
    }

    /**
     * Maps each selected tag to its display text and joins the results with commas in selection
     * order. A comma goes in only when the text built so far is non-empty.
     */
    public String getSelectedText() {
        String text = "";
        for (String selectedId : selectedIds) {
            String rawText = toDisplayText(selectedId);
            if (TextUtils.isEmpty(text)) {
                text = text + rawText;
            } else {
                text = text + ",";
                text = text + rawText;
            }
        }
        return text;
    }

    /**
     * Splits a tag on "_" and replaces each id with the text of the matching dictionary entry,
     * keeping the same order and separator. Example for UserZXKBJ: "3_7" becomes
     * findGradeText("3") + "_" + findItemText("7"). A tag with the wrong number of parts, or any
     * other menu entry, gives "".
     */
    public String toDisplayText(String idText) {
        String[] ids = idText.split("_");
        String rawText = "";
        if (itemId == R.id.UserZXKBJ) {
            if (ids.length != 2) return "";
            rawText = rawText + findGradeText(ids[0]);
            rawText = rawText + "_";
            rawText = rawText + findItemText(ids[1]);
        } else if (itemId == R.id.UserFXKXX) {
            if (ids.length != 3) return "";
            rawText = rawText + findSubjectText(ids[0]);
            rawText = rawText + "_";
            rawText = rawText + findGradeText(ids[1]);
            rawText = rawText + "_";
            rawText = rawText + findItemText(ids[2]);
        }
        return rawText;
    }

    /**
     * Performs a linear search by id and returns "" when no entry matches. toDisplayText calls it
     * only for UserFXKXX, the one entry that loads subjectList.
     */
    public String findSubjectText(String id) {
        for (UserDictionaryServiceBean.UserDictionary dictionary : subjectList) {
            if (TextUtils.equals(dictionary.getId(), id)) {
                return dictionary.getText();
            }
        }
        return "";
    }

    public String findGradeText(String id) {
        for (UserDictionaryServiceBean.UserDictionary dictionary : gradeList) {
            if (TextUtils.equals(dictionary.getId(), id)) {
                return dictionary.getText();
            }
        }
        return "";
    }

    public String findItemText(String id) {
        for (UserDictionaryServiceBean.UserDictionary dictionary : itemList) {
            if (TextUtils.equals(dictionary.getId(), id)) {
                return dictionary.getText();
            }
        }
        return "";
    }

    /**
     * Joins the raw tags with commas, so ["3_7","4_7"] gives "3_7,4_7". This is the same format
     * that parseDefaultIds reads back from DefaultId.
     */
    public String getSelectedIds() {
        String ids = "";
        for (String idText : selectedIds) {
            if (TextUtils.isEmpty(ids)) {
                ids = ids + idText;
            } else {
                ids = ids + ",";
                ids = ids + idText;
            }
        }
        return ids;
    }
}
