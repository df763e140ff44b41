/*
 * Shows two charts of activity statistics for the current manager: a pie chart of activity counts
 * per level, fed by levelData, and a bar chart of counts per week, fed by weekData. The four
 * condition views open one shared filter popup. Confirming it stores the four UserDictionary
 * filters, updates the condition texts and calls refreshAll, which sends both Retrofit requests
 * with the filter ids. Each callback decrements the shared pendingRequests counter, and only the
 * callback that brings it to zero hides the loading overlay and either shows an error or redraws
 * both charts.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.application.HYXBaseFragment;
import com.jalsafen.android.hyx.helper.LoadingViewHelper;
import com.jalsafen.android.hyx.entry.DataStatisticsServiceBean;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean.UserDictionary;
import com.jalsafen.android.hyx.service.AccountService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.BasePopupWindow;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.StatisticsPopupWindow;
import com.jalsafen.android.hyx.widget.TextIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 数据统计
 */
public class DataStatisticsFragment extends HYXBaseFragment implements BasePopupWindow.DismissCallback, StatisticsPopupWindow.FilterConfirmListener {

    /**
     * Drawn from levelData by updatePieChart, with one slice per known level name.
     */
    @BindView(R.id.data_statics_chart1)
    PieChart joinActivePieChart;

    @BindView(R.id.data_statics_title1)
    TextView staticsTitle1; //当前饼状图数据标题

    /**
     * Drawn from weekData by updateBarChart, with one bar per returned item.
     */
    @BindView(R.id.data_statics_chart2)
    BarChart dataStaticsBarchart;

    @BindView(R.id.fragment_condition_1)
    TextIconView fragmentCondition1; //学年

    @BindView(R.id.fragment_condition_2)
    TextIconView fragmentCondition2; //学期

    @BindView(R.id.fragment_condition_3)
    TextIconView fragmentCondition3; //级别

    @BindView(R.id.fragment_condition_4)
    TextIconView fragmentCondition4; //活动

    /**
     * Created in initViews before refreshAll, which calls showLoading on it, so it must exist
     * before any request starts.
     */
    LoadingViewHelper presenter;

    /**
     * Created on the first condition click and reused for every later click.
     */
    StatisticsPopupWindow filterPopup; //筛选条件面板

    /**
     * Kept so the next request, or onDestroyView, can pass the running call to
     * CommonUtils.cancelCall.
     */
    Call<DataStatisticsServiceBean> weekCall;
    Call<DataStatisticsServiceBean> levelCall;

    /**
     * Null while a request is running or after it failed; onRequestDone treats a null here as a
     * failed round.
     */
    DataStatisticsServiceBean weekData;
    DataStatisticsServiceBean levelData;

    /**
     * One per request, week and level. refreshAll resets it to 2. Each callback decrements it,
     * even when the fragment is detached, so the count stays matched to the calls.
     */
    int pendingRequests = 2; //未完成的请求数量

    /**
     * When both requests fail, the message from the last one to report is shown.
     */
    String requestError; //本轮请求的错误信息

    //筛选条件
    UserDictionary yearFilter = new UserDictionary(StatisticsPopupWindow.GROUP_YEAR, "2018", "2018");
    /**
     * The ids go into both requests and the texts are shown in the condition views. initViews
     * writes the same texts again, so change both places together.
     */
    UserDictionary termFilter = new UserDictionary(StatisticsPopupWindow.GROUP_TERM, "1", "上学期");
    UserDictionary levelFilter = new UserDictionary(StatisticsPopupWindow.GROUP_LEVEL, "", "全部级别");
    UserDictionary activityFilter = new UserDictionary(StatisticsPopupWindow.GROUP_TYPE, "", "全部活动");

    public static DataStatisticsFragment newInstance(Bundle args) {
        DataStatisticsFragment fragment = new DataStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_data_statics, null);
        return rootView;
    }

    /**
     * Fills the pie chart with the given entries and slice colors.
     *
     * @param title
     * @param labelColor
     * @param yValues
     */
    private void setupPieChart(PieChart joinActivePieChart, String title, int labelColor, ArrayList<PieEntry> yValues, ArrayList<Integer> colors) {
        // Styles the chart and then replaces its data on every call. yValues and colors are
        // parallel lists, so the i-th color paints the i-th slice.
        staticsTitle1.setText(title);
        joinActivePieChart.setNoDataTextColor(Color.parseColor("#666666"));
        joinActivePieChart.setNoDataText("未查询到数据");
        // Percent mode is on, but PieLabelFormatter ignores the value and returns the entry's data
        // string, so a slice shows text such as 区级活动3场 rather than a percentage.
        joinActivePieChart.setUsePercentValues(true);
        joinActivePieChart.getDescription().setEnabled(false);
        joinActivePieChart.setExtraOffsets(5f, 5, 5, 5);
        joinActivePieChart.setDragDecelerationFrictionCoef(0.95f);

        joinActivePieChart.setCenterText(""); //中心文字
        joinActivePieChart.setDrawHoleEnabled(false); //绘制内圆
        joinActivePieChart.setDrawCenterText(false); //绘制内圆文字
        joinActivePieChart.setRotationAngle(0); //设置开始旋转的角度
        joinActivePieChart.setRotationEnabled(false); //禁用旋转
        joinActivePieChart.setHighlightPerTapEnabled(true); //选择显示方式

        PieDataSet dataSet = new PieDataSet(yValues, title);
        dataSet.setSliceSpace(0f);
        // A zero selection shift keeps a tapped slice in place instead of pulling it outward.
        dataSet.setSelectionShift(0f);
        dataSet.setColors(colors);
        // Labels sit outside the slices and are joined to them by lines drawn in labelColor.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineWidth(1f);
        dataSet.setValueLineColor(labelColor);
        dataSet.setValueLineVariableLength(false);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PieLabelFormatter());
        // 14/4f is 3.5 dp, converted to pixels and used as the label text size.
        int titleSize = DensityUtil.dip2px(getActivity(), 14 / 4f);
        data.setValueTextSize(titleSize);
        data.setValueTextColor(Color.parseColor("#888888"));

        joinActivePieChart.setData(data);

        // Clears any highlight left over from the previous data.
        joinActivePieChart.highlightValues(null);

        joinActivePieChart.invalidate();

        joinActivePieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = joinActivePieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is styled and then disabled, so the slices are named only by their own labels
        // and by the title view.
        l.setEnabled(false);
    }

    /**
     * Both request callbacks call this after decrementing the counter. It returns early until
     * pendingRequests reaches zero, so the first request to finish only records its error.
     * Example: week fails with message A and level then succeeds. The first call stores A and
     * returns with the counter at 1. The second call sees 0, finds weekData null and shows A.
     */
    private void onRequestDone(String errorMessage) {
        if (errorMessage != null) {
            requestError = errorMessage;
        }
        if (pendingRequests > 0) {
            return;
        }
        presenter.hideOverlay();

        // Both results are required; a single failure shows the error instead of either chart.
        if (weekData == null || levelData == null) {
            presenter.showErrorMessage(requestError);
        } else {
            presenter.showContent();
            updatePieChart();
            updateBarChart();
        }
    }

    private void initViews() {
        // These texts repeat the defaults of the four filter fields.
        fragmentCondition1.setText("2018");
        fragmentCondition2.setText("上学期");
        fragmentCondition3.setText("全部级别");
        fragmentCondition4.setText("全部活动");
        // Must be set before refreshAll, which calls presenter.showLoading.
        presenter = new LoadingViewHelper(this);
        refreshAll();
    }

    @OnClick({R.id.fragment_condition_1})
    void onFilter1Click() {
        // Points this condition's arrow up; onDismissed points all four back down.
        fragmentCondition1.setArrowIcon(R.drawable.arrow_blue_up);
        showFilterPopup();
    }

    @OnClick({R.id.fragment_condition_2})
    void onFilter2Click() {
        fragmentCondition2.setArrowIcon(R.drawable.arrow_blue_up);
        showFilterPopup();
    }

    @OnClick({R.id.fragment_condition_3})
    void onFilter3Click() {
        fragmentCondition3.setArrowIcon(R.drawable.arrow_blue_up);
        showFilterPopup();
    }

    @OnClick({R.id.fragment_condition_4})
    void onFilter4Click() {
        fragmentCondition4.setArrowIcon(R.drawable.arrow_blue_up);
        showFilterPopup();
    }

    private void showFilterPopup() {
        // The popup is built only once, with this fragment as both its confirm listener and its
        // dismiss listener.
        if (filterPopup == null) {
            filterPopup = new StatisticsPopupWindow(getActivity(), this);
            filterPopup.setDismissListener(this);
        }
        // The popup is always anchored 2 dp below the first condition view, whichever condition
        // was tapped.
        filterPopup.showAsDropDown(fragmentCondition1, 0, DensityUtil.dip2px(getActivity(), 2));
        // Loads the last confirmed filters into the popup each time it opens.
        filterPopup.setSelection(yearFilter, termFilter, levelFilter, activityFilter);
    }

    @Override
    public void onDismissed() {
        // All four arrows are reset because any one of them may have been turned up.
        fragmentCondition1.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition2.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition3.setArrowIcon(R.drawable.arrow_blue_down);
        fragmentCondition4.setArrowIcon(R.drawable.arrow_blue_down);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the condition texts and starts the first load.
        initViews();
    }

    private void updatePieChart() {
        // With no list, the chart is emptied and shows its no-data text.
        if (levelData == null || levelData.getDataStatisticsBeanList() == null) {
            joinActivePieChart.clear();
            joinActivePieChart.setNoDataText("未查询到数据");
            return;
        }
        Map<String, Integer> dataMaps = new HashMap<>();
        int total = 0;
        // total adds up every item, but the map keeps only the last value for each name and only
        // three names become slices. Example: 区级 3, 校级 2, 其他 1 gives the title 活动总数6场 with two
        // slices, 3 and 2.
        for (DataStatisticsServiceBean.DataStatisticsBean dataBean : levelData.getDataStatisticsBeanList()) {
            total += dataBean.getValue();
            dataMaps.put(dataBean.getName(), dataBean.getValue());
        }
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Slice order and colors are fixed: 区级, 片级, 校级. A missing name adds neither an entry nor a
        // color, which keeps the two lists aligned.
        if (dataMaps.containsKey("区级")) {
            // The third argument is the label string that PieLabelFormatter returns for this
            // slice.
            yValues.add(new PieEntry(dataMaps.get("区级"), "", "区级活动" + dataMaps.get("区级") + "场"));
            colors.add(Color.parseColor("#fad750"));
        }
        if (dataMaps.containsKey("片级")) {
            yValues.add(new PieEntry(dataMaps.get("片级"), "", "片级活动" + dataMaps.get("片级") + "场"));
            colors.add(Color.parseColor("#8774d8"));
        }
        if (dataMaps.containsKey("校级")) {
            yValues.add(new PieEntry(dataMaps.get("校级"), "", "校级活动" + dataMaps.get("校级") + "场"));
            colors.add(Color.parseColor("#fc8d5c"));
        }

        setupPieChart(joinActivePieChart, "活动总数" + total + "场", Color.parseColor("#4491de"), yValues, colors);
    }

    private void refreshAll() {
        // The counter and error are reset before either request is made, so this round's callbacks
        // never count against a previous round.
        pendingRequests = 2;
        requestError = null;
        presenter.showLoading();
        requestWeekData();
        // Both charts are emptied so that old data is not shown while the new round loads.
        joinActivePieChart.clear();
        joinActivePieChart.notifyDataSetChanged();
        dataStaticsBarchart.clear();
        dataStaticsBarchart.notifyDataSetChanged();
        requestLevelData();
    }

    private void requestWeekData() {
        // Cleared first so that a failed request leaves null, which onRequestDone reads as
        // failure.
        weekData = null;
        // Any earlier week call is passed to cancelCall before the field is replaced.
        CommonUtils.cancelCall(weekCall);
        // Sends the manager id from the user module and the four filter ids.
        weekCall = RetrofitManager.getRetrofit().create(AccountService.class)
                .weekData(getUserModule().getUserInfo().getManagerId(), yearFilter.getId(), termFilter.getId(), levelFilter.getId(), activityFilter.getId());
        weekCall.enqueue(new JsonCallback<DataStatisticsServiceBean>() {
            @Override
            public void onSuccess(DataStatisticsServiceBean object) {
                // The counter is decremented before the isDetached check, so a detached fragment
                // still counts the call as finished but skips storing and drawing.
                pendingRequests--;
                if (isDetached()) {
                    return;
                }
                weekData = object;
                onRequestDone(null);
            }

            @Override
            public void onConnectError() {
                pendingRequests--;
                if (isDetached()) {
                    return;
                }
                // A connection error is reported with a fixed string resource instead of a server
                // message.
                onRequestDone(getString(R.string.no_network_available));

            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                pendingRequests--;
                if (isDetached()) {
                    return;
                }
                // The server's error text becomes the message shown if this round fails.
                onRequestDone(httpError.errorMessage);
            }
        });
    }

    private void requestLevelData() {
        levelData = null;
        // The pie title belongs to the level data, so it is blanked until new data arrives.
        staticsTitle1.setText("");
        CommonUtils.cancelCall(levelCall);
        levelCall = RetrofitManager.getRetrofit().create(AccountService.class)
                .levelData(getUserModule().getUserInfo().getManagerId(), yearFilter.getId(), termFilter.getId(), levelFilter.getId(), activityFilter.getId());
        levelCall.enqueue(new JsonCallback<DataStatisticsServiceBean>() {
            @Override
            public void onSuccess(DataStatisticsServiceBean object) {
                // Same counting as the week callbacks, but the result is stored in levelData.
                pendingRequests--;
                if (isDetached()) {
                    return;
                }
                levelData = object;
                onRequestDone(null);
            }

            @Override
            public void onConnectError() {
                pendingRequests--;
                if (isDetached()) {
                    return;
                }
                onRequestDone(getString(R.string.no_network_available));

            }

            @Override
            public void onFailure(CommonException.HttpError httpError) {
                pendingRequests--;
                if (isDetached()) {
                    return;
                }
                onRequestDone(httpError.errorMessage);
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Both running calls are handed to cancelCall when the view is torn down.
        CommonUtils.cancelCall(levelCall);
        CommonUtils.cancelCall(weekCall);
        super.onDestroyView();
    }

    private void updateBarChart() {
        // With no list, the bar chart is emptied and shows its no-data text.
        if (weekData == null || weekData.getDataStatisticsBeanList() == null) {
            dataStaticsBarchart.clear();
            dataStaticsBarchart.setNoDataText("未查询到数据");
            return;
        }
        List<DataStatisticsServiceBean.DataStatisticsBean> items = weekData.getDataStatisticsBeanList();
        dataStaticsBarchart.setNoDataText("未查询到数据");
        dataStaticsBarchart.setNoDataTextColor(Color.parseColor("#2c3d84"));
        dataStaticsBarchart.setPinchZoom(true);// 设置按比例放缩柱状图
        dataStaticsBarchart.setDoubleTapToZoomEnabled(true);
        dataStaticsBarchart.setDrawBarShadow(false);
        dataStaticsBarchart.setDrawValueAboveBar(false);

        dataStaticsBarchart.getDescription().setEnabled(false); //不显示标题注释

        dataStaticsBarchart.animateY(1500); //设置动画

        dataStaticsBarchart.getLegend().setEnabled(false);

        dataStaticsBarchart.setScaleEnabled(false);
        dataStaticsBarchart.setTouchEnabled(true);
        dataStaticsBarchart.setDragEnabled(true);
        dataStaticsBarchart.setMaxVisibleValueCount(20);
        dataStaticsBarchart.setDrawGridBackground(false);

        // The formatter keeps the items list, whose positions match the x values given to the
        // entries below.
        NameAxisFormatter xAxisFormatter = new NameAxisFormatter(items);

        XAxis xAxis = dataStaticsBarchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 places axis labels only at whole x values, one per bar.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setLabelCount(items.size());
        // Above 8 items the x axis is zoomed by items/20. Example: 40 items give a scale of 2,
        // while 10 items give 0.5.
        if (items.size() > 8) {
            float scale = items.size() / 20f;
            dataStaticsBarchart.zoom(scale, 1, 0, 0);
        }

        WholeNumberFormatter yAxisFormatter = new WholeNumberFormatter();
        YAxis leftAxis = dataStaticsBarchart.getAxisLeft();
        // The left axis is fixed from 0 to 20 with 3 labels. WholeNumberFormatter prints only
        // multiples of 10, so the labels read 0, 10 and 20.
        leftAxis.setLabelCount(3);
        leftAxis.setValueFormatter(yAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMaximum(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = dataStaticsBarchart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(3);
        rightAxis.setSpaceTop(15f);
        leftAxis.setAxisMaximum(20f);
        // Color 0 is fully transparent, which hides the right axis label text.
        rightAxis.setTextColor(0);
        leftAxis.setValueFormatter(yAxisFormatter);
        rightAxis.setAxisMinimum(0f);

        Legend l = dataStaticsBarchart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(10f);
        l.setTextSize(10f);

        // set the marker to the chart
        BarMarkerView mv = new BarMarkerView(getActivity(), R.layout.barchart_statistice_marker_view);
        // The marker reads the bean stored on the tapped entry; see refreshContent.
        mv.setChartView(dataStaticsBarchart); // For bounds control
        dataStaticsBarchart.setMarker(mv); // Set the marker to the chart

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();

        // x is the item's position in the list, and the bean is attached as the entry's data for
        // the marker.
        int i = 0;
        for (DataStatisticsServiceBean.DataStatisticsBean weekDataItem : items) {
            values.add(new BarEntry(i, weekDataItem.getValue(), weekDataItem));
            i++;
        }

        // If the chart already holds a dataset, only its values are swapped and the method
        // returns, so the color, bar width and description from the first build stay as they are.
        if (dataStaticsBarchart.getData() != null &&
                ((BarData) dataStaticsBarchart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) dataStaticsBarchart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.setDrawValues(false);
            ((BarData) dataStaticsBarchart.getData()).notifyDataChanged();
            dataStaticsBarchart.notifyDataSetChanged();
            return;
        }
        BarDataSet set1;

        // First-build path, reached when the chart has no data yet.
        set1 = new BarDataSet(values, "");
        set1.setDrawIcons(false);
        set1.setDrawValues(false);
        set1.setColor(Color.parseColor("#5699ec"));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // A bar width of 0.6 of each whole x step leaves a gap of 0.4 between bars.
        data.setBarWidth(0.6f);

        //设置Y轴的描述文字样式
        Description desc = new Description();
        // Moves the description text 58 dp from its default position.
        desc.setYOffset(DensityUtil.dip2px(getActivity(), 58));
        desc.setTextSize(12f);
        desc.setTextColor(Color.BLACK);
        desc.setText("周数/场数");
        dataStaticsBarchart.setDescription(desc);

        dataStaticsBarchart.setData(data);

        ((BarData) dataStaticsBarchart.getData()).notifyDataChanged();
    }

    /**
     * Called by the popup on confirm. It stores the chosen filters, shows their texts and reloads
     * both charts with the new ids.
     */
    @Override
    public void onConfirm(UserDictionary year, UserDictionary term, UserDictionary level, UserDictionary activity) {
        yearFilter = year;
        termFilter = term;
        levelFilter = level;
        activityFilter = activity;

        fragmentCondition1.setText(year.getText());
        fragmentCondition2.setText(term.getText());
        fragmentCondition3.setText(level.getText());
        fragmentCondition4.setText(activity.getText());
        refreshAll();
    }

    /**
     * 饼状图的类型文本格式化器
     */
    public class PieLabelFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Every entry built by updatePieChart carries a String as its data; any other data
            // type would throw ClassCastException here.
            return (String) entry.getData();
        }
    }

    /**
     * y坐标值得格式化器
     */
    public class WholeNumberFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Rounds the value and prints it only when it is a multiple of 10. Example: 9.6 rounds
            // to 10 and prints "10", while 15 prints an empty label.
            int count = Math.round(value);
            if (count % 10 == 0) {
                return count + "";
            }
            return "";
        }
    }

    /**
     * X坐标轴每组柱形代表的数值Formatter
     */
    public class NameAxisFormatter implements IAxisValueFormatter {
        private List<DataStatisticsServiceBean.DataStatisticsBean> labels;

        public NameAxisFormatter(List<DataStatisticsServiceBean.DataStatisticsBean> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Guards against an empty list, where the modulo below would divide by zero.
            if (labels.size() == 0) {
                return "";
            }
            // Rounds the axis value to a list index. Example: with 5 items, 2.4 gives index 2, and
            // that item's name becomes the label.
            int index = Math.round(value) % labels.size();
            if (index >= labels.size()) {
                return "";
            }
            return labels.get(index).getName();
        }

    }

    /**
     * 点击bar是显示的提示气泡
     */
    public class BarMarkerView extends MarkerView {

        /**
         * Paint for the connector line: dark gray, 2 dp wide, antialiased.
         */
        Paint paint = new Paint();
        CustomTextView nameView;
        CustomTextView valueView;

        public BarMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(DensityUtil.dip2px(getActivity(), 2));
            paint.setAntiAlias(true);
            // The name and value text views are looked up once, in the marker layout passed as
            // layoutResource.
            nameView = (CustomTextView) findViewById(R.id.marker_name);
            valueView = (CustomTextView) findViewById(R.id.marker_vale);

        }

        @Override
        public void draw(Canvas canvas, float x, float y) {
            // Draws a vertical line from the tapped point to 30 dp below the marker's top edge,
            // then draws the bubble. Example: when the point is at y=400 and the library clamps
            // the offset to -400 to keep the bubble inside the chart, the line ends at y=30dp.
            canvas.drawLine(x, y, x, getOffsetForDrawingAtPoint(x, y).y + y + DensityUtil.dip2px(getActivity(), 30), paint);
            super.draw(canvas, x, y);
        }


        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The entry's data must be a DataStatisticsBean, which updateBarChart attaches to
            // every bar.
            DataStatisticsServiceBean.DataStatisticsBean statisticsBean = (DataStatisticsServiceBean.DataStatisticsBean) e.getData();
            nameView.setText("第" + statisticsBean.getName() + "周");
            valueView.setText(statisticsBean.getValue() + "场");
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the bubble horizontally on the point and lifts it by the full chart height.
            // getOffsetForDrawingAtPoint clamps this offset so the bubble stays inside the chart.
            return new MPPointF(-(getWidth() / 2), -dataStaticsBarchart.getHeight());
        }
    }


}
