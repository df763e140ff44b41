/*
 * Tab handler that shows the bar chart in place of the pie chart: the histogram button becomes
 * selected, the pie button unselected, and the pie chart is removed from layout with GONE.
 */
package com.jalsafen.android.hyx.adapter

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.jalsafen.android.hyx.widget.CustomTextView

internal class ShowHistogramTabListener(private val pieButton: CustomTextView, private val histogramButton: CustomTextView, private val pieChart: PieChart, private val histogramChart: BarChart) : View.OnClickListener {
    /**
     * Uses only the four views given at construction; the clicked view v is ignored.
     */
    override fun onClick(v: View?) {
        pieButton.isSelected = false
        histogramButton.isSelected = true
        pieChart.visibility = View.GONE
        histogramChart.visibility = View.VISIBLE
    }
}
