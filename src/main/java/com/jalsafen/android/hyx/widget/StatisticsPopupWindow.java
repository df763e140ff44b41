/*
 * Filter popup that shows four groups of selectable chips: a locally built year list and three
 * option lists fetched from the server in parallel. setSelection stores the current choices and
 * calls loadOptions, which either reuses cached lists or issues the three requests. Each callback
 * decrements pendingRequests and calls showResult, which renders only once the count reaches zero.
 * Tapping a chip swaps the highlighted view and the selection for that chip's group, tracked
 * through bindGroupView and setGroupSelection keyed by group id. Confirm passes the four
 * selections to FilterConfirmListener and dismisses, and dismissing cancels any in-flight
 * requests.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXApplication;
import com.jalsafen.android.hyx.helper.LoadingViewHelper;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StatisticsPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Group ids stamped on every item; they route an item to its selection field and to its
     * highlighted view.
     */
    public static String GROUP_TERM = "xueqi";
    public static String GROUP_LEVEL = "level";
    public static String GROUP_TYPE = "type";
    public static String GROUP_YEAR = "year";

    FilterConfirmListener listener;


    LinearLayout dataLayout;
    TextView confirmButton;

    Call<UserDictionaryServiceBean> termCall;
    Call<UserDictionaryServiceBean> levelCall;
    Call<UserDictionaryServiceBean> typeCall;

    LoadingViewHelper statsHelper;
    /**
     * Count of dictionary requests still outstanding in the current load; set to 3 by loadOptions
     * and lowered once per callback.
     */
    int pendingRequests = 0;
    /**
     * The latest error message reported by a dictionary request of the current load.
     */
    String pendingErrorMessage;

    UserDictionaryServiceBean.UserDictionary selectedTerm;


    /**
     * Cached lists survive across shows; loadOptions refetches only while any of the three
     * server-backed lists is empty.
     */
    List<UserDictionaryServiceBean.UserDictionary> termList = new ArrayList<>();

    UserDictionaryServiceBean.UserDictionary selectedLevel;
    List<UserDictionaryServiceBean.UserDictionary> levelList = new ArrayList<>();

    UserDictionaryServiceBean.UserDictionary selectedType;
    List<UserDictionaryServiceBean.UserDictionary> typeList = new ArrayList<>();

    UserDictionaryServiceBean.UserDictionary selectedYear;
    List<UserDictionaryServiceBean.UserDictionary> yearList = new ArrayList<>();


    /**
     * The chip text views currently highlighted in each group, so that a tap can restyle the old
     * one.
     */
    TextView termView;
    TextView levelView;
    TextView typeView;
    TextView yearView;

    LayoutInflater itemInflater;

    JsonCallback<UserDictionaryServiceBean> termCallback = new JsonCallback<UserDictionaryServiceBean>() {
        public void handleResponse(UserDictionaryServiceBean userDictionaryServiceBean) {
            pendingRequests--;
            // The list is replaced only when the response code is "0"; on any other code the old
            // contents stay and only the counter drops.
            if (TextUtils.equals(userDictionaryServiceBean.getCode(), "0")) {
                termList.clear();
                // Server items are copied in and each gets GROUP_TERM as group id, so taps and
                // selection matching route them to the term group.
                termList.addAll(userDictionaryServiceBean.getUserDictionaryList());
                for (UserDictionaryServiceBean.UserDictionary dictionary : termList) {
                    dictionary.setGroupId(GROUP_TERM);
                }
                showResult(null);
            }
            showResult(null);
        }

        @Override
        public void onConnectError() {
            // Connection and HTTP failures still count down the pending requests so the load can
            // finish; the message is kept for display.
            pendingRequests--;
            showResult(context.getString(R.string.no_network_available));
        }

        @Override
        public void onFailure(CommonException.HttpError httpError) {
            pendingRequests--;
            showResult(httpError.errorMessage);
        }

        @Override
        public void onSuccess(UserDictionaryServiceBean object) {
            handleResponse(object);
        }
    };

    JsonCallback<UserDictionaryServiceBean> levelCallback = new JsonCallback<UserDictionaryServiceBean>() {
        public void handleResponse(UserDictionaryServiceBean userDictionaryServiceBean) {
            pendingRequests--;
            if (TextUtils.equals(userDictionaryServiceBean.getCode(), "0")) {
                levelList.clear();
                // A synthetic first entry is added before the server items, unlike the term list;
                // it is then stamped with GROUP_LEVEL like the rest.
                levelList.add(new UserDictionaryServiceBean.UserDictionary(GROUP_LEVEL, "", "全部级别"));
                levelList.addAll(userDictionaryServiceBean.getUserDictionaryList());
                for (UserDictionaryServiceBean.UserDictionary dictionary : levelList) {
                    dictionary.setGroupId(GROUP_LEVEL);
                }
                showResult(null);
            }
            showResult(null);
        }

        @Override
        public void onConnectError() {
            pendingRequests--;
            showResult(context.getString(R.string.no_network_available));
        }

        @Override
        public void onFailure(CommonException.HttpError httpError) {
            pendingRequests--;
            showResult(httpError.errorMessage);
        }

        @Override
        public void onSuccess(UserDictionaryServiceBean object) {
            handleResponse(object);
        }
    };

    JsonCallback<UserDictionaryServiceBean> typeCallback = new JsonCallback<UserDictionaryServiceBean>() {
        public void handleResponse(UserDictionaryServiceBean userDictionaryServiceBean) {
            pendingRequests--;
            if (TextUtils.equals(userDictionaryServiceBean.getCode(), "0")) {
                typeList.clear();
                // Same synthetic leading entry as the level list, here for the type group.
                typeList.add(new UserDictionaryServiceBean.UserDictionary(GROUP_TYPE, "", "全部活动"));
                typeList.addAll(userDictionaryServiceBean.getUserDictionaryList());
                for (UserDictionaryServiceBean.UserDictionary dictionary : typeList) {
                    dictionary.setGroupId(GROUP_TYPE);
                }
                showResult(null);
            }
            showResult(null);
        }

        @Override
        public void onConnectError() {
            pendingRequests--;
            showResult(context.getString(R.string.no_network_available));
        }

        @Override
        public void onFailure(CommonException.HttpError httpError) {
            pendingRequests--;
            showResult(httpError.errorMessage);
        }

        @Override
        public void onSuccess(UserDictionaryServiceBean object) {
            handleResponse(object);
        }
    };

    /**
     * Each chip carries its UserDictionary as tag and this popup as click listener, and onClick
     * reads both back.
     */
    private View createItemView(UserDictionaryServiceBean.UserDictionary item) {
        View item_view = itemInflater.inflate(R.layout.item_mine_data_select, null);

        TextView item_text = item_view.findViewById(R.id.data_item_text);
        item_view.setOnClickListener(this);
        item_text.setText(item.getText());
        item_view.setTag(item);

        // All four selection fields must be non-null here, since isSameItem dereferences its
        // second argument. A match highlights the chip and records it as its group's current view.
        if (isSameItem(item, selectedYear) || isSameItem(item, selectedLevel) || isSameItem(item, selectedType)
                || isSameItem(item, selectedTerm)) {
            bindGroupView(item.getGroupId(), item_text);
            item_text.setTextColor(android.graphics.Color.parseColor("#ffffff"));
            item_text.setBackgroundResource(R.drawable.circle_filter_item_select);
        } else {
            item_text.setTextColor(android.graphics.Color.parseColor("#666666"));
            item_text.setBackgroundResource(R.drawable.circle_filter_item);
        }

        return item_view;
    }

    private View createGroupView(String groupTitle, List<UserDictionaryServiceBean.UserDictionary> items) {
        View group_view = itemInflater.inflate(R.layout.item_mix_data_select, null);

        CustomTextView groupTitleView = group_view.findViewById(R.id.data_title);

        FlexboxLayout flexboxLayout = group_view.findViewById(R.id.data_item_flexbox);
        groupTitleView.setText(groupTitle);

        // One chip per item, in list order.
        for (UserDictionaryServiceBean.UserDictionary item : items) {
            flexboxLayout.addView(createItemView(item));
        }

        return group_view;
    }

    private boolean isSameItem(UserDictionaryServiceBean.UserDictionary left,
                               UserDictionaryServiceBean.UserDictionary right) {
        // Same group and same id; TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(left.getGroupId(), right.getGroupId()) &&
                TextUtils.equals(left.getId(), right.getId());
    }

    /**
     * A non-null message overwrites the stored error. Example: term fails with a connection error
     * (count 2, message kept), then level and type succeed (1, then 0); termList is still empty,
     * so the network message is shown instead of the groups.
     */
    private void showResult(String message) {
        if (message != null) {
            pendingErrorMessage = message;
        }
        if (pendingRequests > 0) {
            return;
        }
        statsHelper.hideOverlay();
        statsHelper.showContent();

        // Groups are shown only when all three fetched lists have data; the year list is always
        // filled locally.
        if (!isListEmpty(termList) && !isListEmpty(levelList) && !isListEmpty(typeList)) {
            showOptionGroups();
        } else {
            statsHelper.showErrorMessage(pendingErrorMessage);
        }
    }

    public StatisticsPopupWindow(Context _context, FilterConfirmListener _listener) {
        super(_context);
        // Year options are built once per instance, so they are never refetched or cleared.
        itemInflater = LayoutInflater.from(_context);
        initYearOptions();
        listener = _listener;
    }

    /**
     * Clears the stored error before a fresh load so messages from an earlier load are not shown;
     * when all lists are cached it renders directly without the loading view.
     */
    private void loadOptions() {
        if (isListEmpty(termList) || isListEmpty(levelList) || isListEmpty(typeList)) {
            statsHelper.showLoading();
            // Must be set before the three enqueue calls, whose callbacks decrement it.
            pendingRequests = 3;
            pendingErrorMessage = null;
            loadTermOptions();
            loadLevelOptions();
            loadTypeOptions();
        } else {
            showOptionGroups();
        }
    }

    private void loadTermOptions() {
        // Any earlier term request still running is cancelled before a new one replaces termCall.
        CommonUtils.cancelCall(termCall);

        // getUserModule() and its user info must be non-null, as the manager id is read through
        // both.
        UserModuleServiceData.UserModule module = HYXApplication.getInstance2().getUserModule();
        //76 学期
        termCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptionsStatistics(module.getUserInfo().getManagerId(), "76", "type_group_section_subject_value");
        termCall.enqueue(termCallback);
    }

    private void loadLevelOptions() {
        CommonUtils.cancelCall(levelCall);

        UserModuleServiceData.UserModule module = HYXApplication.getInstance2().getUserModule();
        // 52 级别
        levelCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptionsStatistics(module.getUserInfo().getManagerId(), "52", "type_group_section_subject_value");
        levelCall.enqueue(levelCallback);
    }

    private void loadTypeOptions() {
        CommonUtils.cancelCall(typeCall);

        UserModuleServiceData.UserModule module = HYXApplication.getInstance2().getUserModule();
        // 77 活动类型
        typeCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .selectTypeOptionsStatistics(module.getUserInfo().getManagerId(), "77", "type_group_section_subject_value");
        typeCall.enqueue(typeCallback);
    }

    /**
     * Returns null for an unknown tag or for a group with no highlighted chip yet.
     */
    public TextView getGroupView(String groupTag) {
        if (TextUtils.equals(groupTag, GROUP_YEAR)) {
            return yearView;
        }
        if (TextUtils.equals(groupTag, GROUP_LEVEL)) {
            return levelView;
        }
        if (TextUtils.equals(groupTag, GROUP_TYPE)) {
            return typeView;
        }
        if (TextUtils.equals(groupTag, GROUP_TERM)) {
            return termView;
        }
        return null;
    }

    /**
     * Runs from the base onDismiss, stopping any dictionary request still in flight.
     */
    @Override
    public void onPopupClosed() {
        CommonUtils.cancelCall(termCall);
        CommonUtils.cancelCall(levelCall);
        CommonUtils.cancelCall(typeCall);
    }

    @Override
    public void initViews(View contentView) {
        // Runs on every show, so a fresh LoadingViewHelper and confirm handler are attached to the
        // same content view each time.
        statsHelper = new LoadingViewHelper(contentView);
        dataLayout = contentView.findViewById(R.id.data_layout);
        confirmButton = contentView.findViewById(R.id.popup_filter_confirm);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                // Passes the selections as they stand, including any left unchanged since
                // setSelection.
                listener.onConfirm(selectedYear, selectedTerm, selectedLevel, selectedType);
            }
            dismiss();
        });
    }

    /**
     * All four values should be non-null, since building chips compares against each. Uses
     * statsHelper, created in initViews, so call it after the popup is shown.
     */
    public void setSelection(UserDictionaryServiceBean.UserDictionary year,
                             UserDictionaryServiceBean.UserDictionary term,
                             UserDictionaryServiceBean.UserDictionary level,
                             UserDictionaryServiceBean.UserDictionary type) {
        selectedYear = year;
        selectedTerm = term;
        selectedLevel = level;
        selectedType = type;

        loadOptions();
    }

    /**
     * Tags are compared independently; an unknown tag changes nothing.
     */
    public void bindGroupView(String groupTag, TextView view) {
        if (TextUtils.equals(groupTag, GROUP_YEAR)) {
            yearView = view;
        }
        if (TextUtils.equals(groupTag, GROUP_LEVEL)) {
            levelView = view;
        }
        if (TextUtils.equals(groupTag, GROUP_TYPE)) {
            typeView = view;
        }
        if (TextUtils.equals(groupTag, GROUP_TERM)) {
            termView = view;
        }
    }

    public void setGroupSelection(String groupTag, UserDictionaryServiceBean.UserDictionary item) {
        if (TextUtils.equals(groupTag, GROUP_YEAR)) {
            selectedYear = item;
        }
        if (TextUtils.equals(groupTag, GROUP_LEVEL)) {
            selectedLevel = item;
        }
        if (TextUtils.equals(groupTag, GROUP_TYPE)) {
            selectedType = item;
        }
        if (TextUtils.equals(groupTag, GROUP_TERM)) {
            selectedTerm = item;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.popup_statistics;
    }

    /**
     * Rebuilds every chip from the lists, which also rebinds each group's highlighted view to a
     * new TextView. Groups appear in fixed order: year, term, level, type.
     */
    public void showOptionGroups() {
        dataLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dataLayout.addView(createGroupView("学年", yearList), params);
        dataLayout.addView(createGroupView("学期", termList), params);
        dataLayout.addView(createGroupView("级别", levelList), params);
        dataLayout.addView(createGroupView("活动类型", typeList), params);
    }

    public void initYearOptions() {
        // Adds five entries, one per year in the loop, each using the same decimal string as id
        // and text.
        for (int i = 2018; i < 2023; i++) {
            yearList.add(new UserDictionaryServiceBean.UserDictionary(GROUP_YEAR, "" + i, "" + i));
        }
    }

    @Override
    public int getHeight() {
        // Screen height less 135 dp, a larger margin than the base 100 dp.
        return displayMetrics.heightPixels - DensityUtil.dip2px(context, 135);
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public void onClick(View view) {
        // Depends on a chip already being bound for the tapped item's group; getGroupView returns
        // null otherwise.
        TextView itemText = view.findViewById(R.id.data_item_text);
        UserDictionaryServiceBean.UserDictionary item = (UserDictionaryServiceBean.UserDictionary) view.getTag();
        TextView groupView = getGroupView(item.getGroupId());

        // 将原有选中的取消
        groupView.setTextColor(android.graphics.Color.parseColor("#666666"));
        groupView.setBackgroundResource(R.drawable.circle_filter_item);

        // Selection and binding change only after the old chip is restyled, because getGroupView
        // would otherwise return the tapped view.
        setGroupSelection(item.getGroupId(), item);
        bindGroupView(item.getGroupId(), itemText);
        itemText.setTextColor(android.graphics.Color.parseColor("#ffffff"));
        itemText.setBackgroundResource(R.drawable.circle_filter_item_select);
    }

    /**
     * Receives the year, term, level and type selections on confirm.
     */
    public interface FilterConfirmListener {
        void onConfirm(UserDictionaryServiceBean.UserDictionary year, UserDictionaryServiceBean.UserDictionary term,
                       UserDictionaryServiceBean.UserDictionary level, UserDictionaryServiceBean.UserDictionary type);
    }
}
