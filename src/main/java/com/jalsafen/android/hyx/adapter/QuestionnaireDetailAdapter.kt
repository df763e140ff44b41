/*
 * Feeds a RecyclerView that shows a questionnaire's results. Row 0 holds a title string, and each
 * later row shows one subject, either as a choice result with pie and bar charts or as a fill-in
 * answer row. getItemViewType picks a layout from the row position and the subject's asType, and
 * convert sends every bind to bindSubject, which applies data binding to the row view and then
 * builds the charts. For choice subjects the options are walked once to collect pie entries,
 * colours and per-option progress rows. setupPieChart and setupBarChart turn these into chart
 * data, with OptionLabelFormatter, QuestionMarkerView and ValueFormatter supplying axis labels,
 * tap markers and slice text.
 */
package com.jalsafen.android.hyx.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.adapter.RecycleCommonViewHolder
import com.android.library.core.helper.BundleHelper
import com.android.library.core.utils.DensityUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.ViewPortHandler
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.databinding.ServiceSubjectAnswerBinding
import com.jalsafen.android.hyx.databinding.ServiceSubjectChartBinding
import com.jalsafen.android.hyx.databinding.ServiceSubjectProgressBinding
import com.jalsafen.android.hyx.databinding.TitleBinding
import com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean
import com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject
import com.jalsafen.android.hyx.utils.Navigator
import com.jalsafen.android.hyx.widget.CustomTextView
import java.io.Serializable
import java.text.DecimalFormat

/**
 * questionnaireBean is used only when the more button of an asType "3" row is tapped, where it is
 * passed on as a Serializable.
 */
class QuestionnaireDetailAdapter(context: Context?, val questionnaireBean: QuestionnaireServiceBean.QuestionnaireBean, dataList: List<QuestionnaireServiceSubject>?) : RecycleCommonAdapter<QuestionnaireServiceSubject>(context, dataList) {

    /**
     * Text bound into the title row at position 0; it is read each time row 0 is bound.
     */
    var answerText = ""

    override fun convert(holder: RecycleCommonViewHolder?, position: Int, item: QuestionnaireServiceSubject?) {
        bindSubject(holder, position, item)
    }

    /**
     * Returns its argument unchanged, so a caller that passes the view type from getItemViewType
     * gets that layout resource id back.
     */
    override fun getItemLayoutId(position: Int): Int {
        return position
    }

    /**
     * The view type returned here is itself a layout resource id. Row 0 always gets the title
     * layout whatever its item holds. asType "1" or "2" gets the choice layout, and every other
     * value, including null, gets the fill layout. commonDataList[position] is read before the
     * position check, so the list needs an element at index 0 as well.
     */
    override fun getItemViewType(position: Int): Int {
        val item = commonDataList[position]
        if (position == 0) {
            return R.layout.item_questionnaire_detail_title
        }
        when(item.asType) {
            "1", "2" -> return R.layout.item_questionnaire_detail_choice_content
        }
        return R.layout.item_questionnaire_detail_fill_content
    }

    /**
     * Each bind re-binds the row view, so a holder recycled between positions gets fresh values.
     * Because row 0 is the title, subject rows show "$position." as their number and get position
     * - 1 as their index; for example, the row at position 3 is labelled "3." and bound with index
     * 2. holder must be non-null, because the !! throws otherwise.
     */
    private fun bindSubject(holder: RecycleCommonViewHolder?, position: Int, subject: QuestionnaireServiceSubject?) {
        if (position == 0) {
            val binding = android.databinding.DataBindingUtil.bind<TitleBinding>(holder?.itemView!!)
            binding?.setTitle(answerText)
            binding?.executePendingBindings()
            return
        }
        when(subject?.asType) {
            "1" -> {
                val subjectBinding = android.databinding.DataBindingUtil.bind<ServiceSubjectChartBinding>(holder?.itemView!!)
                subjectBinding?.setSubject(subject)
                subjectBinding?.setSubjectName("$position.")
                subjectBinding?.setPosition(position - 1)
                subjectBinding?.executePendingBindings()

                val contentContainer = holder.getView(R.id.subject_content_layout) as LinearLayout
                // Cleared first because a recycled holder still contains the option rows added on
                // its previous bind; without this they would pile up.
                contentContainer.removeAllViews()
                val total = subject.subjectOptionCount
                val pieEntrys: ArrayList<PieEntry> = ArrayList()
                val itemColors: ArrayList<Int> = ArrayList()
                val optionList = ArrayList<QuestionnaireChoiceSubjectOption>()
                // One pass fills three lists in option order: pie entries, slice colours, and
                // options for the bar chart labels. Each pie entry takes its value from
                // getSubjectOptionAnswerProgress, its label from the option, and
                // getSubjectAnswerPercent as data that ValueFormatter prints. Each option also
                // gets its own progress row, bound with index i.
                for (i in 0 until total) {
                    pieEntrys.add(PieEntry(1f * subject.getSubjectOptionAnswerProgress(i), subject.getSubjectOption(i).subjectOptionLabel, subject.getSubjectAnswerPercent(i)))
                    itemColors.add(subject.getSubjectOption(i).subjectOptionColor)
                    // 创建选项子视图
                    val itemView = layoutInflater.inflate(R.layout.item_questionnaire_detail_choice_content_item, contentContainer, false)
                    contentContainer.addView(itemView)
                    val itemBind = android.databinding.DataBindingUtil.bind<ServiceSubjectProgressBinding>(itemView)
                    itemBind?.setSubject(subject)
                    itemBind?.setPosition(i)
                    itemBind?.executePendingBindings()
                    optionList.add(subject.getSubjectOption(i))
                }

                val pieBtn = holder.getView(R.id.pie_chart_btn) as CustomTextView
                val histogramBtn = holder.getView(R.id.histogram_btn) as CustomTextView
                val pieChart = holder.getView(R.id.subject_choice_piechart) as PieChart
                val histogramChart = holder.getView(R.id.subject_choice_histogram) as BarChart
                // Every bind resets the row to the pie view, so a chart chosen before recycling is
                // not carried over.
                pieBtn.isSelected = true
                histogramBtn.isSelected = false
                pieChart.visibility = View.VISIBLE
                histogramChart.visibility = View.GONE
                // Both charts are built now even though only the pie is visible, so the tab
                // listeners only need to flip visibility.
                setupPieChart(pieChart, true, pieEntrys, itemColors)
                setupBarChart(histogramChart, true, subject, optionList, itemColors)

                // Listeners are replaced on every bind and capture this row's own views.
                pieBtn.setOnClickListener(ShowPieClickListener(pieBtn, histogramBtn, pieChart, histogramChart))
                histogramBtn.setOnClickListener(ShowHistogramClickListener(pieBtn, histogramBtn, pieChart, histogramChart))
            }
            "2" -> {
                // Same binding, option rows and chart setup as asType "1"; only the tab listener
                // classes differ, and they switch the charts in the same way.
                val subjectBinding = android.databinding.DataBindingUtil.bind<ServiceSubjectChartBinding>(holder?.itemView!!)
                subjectBinding?.setSubject(subject)
                subjectBinding?.setSubjectName("$position.")
                subjectBinding?.setPosition(position - 1)
                subjectBinding?.executePendingBindings()

                val contentContainer = holder.getView(R.id.subject_content_layout) as LinearLayout
                contentContainer.removeAllViews()
                val total = subject.subjectOptionCount
                val pieEntrys: ArrayList<PieEntry> = ArrayList()
                val itemColors: ArrayList<Int> = ArrayList()
                val optionList = ArrayList<QuestionnaireChoiceSubjectOption>()
                for (i in 0 until total) {
                    pieEntrys.add(PieEntry(1f * subject.getSubjectOptionAnswerProgress(i), subject.getSubjectOption(i).subjectOptionLabel, subject.getSubjectAnswerPercent(i)))
                    itemColors.add(subject.getSubjectOption(i).subjectOptionColor)
                    // 创建选项子视图
                    val itemView = layoutInflater.inflate(R.layout.item_questionnaire_detail_choice_content_item, contentContainer, false)
                    contentContainer.addView(itemView)
                    val itemBind = android.databinding.DataBindingUtil.bind<ServiceSubjectProgressBinding>(itemView)
                    itemBind?.setSubject(subject)
                    itemBind?.setPosition(i)
                    itemBind?.executePendingBindings()
                    optionList.add(subject.getSubjectOption(i))
                }

                val pieBtn = holder.getView(R.id.pie_chart_btn) as CustomTextView
                val histogramBtn = holder.getView(R.id.histogram_btn) as CustomTextView
                val pieChart = holder.getView(R.id.subject_choice_piechart) as PieChart
                val histogramChart = holder.getView(R.id.subject_choice_histogram) as BarChart
                pieBtn.isSelected = true
                histogramBtn.isSelected = false
                pieChart.visibility = View.VISIBLE
                histogramChart.visibility = View.GONE
                setupPieChart(pieChart, true, pieEntrys, itemColors)
                setupBarChart(histogramChart, true, subject, optionList, itemColors)

                pieBtn.setOnClickListener(ShowPieTabListener(pieBtn, histogramBtn, pieChart, histogramChart))
                histogramBtn.setOnClickListener(ShowHistogramTabListener(pieBtn, histogramBtn, pieChart, histogramChart))
            }
            "3" -> {
                val binding = android.databinding.DataBindingUtil.bind<ServiceSubjectAnswerBinding>(holder?.itemView!!)
                binding?.setSubject(subject)
                binding?.setPosition(position - 1)
                binding?.setSubjectName("$position.")
                binding?.executePendingBindings()

                val moreBtn = holder.getView(R.id.subject_answer_more) as CustomTextView
                // context!! throws if the adapter was built with a null context. The tap passes
                // the whole questionnaire bean and this subject's asId to the
                // R.id.QuestionnaireCreateFillAnswer destination.
                moreBtn.setOnClickListener({ _ ->
                    Navigator.openProxyFragmentFromContext(context!!, R.id.QuestionnaireCreateFillAnswer, "填空题", BundleHelper().setSerializable("QuestionnaireBean", questionnaireBean as Serializable).setString("AsId", subject.asId).builder())
                })
            }
            else -> {
                // Any other asType, including null, is bound like a fill-in row but gets no more
                // button listener.
                val binding = android.databinding.DataBindingUtil.bind<ServiceSubjectAnswerBinding>(holder?.itemView!!)
                binding?.setSubject(subject)
                binding?.setSubjectName("$position.")
                binding?.setPosition(position - 1)
                binding?.executePendingBindings()
            }
        }
    }

    /**
     * Clearing first drops data left from an earlier bind; when enable is false the chart stays
     * empty and shows the no-data text.
     */
    private fun setupPieChart(pieChart: PieChart, enable: Boolean, pieEntries: ArrayList<PieEntry>, colors: ArrayList<Int>) {
        pieChart.clear()
        pieChart.setNoDataText("无数据")
        pieChart.setNoDataTextColor(Color.parseColor("#888888"))
        if (enable) {
            val pieDataSet = PieDataSet(pieEntries, "")
            // Values are placed outside the slices on leader lines; entry labels are turned off
            // below, so only the value text shows.
            pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
            pieDataSet.setColors(colors)
            pieDataSet.setSliceSpace(1f)
            pieDataSet.setValueLinePart2Length(1f)
            pieDataSet.setValueLinePart1Length(1f)
            pieDataSet.setValueLinePart1OffsetPercentage(80f)
            // Slice text comes from each entry's data, which is the answer percent set in
            // bindSubject, not from the slice value.
            pieDataSet.valueFormatter = ValueFormatter()

            val pieData = PieData(pieDataSet)
            pieData.setDrawValues(true)
            pieData.setValueTextColor(Color.parseColor("#333333"))
            pieData.setValueTextSize(10f)

            pieChart.setData(pieData)
            // A zero hole and a zero transparent-circle radius draw a full pie rather than a
            // donut.
            pieChart.holeRadius = 0f
            pieChart.setDrawEntryLabels(false)
            val desc = Description()
            desc.text = ""
            pieChart.setDescription(desc)

            // Percent mode makes the chart treat slice values as shares of the total, while the
            // visible text still comes from ValueFormatter.
            pieChart.setUsePercentValues(true)
            pieChart.transparentCircleRadius = 0f
            pieChart.invalidate()
        }
    }

    /**
     * Follows the same clear and no-data rule as setupPieChart. Bars sit at x = 0, 1, 2... in
     * option order, so OptionLabelFormatter can map each x back to an option label. Each entry
     * also carries its option object for QuestionMarkerView.
     */
    private fun setupBarChart(barChart: BarChart, enable: Boolean, subject: QuestionnaireServiceSubject, optionList: ArrayList<QuestionnaireChoiceSubjectOption>, colors: ArrayList<Int>) {
        barChart.clear()
        barChart.setNoDataText("无数据")
        barChart.setNoDataTextColor(Color.parseColor("#888888"))
        // 不绘制背景色
        // 不显示数据描述
        // 只启用了 X轴水平缩放
        // 不显示图例
        if (enable) {
            barChart.setPinchZoom(true)
            barChart.setDoubleTapToZoomEnabled(true)
            barChart.setDrawBarShadow(false)
            barChart.setDrawValueAboveBar(true)
            barChart.description.isEnabled = false
            // Only horizontal scaling is allowed, so pinching spreads the bars apart without
            // changing their heights.
            barChart.isScaleXEnabled = true
            barChart.isScaleYEnabled = false
            barChart.legend.isEnabled = false
            // 设置触摸事件
            barChart.setTouchEnabled(true)
            barChart.isDragEnabled = true
            // Value text is drawn only while at most 20 entries are visible.
            barChart.setMaxVisibleValueCount(20)

            barChart.setDrawGridBackground(false)
            val formatter = OptionLabelFormatter(optionList)
            val xAxis = barChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setDrawGridLines(false)
            // Granularity 1 keeps labels on whole x values, one per bar.
            xAxis.setGranularity(1f)
            xAxis.setGranularityEnabled(true)
            xAxis.valueFormatter = formatter
            xAxis.setLabelCount(optionList.size)
            // With more than 8 options the x axis is zoomed by size / 20 around pixel (0, 0). For
            // example, 10 options give a factor of 0.5 and 40 options give 2. A factor above 1
            // zooms in, so fewer bars share the width.
            if (optionList.size > 8) {
                barChart.zoom(optionList.size.toFloat() / 20, 1f, 0f, 0f)
            }

            // 左侧Y轴
            val leftAxis = barChart.axisLeft
            leftAxis.setDrawGridLines(false)
            // Text colour 0 is fully transparent, so the y axis labels are hidden here and on the
            // right axis.
            leftAxis.setTextColor(0)
            leftAxis.setLabelCount(0)
            // An axis minimum of 0 makes the bars rise from zero.
            leftAxis.setAxisMinimum(0f)
            // 右侧Y轴
            val rightAxis = barChart.axisRight
            rightAxis.setTextColor(0)
            rightAxis.setDrawGridLines(false)
            rightAxis.setDrawAxisLine(false)
            rightAxis.setSpaceBottom(0f)
            rightAxis.setLabelCount(0)
            rightAxis.setAxisMinimum(0f)

            val legend = barChart.legend
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.setDrawInside(false)
            // 设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
            legend.form = Legend.LegendForm.SQUARE
            legend.setFormSize(9f)
            legend.setTextSize(11f)
            legend.setXEntrySpace(4f)
            // The marker reads the QuestionnaireChoiceSubjectOption stored in each bar entry's
            // data, so every entry must carry one.
            val mv = QuestionMarkerView(context, R.layout.barchart_marker_question_view)
            mv.setChartView(barChart)
            barChart.marker = mv

            // y轴的数据
            val barEntries = ArrayList<BarEntry>()
            // i and i2 advance together, so each bar's x equals its option index.
            var i = 0
            for (i2 in 0 until subject.subjectOptionCount) {
                barEntries.add(BarEntry(i.toFloat(), 1f * subject.getSubjectOptionAnswerProgress(i2), subject.getSubjectOption(i2)))
                i++
            }
            // Bar values print with no decimals followed by a percent sign; for example, a
            // progress of 37.6 shows as 38 %.
            val valueFormatter = com.github.mikephil.charting.formatter.PercentFormatter(DecimalFormat("###,###,##0"))

            // y轴数据集
            val barDataSet = BarDataSet(barEntries, "")
            barDataSet.valueFormatter = valueFormatter
            barDataSet.setDrawIcons(false)
            barDataSet.setDrawValues(true)
            barDataSet.setColors(colors)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(barDataSet) // add the datasets

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            // Bar width is a fraction of the 1.0 spacing between x values, so a width of 0.4
            // leaves gaps of 0.6.
            data.setBarWidth(0.4f)

            val desc = Description()
            desc.text = ""
            barChart.description = desc
            barChart.data = data // 设置数据
            val barData = barChart.data
            // Tells the data object its entries changed, so its cached minimum and maximum are
            // recomputed.
            barData.notifyDataChanged()
        }
    }

    /**
     * 柱形图要显示的内容格式
     * [valueList] 设置的文字数组
     */
    inner class OptionLabelFormatter(private val valueList: List<QuestionnaireChoiceSubjectOption>): IAxisValueFormatter {
        /**
         * Rounds the axis value to the nearest whole number and wraps it by the list size; for
         * example, value 4.0 with 3 options gives index 1 and that option's label. An empty list
         * gives an empty label.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            // 边界处理
            if (valueList.isEmpty()) {
                return ""
            }
            val index = Math.round(value) % valueList.size
            if (index >= valueList.size) {
                return ""
            }
            return valueList[index].subjectOptionLabel
        }

    }

    /**
     * Popup shown over a tapped bar: it displays the bar's option label and draws a dark 2 dp line
     * from the bar up toward it.
     */
    inner class QuestionMarkerView(context: Context, layoutResource: Int): MarkerView(context, layoutResource) {

        /**
         * marker_title must exist in the marker layout, or construction throws.
         */
        private val titleView: CustomTextView = findViewById<CustomTextView>(R.id.marker_title)!!
        private val linePaint = Paint()

        init {
            linePaint.color = Color.DKGRAY
            linePaint.strokeWidth = DensityUtil.dip2px(context, 2f).toFloat()
            linePaint.isAntiAlias = true
        }

        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            canvas.drawLine(posX, posY, posX, posY + getOffsetForDrawingAtPoint(posX, posY).y + DensityUtil.dip2px(context, 30f), linePaint)
            super.draw(canvas, posX, posY)
        }

        /**
         * Casts the entry's data to an option, so this throws for entries without one; the bar
         * entries built in setupBarChart carry their option.
         */
        override fun refreshContent(e: Entry, highlight: Highlight?) {
            val option = e.data as QuestionnaireChoiceSubjectOption
            titleView.text = option.subjectOptionLabel
            super.refreshContent(e, highlight)
        }

        /**
         * Centres the marker horizontally on the point and raises it 1.2 times its height above
         * it; width / 2 uses integer division.
         */
        override fun getOffset(): MPPointF {
            // 获取偏移值
            return MPPointF(-(width / 2).toFloat(), -height * 1.2f)
        }
    }

    /**
     * Used for pie slice text: it prints entry.data, which bindSubject sets to
     * getSubjectAnswerPercent for each option, and ignores the numeric value.
     */
    inner class ValueFormatter() : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return entry.data.toString()
        }
    }
}
