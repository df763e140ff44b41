/*
 * Shows a pager of pages chosen by a row of tab TextViews, a score label for the current page, and
 * three filter buttons that open drop-down popups. onViewCreated sets the defaults, wires the tabs
 * and pager, and starts an asynchronous load of activity types into actTypes. Scores arrive
 * through onScoresLoaded, and updateScoreText picks the entry whose level matches the page. The
 * popups report back through onDateRangeSelected, onSelect and onDismissed. Each selection updates
 * the shared filter fields (startTime, endTime, actTypeId, participateFlag, createFlag), and every
 * notification sends all of them together through EventDispatcher.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.StatusPagerAdapter;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.callback.ScoreListCallback;
import com.jalsafen.android.hyx.data.DictionaryCache;
import com.jalsafen.android.hyx.data.EventDispatcher;
import com.jalsafen.android.hyx.entry.DictionaryServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.LocalDictionaryBean;
import com.jalsafen.android.hyx.widget.BasePopupWindow;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.DateRangePopup;
import com.jalsafen.android.hyx.widget.FilterPopupWindow;
import com.jalsafen.android.hyx.widget.SelectPagerView;
import com.jalsafen.android.hyx.widget.TextIconView;

import java.util.ArrayList;
import java.util.List;

public class MineEducationActivityMasterFragment extends HYXBaseFragment implements View.OnClickListener, ScoreListCallback, DateRangePopup.OnDateRangeSelectedListener, BasePopupWindow.DismissCallback, FilterPopupWindow.SelectionListener {


    @BindView(R.id.itemScore)
    CustomTextView itemScore;
    @BindView(R.id.viewpager)
    SelectPagerView viewpager;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.fragment_condition_1)
    TextIconView fragmentCondition1;
    @BindView(R.id.fragment_condition_2)
    TextIconView fragmentCondition2;
    @BindView(R.id.fragment_condition_3)
    TextIconView fragmentCondition3;
    @BindView(R.id.popup_window_shadow)
    View popupWindowShadow;

    StatusPagerAdapter pagerAdapter;
    FilterPopupWindow filterPopup;
    DateRangePopup timeRangePopup;
    /**
     * Starts empty and is replaced by the loaded dictionary list on success; until then the type
     * popup offers only the default entry added by mergeWithDefault.
     */
    private List<DictionaryServiceBean.DictionaryActTypeBean> actTypes = new ArrayList<>();

    /**
     * Holds only the two non-default relevance choices; onSelect maps their groups "2" and "3" to
     * the participate/create flags.
     */
    private List<LocalDictionaryBean> relations = new ArrayList<>();

    /**
     * Sent with every condition notification; onSelect overwrites it with the chosen type's id.
     */
    private String actTypeId = "0";
    /**
     * The flag pair encodes the relation filter: both "0" for group "1", participate "1" for group
     * "2", create "1" for group "3".
     */
    private String participateFlag = "0";  //参与
    private String createFlag = "0"; //创建

    /**
     * Both stay empty until the date popup reports a range, so earlier notifications carry empty
     * times.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Last non-null list delivered to onScoresLoaded; while it is null, updateScoreText leaves the
     * label untouched.
     */
    List<EducationActivityServiceBean.EducationActivityScoreBean> scoreBeans;
    /**
     * selectedActType starts as this default and is passed to the popup to mark the current
     * choice.
     */
    private DictionaryServiceBean.DictionaryActTypeBean defaultActType;
    private DictionaryServiceBean.DictionaryActTypeBean selectedActType;

    /**
     * Group "1" is the entry that resets both flags to "0" in onSelect.
     */
    private LocalDictionaryBean defaultRelation;
    private LocalDictionaryBean selectedRelation;

    public static MineEducationActivityMasterFragment newInstance() {
        MineEducationActivityMasterFragment instance = new MineEducationActivityMasterFragment();
        instance.setArguments(new Bundle());
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The unbinder stored here is released by the base class; the binding sets the annotated
        // fields and the filter click handlers.
        View view = inflater.inflate(R.layout.fragment_mine_education_activity_master, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending dictionary loads are cancelled while the view goes away, before the base class
        // tears it down.
        DictionaryCache.cancelRequests();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        defaultActType = new DictionaryServiceBean.DictionaryActTypeBean("",
                "全部");
        selectedActType = defaultActType;

        defaultRelation = new LocalDictionaryBean("1", "0", "全部");

        selectedRelation = defaultRelation;

        // relations is a field that outlives the view, so clearing it keeps a recreated view from
        // adding the two entries twice.
        relations.clear();
        relations.add(new LocalDictionaryBean("2", "1", "我参与的"));
        relations.add(new LocalDictionaryBean("3", "1", "我创建的"));

        // titleList needs at least as many entries as tabLayout has children, or indexing it
        // inside the loop throws.
        String[] titleList = getResources().getStringArray(R.array.home_mine_table_array);
        pagerAdapter = new StatusPagerAdapter(getChildFragmentManager(), titleList, true);

        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView textView = (TextView) tabLayout.getChildAt(i);
            textView.setText(titleList[i]);
            // The Integer tag is the page index that onClick reads back.
            textView.setTag(i);
            textView.setOnClickListener(this);
        }

        // Keeps up to two pages on each side of the current one alive while the user swipes.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(pagerAdapter);

        // Runs onClick for the first tab, selecting page 0 and highlighting it; the page listener
        // is not yet attached, so no score update fires here.
        tabLayout.getChildAt(0).performClick();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the score label in step with swipes as well as tab clicks.
                updateScoreText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fragmentCondition1.setText("时间段");
        fragmentCondition2.setText("活动类型");
        fragmentCondition3.setText("我的活动");
        loadActTypes();

    }


    @OnClick(R.id.fragment_condition_1)
    void onFilter1Click() {

        // The arrow stays up while the popup is open; onDismissed turns it back down.
        fragmentCondition1.setArrowIcon(R.drawable.arrow_blue_up);

        // Created once and reused; this fragment also registers as its dismiss listener.
        if (timeRangePopup == null) {
            timeRangePopup = new DateRangePopup(getActivity(), this);
            timeRangePopup.setDismissListener(this);
        }
        popupWindowShadow.setVisibility(View.VISIBLE);
        // Dropped below the first condition button with a 12dp vertical offset.
        timeRangePopup.showAsDropDown(getView().findViewById(R.id.fragment_condition_1), 0, DensityUtil.dip2px(getActivity(), 12));
    }


    @OnClick(R.id.fragment_condition_2)
    void onFilter2Click() {
        fragmentCondition2.setArrowIcon(R.drawable.arrow_blue_up);
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(getActivity(), this);
            filterPopup.setDismissListener(this);
        }
        popupWindowShadow.setVisibility(View.VISIBLE);
        filterPopup.showAsDropDown(getView().findViewById(R.id.fragment_condition_1), 0, DensityUtil.dip2px(getActivity(), 12));
        // The option list is rebuilt on each open with the default first, so types loaded after
        // the first open still show up.
        filterPopup.bindOptions("活动类型：", selectedActType,
                mergeWithDefault(actTypes, defaultActType)
        );

    }

    @OnClick(R.id.fragment_condition_3)
    void onFilter3Click() {
        // Shares the same FilterPopupWindow with the type filter; bindOptions swaps its contents
        // to the relation choices.
        popupWindowShadow.setVisibility(View.VISIBLE);
        fragmentCondition3.setArrowIcon(R.drawable.arrow_blue_up);
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(getActivity(), this);
            filterPopup.setDismissListener(this);
        }
        filterPopup.showAsDropDown(getView().findViewById(R.id.fragment_condition_1), 0, DensityUtil.dip2px(getActivity(), 12));
        filterPopup.bindOptions("相关度：", selectedRelation,
                mergeWithDefault(relations, defaultRelation)
        );
    }

    @Override
    public void onClick(View v) {
        // Only the tab TextViews register this listener, each tagged with its Integer index in
        // onViewCreated.
        int position = Integer.valueOf(String.valueOf(v.getTag()));
        TextView tab = (TextView) v;
        viewpager.setCurrentItem(position);
        // All tabs are reset before the clicked one is highlighted, so exactly one tab looks
        // selected.
        resetTabColors();
        tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tab.setBackgroundColor(Color.WHITE);
    }

    private void resetTabColors() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setTextColor(Color.parseColor("#666666"));
            tab.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onScoresLoaded(List<EducationActivityServiceBean.EducationActivityScoreBean> scoreBeans) {
        // A null list is ignored, so the previously shown score stays.
        if (scoreBeans == null) return;
        this.scoreBeans = scoreBeans;
        updateScoreText();
    }

    private void updateScoreText() {
        if (scoreBeans == null) return;

        // Page index maps to level index+1: page 0 looks up "1", page 2 looks up "3"; any other
        // index leaves bean null.
        int itemIndex = viewpager.getCurrentItem();
        EducationActivityServiceBean.EducationActivityScoreBean bean = null;
        switch (itemIndex) {
            case 0:
                bean = findScoreByLevel(scoreBeans, "1");
                break;

            case 1:
                bean = findScoreByLevel(scoreBeans, "2");
                break;

            case 2:
                bean = findScoreByLevel(scoreBeans, "3");
                break;
        }
        // With no matching level the label shows a score of 0.
        if (bean == null) {
            itemScore.setText("获得积分 " + "0" + "分");
        } else {
            itemScore.setText("获得积分 " + bean.getScore() + "分");
        }

    }

    private EducationActivityServiceBean.EducationActivityScoreBean findScoreByLevel(
            List<EducationActivityServiceBean.EducationActivityScoreBean> scoreBeans,
            String level) {
        // The first bean with a matching level wins; TextUtils.equals also matches when both
        // values are null.
        for (EducationActivityServiceBean.EducationActivityScoreBean scoreBean : scoreBeans) {
            if (TextUtils.equals(level, scoreBean.getActivityLevel())) {
                return scoreBean;
            }
        }
        return null;
    }

    /**
     * Returns a new list with the default first, then the items; two relations plus the default
     * give three entries, with the default at the top.
     */
    private ArrayList<Object> mergeWithDefault(List<?> list, Object defaultItem) {
        ArrayList<Object> mergedList = new ArrayList<>();
        if (defaultItem != null) {
            mergedList.add(defaultItem);
        }
        if (list != null && !list.isEmpty()) {
            mergedList.addAll(list);
        }
        return mergedList;
    }

    private void loadActTypes() {

        DictionaryCache.loadDictionary(new JsonCallback() {
            @Override
            public void onSuccess(Object data) {
                handleDictionary((DictionaryServiceBean) data);
            }

            private void handleDictionary(DictionaryServiceBean dictionaryServiceBean) {
                // Skips the result once the fragment is detached.
                if (isDetached()) {
                    return;
                }
                // Code "0" marks success and replaces actTypes; any other code shows the server
                // message instead.
                if (TextUtils.equals(dictionaryServiceBean.getCode(), "0")) {
                    actTypes = dictionaryServiceBean.getDictionaryBean().getDictionaryActTypeList();
                } else {
                    Toast.makeText(getActivity(), dictionaryServiceBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                if (isDetached()) {
                    return;
                }
                // Shows the HTTP error message unless the fragment is detached.
                Toast.makeText(getActivity(), httpError.errorMessage, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onConnectError() {
                if (isDetached()) {
                    return;
                }
                // A connection failure shows the no-network string.
                Toast.makeText(getActivity(), getString(R.string.no_network_available), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onDismissed() {

        // Runs for either popup, so it hides the shadow and resets all three arrows.
        popupWindowShadow.setVisibility(View.GONE);
        fragmentCondition1.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition2.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition3.setArrowIcon(R.drawable.arrow_blue_down);
    }

    @Override
    public void onDateRangeSelected(String startTime, String endTime) {

        // Stored so later type and relation notifications carry the same range.
        this.startTime = startTime;
        this.endTime = endTime;

        EventDispatcher.getInstance().notifyDictionaryConditionChanged(null, null,
                null, null, startTime, endTime, actTypeId,
                participateFlag, createFlag);
    }

    @Override
    public void onSelect(Object o, Object parent) {

        // The runtime type of the selected item tells which filter changed.
        if (o instanceof DictionaryServiceBean.DictionaryActTypeBean) {

            selectedActType = (DictionaryServiceBean.DictionaryActTypeBean) o;

            actTypeId = ((DictionaryServiceBean.DictionaryActTypeBean) o).getTypeId();

            // The default type has an empty id and restores the button's generic label.
            if (TextUtils.equals(((DictionaryServiceBean.DictionaryActTypeBean) o).getTypeId(), "")) {
                fragmentCondition2.setText("活动类型");
            } else {
                fragmentCondition2.setText(((DictionaryServiceBean.DictionaryActTypeBean) o).getTypeName());
            }

        } else if (o instanceof LocalDictionaryBean) {
            selectedRelation = (LocalDictionaryBean) o;
            // A group outside "1" to "3" leaves both flags unchanged.
            if (((LocalDictionaryBean) o).getGroup().equals("1")) {
                participateFlag = "0";
                createFlag = "0";
            }
            if (((LocalDictionaryBean) o).getGroup().equals("2")) {
                participateFlag = "1";
                createFlag = "0";
            }
            if (((LocalDictionaryBean) o).getGroup().equals("3")) {
                participateFlag = "0";
                createFlag = "1";
            }

            // Group "1" is the default and restores the generic label; other groups show their own
            // text.
            if (TextUtils.equals(((LocalDictionaryBean) o).getGroup(), "1")) {
                fragmentCondition3.setText("我的活动");
            } else {
                fragmentCondition3.setText(((LocalDictionaryBean) o).getText());
            }
        }

        // Sent after every selection, even when the item matches neither type, carrying the full
        // current filter set.
        EventDispatcher.getInstance().notifyDictionaryConditionChanged(null, null,
                null, null, startTime, endTime, actTypeId,
                participateFlag, createFlag);
    }
}
