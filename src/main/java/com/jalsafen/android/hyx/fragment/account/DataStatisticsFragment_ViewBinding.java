/*
 * Connects DataStatisticsFragment to its layout. The constructor finds each view by id, casts it
 * and stores it in the fragment's fields, then gives the four condition views click listeners that
 * call onFilter1Click through onFilter4Click. unbind reverses this by nulling the fields and
 * removing the listeners, and a second call to unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.TextIconView;

public class DataStatisticsFragment_ViewBinding implements Unbinder {
  private DataStatisticsFragment target;

  /**
   * Kept only so that unbind can remove this view's listener; the next three fields serve the same
   * purpose.
   */
  private View view2131296589;

  private View view2131296590;

  private View view2131296591;

  private View view2131296592;

  /**
   * The required lookups fail when an id is missing from source or a view has another type, so the
   * layout must contain all seven views.
   */
  public DataStatisticsFragment_ViewBinding(final DataStatisticsFragment target, View source) {
    this.target = target;

    View view;
    target.joinActivePieChart = Utils.findRequiredViewAsType(source, R.id.data_statics_chart1, "field 'joinActivePieChart'", PieChart.class);
    target.staticsTitle1 = Utils.findRequiredViewAsType(source, R.id.data_statics_title1, "field 'staticsTitle1'", TextView.class);
    target.dataStaticsBarchart = Utils.findRequiredViewAsType(source, R.id.data_statics_chart2, "field 'dataStaticsBarchart'", BarChart.class);
    // One lookup supplies both the typed field and the view that receives the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_condition_1, "field 'fragmentCondition1' and method 'onFilter1Click'");
    target.fragmentCondition1 = Utils.castView(view, R.id.fragment_condition_1, "field 'fragmentCondition1'", TextIconView.class);
    view2131296589 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the click to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_2, "field 'fragmentCondition2' and method 'onFilter2Click'");
    target.fragmentCondition2 = Utils.castView(view, R.id.fragment_condition_2, "field 'fragmentCondition2'", TextIconView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_3, "field 'fragmentCondition3' and method 'onFilter3Click'");
    target.fragmentCondition3 = Utils.castView(view, R.id.fragment_condition_3, "field 'fragmentCondition3'", TextIconView.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_4, "field 'fragmentCondition4' and method 'onFilter4Click'");
    target.fragmentCondition4 = Utils.castView(view, R.id.fragment_condition_4, "field 'fragmentCondition4'", TextIconView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter4Click();
      }
    });
  }

  @Override
  public void unbind() {
    DataStatisticsFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.joinActivePieChart = null;
    target.staticsTitle1 = null;
    target.dataStaticsBarchart = null;
    target.fragmentCondition1 = null;
    target.fragmentCondition2 = null;
    target.fragmentCondition3 = null;
    target.fragmentCondition4 = null;

    // Removing the listeners ensures the views no longer hold callbacks into the fragment.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
  }
}
