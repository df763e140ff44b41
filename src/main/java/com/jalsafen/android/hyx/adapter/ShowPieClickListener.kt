/*
 * Click handler that returns a choice row to its pie chart: it selects the pie button, unselects
 * the histogram button, shows the pie chart and removes the bar chart from layout with GONE.
 */
package com.jalsafen.android.hyx.adapter

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.jalsafen.android.hyx.widget.CustomTextView

internal class ShowPieClickListener(private val pieButton: CustomTextView, private val histogramButton: CustomTextView, private val pieChart: PieChart, private val histogramChart: BarChart) : View.OnClickListener {
    /**
     * Sets the same state that bindSubject applies on every bind, so repeated clicks leave the row
     * unchanged.
     */
    override fun onClick(v: View?) {
        pieButton.isSelected = true
        histogramButton.isSelected = false
        pieChart.visibility = View.VISIBLE
        histogramChart.visibility = View.GONE
    }

}
