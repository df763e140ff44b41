/*
 * Click handler that switches a choice row to its bar chart: it marks the histogram button
 * selected and the pie button not, hides the pie chart with GONE and shows the bar chart.
 */
package com.jalsafen.android.hyx.adapter

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.jalsafen.android.hyx.widget.CustomTextView

internal class ShowHistogramClickListener(private val pieButton: CustomTextView, private val histogramButton: CustomTextView, private val pieChart: PieChart, private val histogramChart: BarChart) : View.OnClickListener {
    /**
     * Clicking again while the bar chart is already shown sets the same state, so nothing changes.
     */
    override fun onClick(v: View?) {
        pieButton.isSelected = false
        histogramButton.isSelected = true
        pieChart.visibility = View.GONE
        histogramChart.visibility = View.VISIBLE
    }

}
