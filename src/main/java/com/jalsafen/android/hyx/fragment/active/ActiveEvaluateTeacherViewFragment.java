/*
 * Shows one teacher's evaluation results for an education activity: a header with photo, name and
 * title; a ring chart of the current average total; a bar chart of item averages grouped under
 * their titles; one progress row per group; and a paged comment list driven by the
 * LRecyclerViewFragment base class. onViewCreated reads the arguments and calls loadEvaluateList,
 * which stores the per-group maximum scores and template type and then chains into
 * loadEvaluateDetail. That request stores evaluateDetail, draws everything through showEvaluate
 * and only then calls setupRecycler. Comment pages are built by createRequest and come back
 * through onDataLoaded into onCommentListLoaded.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.glide.GlideUtil;
import com.android.library.core.http.CommonException;
import com.android.library.core.http.JsonCallback;
import com.android.library.core.http.RetrofitManager;
import com.android.library.core.utils.DensityUtil;
import com.android.library.core.utils.ToastUtils;
import com.android.library.core.widget.LoadingView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.EvaluateViewAdapter;
import com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEvaluateDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.entry.PageData;
import com.jalsafen.android.hyx.entry.UserModuleServiceData;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment;
import com.jalsafen.android.hyx.service.EducationActivityService;
import com.jalsafen.android.hyx.utils.CommonUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * The header views, charts, progress container and tab label are injected by ButterKnife through
 * the ids below. They are first used in onViewCreated, after the base class has inflated
 * getLayoutId().
 */
public class ActiveEvaluateTeacherViewFragment extends LRecyclerViewFragment {
    @BindView(R.id.teacher_icon)
    CustomImageView teacherIcon;
    @BindView(R.id.teacher_name)
    CustomTextView teacherName;
    @BindView(R.id.teacher_title)
    CustomTextView teacherTitle;
    @BindView(R.id.active_evaluate_piechart)
    PieChart evaluatePieChart;
    @BindView(R.id.active_evaluate_barchart)
    BarChart evaluateBarChart;
    @BindView(R.id.active_evaluate_content)
    LinearLayout evaluateBoardContent;
    @BindView(R.id.commentTab1)
    CustomTextView commentTab1;
    @BindView(R.id.commentTabLayout)
    LinearLayout commentTabLayout;
    /**
     * Read from the "AsTeacherBean" argument in onViewCreated. Its teacher id goes into all three
     * requests, so no request may be built before onViewCreated runs.
     */
    private EducationActivityServiceBean.AsTeacherBean teacher;
    EducationActivityServiceBean.EducationActivityBean educationActivityBean;
    /**
     * Assigned in handleDetail just before showEvaluate. computeScore reads its selected item
     * list, so progress rows can only be built after this field is set.
     */
    ActiveEvaluateDetailServiceBean.ActiveEvaluateDetailBean evaluateDetail;
    LoadingView loadingView;
    /**
     * Both calls are kept in fields only so that onDestroyView can cancel whichever request is
     * still pending.
     */
    Call<ActiveEvaluateListServiceBean> listCall;
    Call<ActiveEvaluateDetailServiceBean> detailCall;
    /**
     * Taken from the "status" argument, or -1 when it is missing, and sent as text to the
     * score-term request. For example, -1 is sent as "-1".
     */
    private int status;
    /**
     * Maps a group title to that group's maximum score and sets the progress bar limits.
     * handleList replaces it and swaps a null map for an empty one, so a missing title falls back
     * to the default limit of 10.
     */
    private HashMap<String, Float> termScoreMap = new HashMap<>();
    int screenWidth;
    /**
     * Set from the list response. The value "1" selects the first tab label and any other value
     * selects the content label.
     */
    String templateType;

    /**
     * Builds one progress row for a group. The score text shows the group bean's own average,
     * while the bar's progress is the rounded sum of that group's item averages from computeScore.
     */
    private View createProgressItem(ActiveEvaluateDetailServiceBean.ActiveDtoBean avgTitle) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_active_evaluate_progressbar, null, false);
        TextView title = itemView.findViewById(R.id.evaluate_title);
        TextView score = itemView.findViewById(R.id.evaluate_score);
        score.setText(avgTitle.getDbAvgTotal() + "");
        ProgressBar progressBar = itemView.findViewById(R.id.evaluate_rating_bar);
        title.setText(avgTitle.getAvgTitle());
        // The limit is 10 unless termScoreMap names this group. For example, a stored 20.4 rounds
        // to a limit of 20, and items averaging 6.4 and 7.3 sum to 13.7, which rounds to a
        // progress of 14 out of 20.
        int maxScore = 10;
        if (termScoreMap != null && termScoreMap.containsKey(avgTitle.getAvgTitle())) {
            maxScore = Math.round(termScoreMap.get(avgTitle.getAvgTitle()));
        }
        progressBar.setMax(maxScore);
        progressBar.setProgress(computeScore(avgTitle));
        return itemView;
    }

    /**
     * The bundle must carry "EducationActivityBean", "AsTeacherBean" and optionally "status",
     * because onViewCreated reads exactly these keys.
     */
    public static ActiveEvaluateTeacherViewFragment newInstance(Bundle extras) {
        ActiveEvaluateTeacherViewFragment fragment = new ActiveEvaluateTeacherViewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Draws the average total as a two-slice ring. The filled slice is the rounded score and the
     * grey slice is the rest of 100. For example, 72.6 becomes slices of 73 and 27, with 73
     * written in the centre.
     */
    private void drawPieChart(float score) {
        int score_ = Math.round(score);
        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(score_, "", ""));
        yValues.add(new PieEntry(100-score_, "", ""));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#2c3d84"));
        colors.add(Color.parseColor("#d7d7d7"));
        evaluatePieChart.setUsePercentValues(true);
        evaluatePieChart.getDescription().setEnabled(false);
        evaluatePieChart.setExtraOffsets(5f, 5f, 5f, 5f);

        evaluatePieChart.setDragDecelerationFrictionCoef(0.95f);

        evaluatePieChart.setCenterTextSize(10f);
        evaluatePieChart.setCenterText(buildCenterText(score_));

        evaluatePieChart.setDrawHoleEnabled(true);
        evaluatePieChart.setDrawCenterText(true);

        // A rotation of 180 degrees makes the filled slice start at the left edge of the ring.
        // Rotation and tap highlighting are off, so the ring stays fixed.
        evaluatePieChart.setRotationAngle(180);
        evaluatePieChart.setRotationEnabled(false);
        evaluatePieChart.setHighlightPerTapEnabled(false);
        evaluatePieChart.setHoleRadius(80f);
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        dataSet.setColors(colors);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineWidth(0f);
        dataSet.setValueLineColor(0);
        dataSet.setValueLineVariableLength(false);

        // instantiate pie data object now
        PieData data = new PieData(dataSet);
        // A text size of 0 and a fully transparent colour hide the slice values. Only the centre
        // text carries the number.
        data.setValueTextSize(0f);
        data.setValueTextColor(0);
        evaluatePieChart.setData(data);
        evaluatePieChart.highlightValues(
                null);

        evaluatePieChart.invalidate();
        // invalidate shows the new data at once, and animateY then replays it over 1400 ms with
        // ease-in-out.
        evaluatePieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        Legend l = evaluatePieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is configured first and then disabled, so none of the layout settings above
        // it take effect while it stays off.
        l.setEnabled(false);
    }

    /**
     * Used on the left axis so that only even ticks get text. For example, 4.0 shows "4", 3.0
     * shows an empty string, and 5.6 rounds to 6 and shows "6".
     */
    public class EvenValueFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
            if (Math.round(value) % 2 == 0) {
                return "" + Math.round(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Popup shown when a bar is tapped. It displays the title and average of the item behind that
     * bar.
     */
    public class ScoreMarkerView extends com.github.mikephil.charting.components.MarkerView {
        CustomTextView titleView;
        CustomTextView scoreView;

        public ScoreMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            titleView = (CustomTextView) findViewById(R.id.marker_title);
            scoreView = (CustomTextView) findViewById(R.id.marker_score);
        }

        @Override
        public void refreshContent(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
            // The cast works because bindBarChartView passes each ActiveDtoItemBean as the data
            // object of its BarEntry.
            ActiveEvaluateDetailServiceBean.ActiveDtoItemBean evaluateItem = (ActiveEvaluateDetailServiceBean.ActiveDtoItemBean) e.getData();
            titleView.setText(evaluateItem.getAvgTitle());
            scoreView.setText(evaluateItem.getDbAvgTotal() + "");
            super.refreshContent(e, highlight);
        }

        @Override
        public com.github.mikephil.charting.utils.MPPointF getOffset() {
            // Shifts the popup left by half its width and up by its full height, so it sits
            // centred just above the touched point.
            return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * Links a group title to the x position of its first bar. assignedX starts at -1, meaning no
     * axis value has claimed this label yet.
     */
    static class AxisLabelEntry {
        public String label;
        public float position;
        public float assignedX = -1;

        public AxisLabelEntry(String label, float x) {
            this.label = label;
            this.position = x;
        }
    }

    /**
     * Lays out the bars group by group in the order of avgTileList and labels each group on the x
     * axis. It then reuses the chart's existing data set if there is one, or creates a new one.
     */
    private void bindBarChartView(List<ActiveEvaluateDetailServiceBean.ActiveDtoBean> avgTileList,
                                  List<ActiveEvaluateDetailServiceBean.ActiveDtoItemBean> itemList) {
        // One bucket per group title. Items whose group title matches no bucket are left out of
        // the chart.
        HashMap<String, List<ActiveEvaluateDetailServiceBean.ActiveDtoItemBean>> dataMap = new HashMap<>();
        List<AxisLabelEntry> axisLabels = new ArrayList<>();
        for (ActiveEvaluateDetailServiceBean.ActiveDtoBean item : avgTileList) {
            dataMap.put(item.getAvgTitle(), new ArrayList<>());
        }
        for (ActiveEvaluateDetailServiceBean.ActiveDtoItemBean item : itemList) {
            if (dataMap.containsKey(item.getAvgGroupTitle())) {
                dataMap.get(item.getAvgGroupTitle()).add(item);
            }
        }
        ArrayList<com.github.mikephil.charting.data.BarEntry> yVals = new ArrayList<>();

        // Bars are 4 units apart, with 4 extra units after each group. For groups A with two items
        // and B with one item, the bars sit at 4, 8 and 16, and x ends at 24.
        float x = 4f;
        //左右各有一个
        for (int i = 0; i < avgTileList.size(); i++) {
            for (ActiveEvaluateDetailServiceBean.ActiveDtoItemBean dtoItem : dataMap.get(avgTileList.get(i).getAvgTitle())) {
                yVals.add(new com.github.mikephil.charting.data.BarEntry(x, dtoItem.getDbAvgTotal(), dtoItem));
                x += 4;
            }
            x += 4;
        }
        // Walks the same spacing again to find where each group starts. In the example above, A is
        // labelled at 4 and B at 4 + 2*4 + 4 = 16, and x again ends at 24. A group with no items
        // still takes 4 units.
        x = 4f;
        for (int i = 0; i < avgTileList.size(); i++) {
            ActiveEvaluateDetailServiceBean.ActiveDtoBean avgItem = avgTileList.get(i);
            List<ActiveEvaluateDetailServiceBean.ActiveDtoItemBean> dtoItems = dataMap.get(avgItem.getAvgTitle());
            axisLabels.add(new AxisLabelEntry(avgItem.getAvgTitle(), x));
            x += dtoItems.size() * 4 + 4;
        }
        evaluateBarChart.setNoDataText("没有已经评分的项目");
        evaluateBarChart.setNoDataTextColor(Color.parseColor("#2c3d84"));
        evaluateBarChart.setScaleEnabled(false);
        evaluateBarChart.setDoubleTapToZoomEnabled(false);
        evaluateBarChart.setDrawBarShadow(false);
        evaluateBarChart.setDrawValueAboveBar(true);

        evaluateBarChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        evaluateBarChart.setMaxVisibleValueCount(60);

        evaluateBarChart.setPinchZoom(true);

        evaluateBarChart.setDrawGridBackground(false);
        XAxis xAxis = evaluateBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);

        xAxis.setDrawLabels(true);
        xAxis.setEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAvoidFirstLastClipping(true);
        // Forces 25 evenly spaced x ticks. The formatter below then decides which ticks get a
        // group title.
        xAxis.setLabelCount(25,true);

        // The first tick at or past a label's position claims that label by storing the tick value
        // in assignedX. After that, the label appears only at that exact value, and all other
        // ticks return an empty string. This claim persists across redraws for as long as this
        // chart uses this formatter.
        xAxis.setValueFormatter((value, axis) -> {
            Log.i("activeEvaluate", "bindBarChartView: " + value);
            for (int i = 0; i < axisLabels.size(); i++) {
                AxisLabelEntry labelEntry = axisLabels.get(i);
                if (labelEntry.assignedX == value) {
                    return labelEntry.label;
                } else if (labelEntry.position <= value && labelEntry.assignedX == -1) {
                    labelEntry.assignedX = value;
                    return labelEntry.label;
                }
            }
            return "";
        });
        // The axis runs from -1 to x - 2. In the example that is 22, which leaves room for the
        // last bar at 16 plus its half width.
        xAxis.setAxisMinimum(-1f);
        xAxis.setAxisMaximum(x - 2);
        Log.i("activeEvaluate", "bindBarChartView: " + x);
        YAxis leftAxis = evaluateBarChart.getAxisLeft();
        leftAxis.setLabelCount(10, false);
        leftAxis.setValueFormatter(new EvenValueFormatter());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // The score axis is fixed from 0 to 10. setLabelCount(10, false) together with
        // EvenValueFormatter leaves only even numbers as tick labels.
        leftAxis.setAxisMaximum(10f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = evaluateBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        com.github.mikephil.charting.components.Legend l = evaluateBarChart.getLegend();
        l.setEnabled(false);


        // The marker must be tied to the chart with setChartView before it is installed.
        ScoreMarkerView mv = new ScoreMarkerView(getActivity(), R.layout.barchart_marker_view);
        mv.setChartView(evaluateBarChart);
        evaluateBarChart.setMarker(mv);

        // When the chart already has a data set, only its entries are swapped and both data and
        // chart are notified. The colours and formatter from the first build are kept.
        if (evaluateBarChart.getData() != null &&
                evaluateBarChart.getData().getDataSetCount() > 0) {
            com.github.mikephil.charting.data.BarDataSet set = (com.github.mikephil.charting.data.BarDataSet) evaluateBarChart.getData().getDataSetByIndex(0);
            set.setValues(yVals);
            evaluateBarChart.getData().notifyDataChanged();
            evaluateBarChart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.BarDataSet set1;

            set1 = new com.github.mikephil.charting.data.BarDataSet(yVals, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(true);
            // The pattern ".0" keeps one decimal and no required integer digit. So 7 becomes "7.0"
            // and 0.5 becomes ".5". If formatting throws, the raw float text is used instead.
            set1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                        try {
                            return new DecimalFormat(".0").format(value);
                        } catch (Exception e) {
                            return value + "";
                        }
                    }
            );
            set1.setColor(Color.parseColor("#6274be"));
            com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(set1);
            data.setValueTextSize(10f);
            // A bar width of 3 on a spacing of 4 leaves a gap of 1 between bars in a group and 5
            // between groups.
            data.setBarWidth(3f);

            com.github.mikephil.charting.components.Description description = new com.github.mikephil.charting.components.Description();
            description.setText("");

            evaluateBarChart.setDescription(description);
            evaluateBarChart.setData(data);
            evaluateBarChart.getData().notifyDataChanged();
        }
        evaluateBarChart.invalidate();
    }


    /**
     * Sums the averages of every selected item whose group title equals this bean's title, then
     * rounds the sum. For example, 3.2 + 4.1 = 7.3 becomes 7. With no matching items the result is
     * 0.
     */
    private int computeScore(ActiveEvaluateDetailServiceBean.ActiveDtoBean bean) {
        float score = 0;
        String title = bean.getAvgTitle();
        for (ActiveEvaluateDetailServiceBean.ActiveDtoItemBean dtoItem : evaluateDetail.getSelectedBusiEvaluateItemsList()) {
            if (TextUtils.equals(title, dtoItem.getAvgGroupTitle())) {
                score += dtoItem.getDbAvgTotal();
            }
        }
        return Math.round(score);
    }

    /**
     * Styles the centre text in two parts. The digits plus the one character after them are large,
     * bold and blue; the rest, starting at the newline, is normal grey. For 85 the first span
     * covers indices 0 to 3.
     */
    private SpannableString buildCenterText(int score) {
        String scoreStr = String.valueOf(score);
        SpannableString s = new SpannableString(score + "分\n平均总分");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, scoreStr.length() + 1, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, scoreStr.length() + 1, 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#2c3d84")), 0, scoreStr.length() + 1, 0);
        s.setSpan(new RelativeSizeSpan(1.0f), scoreStr.length() + 1, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), scoreStr.length() + 1, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), scoreStr.length() + 1, s.length(), 0);
        return s;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Requests one page of comments, 20 per page, for this activity and teacher. The base class
     * supplies the page number.
     */
    @Override
    public Call createRequest(int page) {
        UserModuleServiceData.UserModule userModule = getUserModule();
        return RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .teacherEvalData(userModule.getUserInfo().getManagerId(), educationActivityBean.getActId(),
                        teacher.getAtTeacherId(), "1", page, 20);
    }

    /**
     * Must run after evaluateDetail is set, because the progress rows read it through
     * computeScore.
     */
    public void showEvaluate(float score, List<ActiveEvaluateDetailServiceBean.ActiveDtoBean> data,
                             List<ActiveEvaluateDetailServiceBean.ActiveDtoItemBean> itemList) {
        // Clearing the container first stops a repeated call from stacking a second set of
        // progress rows.
        evaluateBoardContent.removeAllViews();
        drawPieChart(score);
        bindBarChartView(data, itemList);
        for (ActiveEvaluateDetailServiceBean.ActiveDtoBean avgTitle : data) {
            View progressItem = createProgressItem(avgTitle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            evaluateBoardContent.addView(progressItem, params);
        }
    }


    public void onCommentSelected(ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean bean) {
        
    }

    /**
     * Handles one page of comments. Loading indicators are cleared before the response code is
     * checked, so they stop even when the response is an error.
     */
    public void onCommentListLoaded(ActiveEvaluateCommentListServiceBean listServiceBean) {
        // A response that arrives after the fragment is detached is dropped, so no views are
        // touched.
        if (isDetached()) {
            return;
        }
        loadingView.hideLoading();
        commentRecycleView.loadMoreComplete();
        commentRecycleView.refreshComplete();
        loadingView.showContent();
        if (TextUtils.equals(listServiceBean.getCode(), "0")) {
            PageData<ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean> pageData = listServiceBean.getActiveEvaluateCommentBeanPageData();
            if (pageData == null) return;
            // The page number comes from the server. Page 1 replaces the list, and later pages
            // append to it. Load-more stays on until the current page equals the total, so page 3
            // of 3 turns it off.
            currentPage = pageData.getPageNumber();
            if (currentPage == 1) {
                dataList.clear();
            }
            commentRecycleView.setLoadingMoreEnabled(currentPage != pageData.getTotalPage());
            dataList.addAll(pageData.getDataList());
            adapter.setCommonDataList(dataList);
            // A non-empty list is enough, and no message is shown. A successful but empty result
            // falls through and shows the server message.
            if (dataList.size() != 0) {
                return;
            }
        } else {
            // An error while comments are already on screen only shows a toast, so the loaded list
            // stays visible.
            if (dataList.size() != 0) {
                ToastUtils.showToast(getActivity(), listServiceBean.getMessage());
                return;
            }
        }
        loadingView.showMessage(listServiceBean.getMessage());
    }

    @Override
    public void onItemData(Object data) {
       onCommentSelected((ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean) data);
    }

    @Override
    public void onDataLoaded(Object data) {
        onCommentListLoaded((ActiveEvaluateCommentListServiceBean) data);
    }

    @Override
    public RecycleCommonAdapter createAdapter() {
        // Starts with no list. onCommentListLoaded supplies the rows later through
        // setCommonDataList.
        return new EvaluateViewAdapter(getActivity(), R.layout.item_active_evaluate_comment_list, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_evaluate_teacher;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Adds 1 dp of spacing between comment rows, converted to pixels.
        return new LRecyclerSpacingDecoration(DensityUtil.dip2px(getContext(), 1f));
    }

    /**
     * Second step of the loading chain, called from handleList. It needs teacher,
     * educationActivityBean and status, which are set in onViewCreated.
     */
    public void loadEvaluateDetail() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        detailCall = RetrofitManager.getRetrofit()
                .create(EducationActivityService.class)
                .teacherScoreTerm(userModule.getUserInfo().getManagerId(),
                        educationActivityBean.getActId(), "" + status, teacher.getAtTeacherId());
        loadingView.showLoading();
        detailCall.enqueue(new JsonCallback(){
            // Success requires code "0", a non-null detail bean and a non-null group list. Every
            // other case ends with a message in the loading view.
            public void handleDetail(ActiveEvaluateDetailServiceBean detailServiceBean) {
                if (isDetached()) {
                    return;
                }
                loadingView.hideLoading();
                loadingView.showContent();
                if (TextUtils.equals(detailServiceBean.getCode(), "0")) {
                    if (detailServiceBean.getActiveEvaluateDetailBean() != null) {
                        evaluateDetail = detailServiceBean.getActiveEvaluateDetailBean();
                        List<ActiveEvaluateDetailServiceBean.ActiveDtoBean> avgTitleList =
                                evaluateDetail.getEvaluateItemDtoList();
                        List<ActiveEvaluateDetailServiceBean.ActiveDtoItemBean> itemList =
                                evaluateDetail.getSelectedBusiEvaluateItemsList();
                        float score = evaluateDetail.getDbCurrentAvgTotal();
                        if (avgTitleList != null) {
                            showEvaluate(score, avgTitleList, itemList);
                            // The comment list is set up only after the charts are drawn, so
                            // comments never load when the detail request fails.
                            setupRecycler(true,true);
                            return;
                        }
                    }
                    loadingView.showMessage("数据解析出错");
                } else {
                    loadingView.showMessage(detailServiceBean.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if (isDetached()) {
                    return;
                }
                loadingView.showMessage(getResources().getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError e) {
                if (isDetached()) {
                    return;
                }
                loadingView.hideLoading();
                loadingView.showMessage(e.errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                handleDetail((ActiveEvaluateDetailServiceBean) response);
            }
        });
    }

    /**
     * First step of the loading chain. It fetches the per-group maximum scores and the template
     * type that the detail step depends on.
     */
    public void loadEvaluateList() {
        UserModuleServiceData.UserModule userModule = getUserModule();
        listCall = RetrofitManager.getRetrofit().create(EducationActivityService.class)
                .activityEval(userModule.getUserInfo().getManagerId(), educationActivityBean.getActId(),
                        "1", teacher.getAtTeacherId());
        loadingView.showLoading();
        listCall.enqueue(new JsonCallback() {
            public void handleList(ActiveEvaluateListServiceBean listServiceBean) {
                if (isDetached()) {
                    return;
                }
                if (TextUtils.equals(listServiceBean.getCode(), "0")) {
                    if (listServiceBean.getActiveEvaluateListBean() != null) {
                        ActiveEvaluateListServiceBean.ActiveEvaluateListBean evaluateList =
                                listServiceBean.getActiveEvaluateListBean();
                        // termScoreMap must be stored before loadEvaluateDetail runs, because
                        // createProgressItem reads it when the rows are built.
                        termScoreMap = evaluateList.getTermGroupScoreMap();
                        if (termScoreMap == null) {
                            termScoreMap = new HashMap<>();
                        }
                        templateType = evaluateList.getTemplateType();
                        if (TextUtils.equals(templateType,"1")) {
                            commentTab1.setText(R.string.evaluate_title_1);
                        } else {
                            commentTab1.setText(R.string.evaluate_content);
                        }
                        // On success the loading indicator is left on, because loadEvaluateDetail
                        // shows it again and clears it when its own response arrives.
                        loadEvaluateDetail();
                        return;
                    } else {
                        loadingView.hideLoading();
                        loadingView.showContent();
                        loadingView.showMessage("数据解析出错");
                    }
                } else {
                    loadingView.hideLoading();
                    loadingView.showContent();
                    loadingView.showMessage(listServiceBean.getMessage());
                }
            }

            @Override
            public void onConnectError() {
                if (isDetached()) {
                    return;
                }
                loadingView.showMessage(getResources().getString(R.string.no_network_available));
            }

            @Override
            public void onFailure(CommonException.HttpError e) {
                if (isDetached()) {
                    return;
                }
                loadingView.hideLoading();
                loadingView.showMessage(e.errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                handleList((ActiveEvaluateListServiceBean) response);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Both pending requests are cancelled before the base class tears down the views, so their
        // callbacks do not act on destroyed views.
        CommonUtils.cancelCall(listCall);
        CommonUtils.cancelCall(detailCall);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        super.onItemClick(itemView,position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenWidth = DensityUtil.getWidthInPx(getActivity());
        loadingView = new LoadingView(this);
        educationActivityBean = (EducationActivityServiceBean.EducationActivityBean) getArgumentsSerializable("EducationActivityBean");
        teacher = (EducationActivityServiceBean.AsTeacherBean) getArgumentsSerializable("AsTeacherBean");
        // When "status" is absent, -1 is used.
        status = getArgumentsInt("status", -1);
        GlideUtil.loadRoundImage(getActivity(), teacher.getThPic(), R.drawable.default_userphoto, teacherIcon);
        teacherName.setText(teacher.getAtTeacherName());
        teacherTitle.setText(teacher.getAtTitle());
        // Empty no-data text keeps both charts blank until the detail response draws them.
        evaluatePieChart.setNoDataText("");
        evaluateBarChart.setNoDataText("");
        // Starts the chain that runs the list request, then the detail request, then the comment
        // pages.
        loadEvaluateList();
    }
}
