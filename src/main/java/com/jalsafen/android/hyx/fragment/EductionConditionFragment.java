/*
 * Shows a condition bar of four labels (级别, 学段, 年级, 学科) and a filter button, and turns the user's
 * picks into events on EventDispatcher. Each time the view is created, every choice is reset to a
 * "全部" default and two dictionary loads start: one fills typeOptionRoot for the four-column popup,
 * the other fills actTypeList for the filter popup. Tapping any label opens one shared
 * FilterPopup, whose callback retitles all four labels, stores the picks and calls
 * notifyTypeOptionChanged. The filter button opens FilterPopupWindow, and its onSelect turns the
 * relevance choice into joined and created flags before calling notifyDictionaryConditionChanged.
 * Both popups show the parent fragment's shadow view while open and hide it through onDismissed.
 */
package com.jalsafen.android.hyx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.data.DictionaryCache;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.BaseResponseBean;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.LocalDictionaryBean;
import com.jalsafen.android.hyx.entry.TypeOptionBean;
import com.jalsafen.android.hyx.entry.TypeOptionRootBean;
import com.jalsafen.android.hyx.widget.BasePopupWindow;
import com.jalsafen.android.hyx.widget.FilterPopup;
import com.jalsafen.android.hyx.widget.FilterPopupWindow;
import com.jalsafen.android.hyx.widget.TextIconView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This instance is registered as the dismiss listener of both popups and as the selection listener
 * of the filter popup.
 */
public class EductionConditionFragment extends HYXBaseFragment implements BasePopupWindow.DismissCallback, FilterPopupWindow.SelectionListener {

    @BindView(R.id.fragment_condition_1)
    TextIconView fragmentCondition1;
    @BindView(R.id.fragment_condition_2)
    TextIconView fragmentCondition2;
    @BindView(R.id.fragment_condition_3)
    TextIconView fragmentCondition3;
    @BindView(R.id.fragment_condition_4)
    TextIconView fragmentCondition4;
    @BindView(R.id.fragment_condition_filter)
    LinearLayout fragmentConditionFilter;
    /**
     * Created on the first filter tap and reused after that; it stays null until then.
     */
    FilterPopupWindow typeFilterPopup;
    /**
     * One instance serves all four labels, so the label that was tapped only changes which arrow
     * points up, not what the popup shows.
     */
    FilterPopup levelFilterPopup;
    /**
     * Each default is rebuilt in onViewCreated with a null id and the title "全部". The matching
     * selected field starts as that same object.
     */
    private DictionaryServiceBean.DictionaryLevelBean defaultLevel;
    private DictionaryServiceBean.DictionarySectionBean defaultSection;
    private DictionaryServiceBean.DictionarySubjectBean defaultSubject;

    private DictionaryServiceBean.DictionaryGradeBean defaultGrade;
    private DictionaryServiceBean.DictionaryActTypeBean defaultActType;
    private LocalDictionaryBean defaultLocal;
    /**
     * Hold the bar's last picks. The popup callback replaces them with new beans, and onSelect
     * sends them unchanged.
     */
    private DictionaryServiceBean.DictionaryLevelBean selectedLevel;
    private DictionaryServiceBean.DictionarySectionBean selectedSection;
    private DictionaryServiceBean.DictionarySubjectBean selectedSubject;
    private DictionaryServiceBean.DictionaryGradeBean selectedGrade;
    private DictionaryServiceBean.DictionaryActTypeBean selectedActType;
    /**
     * Stays null until loadTypeOptions succeeds, and it is handed to the popup each time the popup
     * opens.
     */
    private TypeOptionRootBean typeOptionRoot;
    private LocalDictionaryBean selectedLocal;
    /**
     * Replaced as a whole when the load succeeds. Until then it is empty, so the filter popup
     * offers only the default.
     */
    private List<DictionaryServiceBean.DictionaryActTypeBean> actTypeList = new ArrayList<>();
    /**
     * Refilled in onViewCreated with groups "2" and "3", which onSelect turns into flags.
     */
    private List<LocalDictionaryBean> localList = new ArrayList<>();

    /**
     * Sent with both events. For example, choosing "我参与的" (group "2") sets joinedFlag to "1" and
     * createdFlag to "0", and choosing "全部" (group "1") sets both to "0".
     */
    private String selectedTypeId = "0";
    private String joinedFlag = "0";
    private String createdFlag = "0";
    private LinkedHashMap<String, TypeOptionBean> typeOptionMap = new LinkedHashMap<>();


    /**
     * Puts the default first, then the list's items, and skips whichever of the two is null. For
     * example, defaultLocal plus the two entries of localList gives three rows: 全部, 我参与的, 我创建的.
     */
    private ArrayList<Object> buildFilterList(List<?> list, Object defaultValue) {
        ArrayList<Object> result = new ArrayList<>();
        if (defaultValue != null) {
            result.add(defaultValue);
        }
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    /**
     * Runs on every onViewCreated, so a recreated view gets its label names back and fetches both
     * dictionaries again.
     */
    private void initConditionLabels() {
        fragmentCondition1.setText("级别");
        fragmentCondition2.setText("学段");
        fragmentCondition3.setText("年级");
        fragmentCondition4.setText("学科");
        loadTypeOptions();
        loadActTypes();
    }

    /**
     * Fills the popup's activity types from the dictionary, as the activity record page does. A
     * failed load leaves just "全部"; loadTypeOptions already tells the user of it.
     */
    private void loadActTypes() {
        DictionaryCache.loadDictionary(new JsonCallback<DictionaryServiceBean>() {
            @Override
            public void onSuccess(DictionaryServiceBean dictionaryServiceBean) {
                // A code other than "0" leaves the previous list in place.
                if (!isDetached() && TextUtils.equals(dictionaryServiceBean.getCode(), "0")) {
                    actTypeList = dictionaryServiceBean.getDictionaryBean().getDictionaryActTypeList();
                }
            }

            @Override
            public void onFailure(CommonException.HttpError error) {
            }

            @Override
            public void onConnectError() {
            }
        });
    }

    private void loadTypeOptions() {
        DictionaryCache.loadTypeOptions(new JsonCallback<BaseResponseBean<TypeOptionRootBean>>() {
            @Override
            public void onConnectError() {
                // The response can arrive after the fragment is removed, so it is dropped then to
                // avoid a Toast with no activity.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.no_network_available), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(CommonException.HttpError e) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), e.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseResponseBean<TypeOptionRootBean> tBaseResponseBean) {
                handleTypeOptionResponse(tBaseResponseBean);
            }

            private void handleTypeOptionResponse(BaseResponseBean<TypeOptionRootBean> tBaseResponseBean) {
                // Stores the payload as it arrives. The label popup reads typeOptionRoot only when
                // it opens, so a response that lands while the popup is showing takes effect on
                // the next tap.
                if (isDetached()) {
                    return;
                }
                typeOptionRoot = tBaseResponseBean.getObject();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eduction_condition,container,false);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending DictionaryCache requests before the view is torn down.
        DictionaryCache.cancelRequests();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilding the defaults on every view creation resets earlier picks back to "全部".
        defaultLevel = new DictionaryServiceBean.DictionaryLevelBean(null, "全部");
        selectedLevel = defaultLevel;
        defaultSection = new DictionaryServiceBean.DictionarySectionBean(null, "全部");
        selectedSection = defaultSection;
        defaultGrade = new DictionaryServiceBean.DictionaryGradeBean(null, "全部");
        selectedGrade = defaultGrade;
        defaultSubject = new DictionaryServiceBean.DictionarySubjectBean(null, "全部");
        selectedSubject = defaultSubject;
        defaultActType = new DictionaryServiceBean.DictionaryActTypeBean("", "全部");
        selectedActType = defaultActType;
        defaultLocal = new LocalDictionaryBean("1", "0", "全部");
        selectedLocal = defaultLocal;
        // Cleared so that the next tap looks the shadow up again in the parent's current view.
        popupShadow = null;
        // Cleared before adding, so that repeated view creation does not duplicate the two
        // relevance entries.
        localList.clear();
        localList.add(new LocalDictionaryBean("2", "1", "我参与的"));
        localList.add(new LocalDictionaryBean("3", "1", "我创建的"));
        initConditionLabels();
    }

    @OnClick({R.id.fragment_condition_1,R.id.fragment_condition_2,R.id.fragment_condition_3,R.id.fragment_condition_4})
    public void onFilter1Click(View view) {
        if (popupShadow == null) {
            // This needs a parent fragment whose view contains popup_window_shadow.
            popupShadow = getParentFragment().getView().findViewById(R.id.popup_window_shadow);
        }
        popupShadow.setVisibility(View.VISIBLE);
        // Only the tapped label's arrow turns up, and onDismissed turns all four back down.
        switch (view.getId()) {
            case R.id.fragment_condition_1:
                fragmentCondition1.setArrowIcon(R.drawable.arrow_blue_up);
                break;
            case R.id.fragment_condition_2:
                fragmentCondition2.setArrowIcon(R.drawable.arrow_blue_up);
                break;
            case R.id.fragment_condition_3:
                fragmentCondition3.setArrowIcon(R.drawable.arrow_blue_up);
                break;
            case R.id.fragment_condition_4:
                fragmentCondition4.setArrowIcon(R.drawable.arrow_blue_up);
                break;
        }
        if (levelFilterPopup == null) {
            // The callback gets one TypeOptionBean for each column and updates all four labels at
            // once.
            levelFilterPopup = new FilterPopup(getActivity(), (levels, sections, grades, subjects) -> {
               fragmentCondition1.setText(levels.getTitle());
               fragmentCondition2.setText(sections.getTitle());
               fragmentCondition3.setText(grades.getTitle());
               fragmentCondition4.setText(subjects.getTitle());
               // Kept so that the filter popup's onSelect sends the bar's choices too.
               selectedLevel = new DictionaryServiceBean.DictionaryLevelBean(optionId(levels), levels.getTitle());
               selectedSection = new DictionaryServiceBean.DictionarySectionBean(optionId(sections), sections.getTitle());
               selectedGrade = new DictionaryServiceBean.DictionaryGradeBean(optionId(grades), grades.getTitle());
               selectedSubject = new DictionaryServiceBean.DictionarySubjectBean(optionId(subjects), subjects.getTitle());
               // City and school labels are sent as empty strings, together with the current type
               // id and flags from the filter popup.
               EventDispatcher.getInstance().notifyTypeOptionChanged(levels,sections,grades,subjects
                        ,"","", selectedTypeId,joinedFlag,createdFlag);
            });
            levelFilterPopup.setDismissListener(this);
        }
        // The popup is anchored below the first label, 12dp down, whichever label was tapped.
        levelFilterPopup.showAsDropDown(getView().findViewById(R.id.fragment_condition_1), 0, DensityUtil.dip2px(getActivity(), 12.0F));
        // Data is set after showing. If the type options have not loaded yet, null is passed.
        levelFilterPopup.setData(typeOptionRoot);

    }

    @OnClick(R.id.fragment_condition_filter)
    void onFilterClick() {
        if (popupShadow == null) {
            popupShadow = getParentFragment().getView().findViewById(R.id.popup_window_shadow);
        }
        if (typeFilterPopup == null) {
            typeFilterPopup = new FilterPopupWindow(getActivity(), this);
            typeFilterPopup.setDismissListener(this);
        }
        // Anchored below the third label, 12dp down.
        typeFilterPopup.showAsDropDown(getView().findViewById(R.id.fragment_condition_3), 0, DensityUtil.dip2px(getActivity(), 12.0F));
        // Two rows are built, activity types and relevance. Each list is prefixed with its default
        // and passed with the current pick.
        typeFilterPopup.bindTwoLevelOptions("活动类型:", selectedActType, buildFilterList(actTypeList, defaultActType)
                , "相关度：", selectedLocal, buildFilterList(localList, defaultLocal));
    }

    @Override
    public void onSelect(Object actType, Object local) {
        // The state is updated only when both arguments have the expected types. Otherwise the
        // event still goes out with the previous values.
        if (actType instanceof DictionaryServiceBean.DictionaryActTypeBean && local instanceof LocalDictionaryBean) {
            DictionaryServiceBean.DictionaryActTypeBean selectActType = (DictionaryServiceBean.DictionaryActTypeBean)actType;
            selectedActType = selectActType;
            selectedTypeId = selectedActType.getTypeId();

            LocalDictionaryBean selectLocal = (LocalDictionaryBean)local;
            selectedLocal = selectLocal;
            // Group "1" means all, "2" means joined and "3" means created. Any other group leaves
            // both flags as they were.
            if (selectLocal.getGroup().equals("1")) {
                joinedFlag = "0";  //表示全部
                createdFlag = "0";
            }
            if (selectLocal.getGroup().equals("2")) {
                joinedFlag = "1";  //表示我参与的
                createdFlag = "0";
            }
            if (selectLocal.getGroup().equals("3")) {
                joinedFlag = "0";
                createdFlag = "1";   //表示我创建的
            }
        }
        // The level, section, grade and subject sent here are the bar's last choices.
        EventDispatcher.getInstance().notifyDictionaryConditionChanged(selectedLevel,selectedSection,selectedGrade,
                selectedSubject,"","", selectedTypeId,joinedFlag,createdFlag);
    }

    /** A type id of 0 is the bar's "全部" and becomes the null id of the defaults. */
    private static String optionId(TypeOptionBean option) {
        // For example, a typeId of 5 gives "5", and 0 gives null.
        return option.getTypeId() == 0 ? null : "" + option.getTypeId();
    }

    /**
     * Found in the parent's view on the first tap after each view creation.
     */
    View popupShadow;

    @Override
    public void onDismissed() {
        // All four arrows are reset because the label that opened the popup is not recorded.
        popupShadow.setVisibility(View.GONE);
        fragmentCondition1.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition2.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition3.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition4.setArrowIcon(R.drawable.arrow_blue_down);
    }

    /**
     * The parameter order matches the arguments that onFilter1Click passes to
     * notifyTypeOptionChanged.
     */
    public interface TypeOptionListener {
        void onTypeOptionsSelected(TypeOptionBean levels, TypeOptionBean sections, TypeOptionBean grades, TypeOptionBean subjects, String cityLabel, String schoolLabel, String typeId
        ,String joined, String created);
    }

    /**
     * The parameter order matches the arguments that onSelect passes to
     * notifyDictionaryConditionChanged.
     */
    public interface DictionarySelectListener {
        void onDictionarySelected(DictionaryServiceBean.DictionaryLevelBean selectedLevel, DictionaryServiceBean.DictionarySectionBean selectedSection,
                                  DictionaryServiceBean.DictionaryGradeBean selectedGrade, DictionaryServiceBean.DictionarySubjectBean selectedSubject,
                                  String cityLabel, String schoolLabel, String typeId, String joinedFlag, String createdFlag);
    }

}
