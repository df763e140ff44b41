/*
 * Butter Knife view binding for the mixed-select fragment. The constructor finds the grade_data
 * and subject_data views in source and assigns them to the fragment's fields, and it fails when
 * either view is missing or has another type. unbind sets both fields to null and drops the
 * target, and a second unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;

public class MineMixDataSelectFragment_ViewBinding implements Unbinder {
  private MineMixDataSelectFragment target;

  public MineMixDataSelectFragment_ViewBinding(MineMixDataSelectFragment target, View source) {
    this.target = target;

    target.gradeDataLayout = Utils.findRequiredViewAsType(source, R.id.grade_data, "field 'gradeDataLayout'", FlexboxLayout.class);
    target.subjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.subject_data, "field 'subjectRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineMixDataSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradeDataLayout = null;
    target.subjectRecyclerView = null;
  }
}
