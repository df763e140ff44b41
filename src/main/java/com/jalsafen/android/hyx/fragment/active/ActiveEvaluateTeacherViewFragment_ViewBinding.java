/*
 * Binds eight views of ActiveEvaluateTeacherViewFragment, including the tab row, teacher header,
 * pie and bar charts and the content board, after the parent LRecyclerViewFragment binding has
 * bound its own views. No click listeners are attached, so unbind only nulls fields.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveEvaluateTeacherViewFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
  private ActiveEvaluateTeacherViewFragment target;

  public ActiveEvaluateTeacherViewFragment_ViewBinding(ActiveEvaluateTeacherViewFragment target,
      View source) {
    // The parent constructor runs first so its bindings exist before this subclass adds its own.
    super(target, source);

    this.target = target;

    target.commentTabLayout = Utils.findRequiredViewAsType(source, R.id.commentTabLayout, "field 'commentTabLayout'", LinearLayout.class);
    target.commentTab1 = Utils.findRequiredViewAsType(source, R.id.commentTab1, "field 'commentTab1'", CustomTextView.class);
    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", CustomImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", CustomTextView.class);
    target.teacherTitle = Utils.findRequiredViewAsType(source, R.id.teacher_title, "field 'teacherTitle'", CustomTextView.class);
    target.evaluatePieChart = Utils.findRequiredViewAsType(source, R.id.active_evaluate_piechart, "field 'evaluatePieChart'", PieChart.class);
    target.evaluateBarChart = Utils.findRequiredViewAsType(source, R.id.active_evaluate_barchart, "field 'evaluateBarChart'", BarChart.class);
    // evaluateBoardContent is taken from active_evaluate_content here, not from the board id the
    // add fragment uses.
    target.evaluateBoardContent = Utils.findRequiredViewAsType(source, R.id.active_evaluate_content, "field 'evaluateBoardContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActiveEvaluateTeacherViewFragment target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTabLayout = null;
    target.commentTab1 = null;
    target.teacherIcon = null;
    target.teacherName = null;
    target.teacherTitle = null;
    target.evaluatePieChart = null;
    target.evaluateBarChart = null;
    target.evaluateBoardContent = null;

    // The parent's bindings are released last, after this class's fields.
    super.unbind();
  }
}
