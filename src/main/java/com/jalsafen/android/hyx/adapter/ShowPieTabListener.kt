/*
 * Tab handler that brings back the pie chart: the pie button becomes selected, the histogram
 * button unselected, and the bar chart is hidden with GONE.
 */
package com.jalsafen.android.hyx.adapter

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.jalsafen.android.hyx.widget.CustomTextView

internal class ShowPieTabListener(private val pieButton: CustomTextView, private val histogramButton: CustomTextView, private val pieChart: PieChart, private val histogramChart: BarChart) : View.OnClickListener {
    /**
     * Uses only the four views captured at construction; the clicked view v is ignored.
     */
    override fun onClick(v: View?) {
        pieButton.isSelected = true
        histogramButton.isSelected = false
        pieChart.visibility = View.VISIBLE
        histogramChart.visibility = View.GONE
    }

}
