/*
 * Binds EductionConditionFragment's four condition labels and its filter layout to the fragment's
 * fields and wires their clicks. Each label calls onFilter1Click with the tapped view, and the
 * filter layout calls onFilterClick. Each bound view is kept so that unbind can remove its
 * listener and clear the matching field. unbind can run only once, and a second call throws
 * IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.TextIconView;

public class EductionConditionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null value marks the bindings as already cleared.
   */
  private EductionConditionFragment target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View condition1View;
  private View condition2View;
  private View condition3View;
  private View condition4View;
  private View filterView;

  public EductionConditionFragment_ViewBinding(final EductionConditionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_condition_1, "field 'fragmentCondition1' and method 'onFilter1Click'");
    target.fragmentCondition1 = Utils.castView(view, R.id.fragment_condition_1, "field 'fragmentCondition1'", TextIconView.class);
    condition1View = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onFilter1Click can switch on its id and flip the
        // right arrow.
        target.onFilter1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_2, "field 'fragmentCondition2' and method 'onFilter1Click'");
    target.fragmentCondition2 = Utils.castView(view, R.id.fragment_condition_2, "field 'fragmentCondition2'", TextIconView.class);
    condition2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_3, "field 'fragmentCondition3' and method 'onFilter1Click'");
    target.fragmentCondition3 = Utils.castView(view, R.id.fragment_condition_3, "field 'fragmentCondition3'", TextIconView.class);
    condition3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_4, "field 'fragmentCondition4' and method 'onFilter1Click'");
    target.fragmentCondition4 = Utils.castView(view, R.id.fragment_condition_4, "field 'fragmentCondition4'", TextIconView.class);
    condition4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter1Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_condition_filter, "field 'fragmentConditionFilter' and method 'onFilterClick'");
    target.fragmentConditionFilter = Utils.castView(view, R.id.fragment_condition_filter, "field 'fragmentConditionFilter'", LinearLayout.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onFilterClick takes no arguments, so the view is not passed.
        target.onFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    EductionConditionFragment target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are destroyed.
    target.fragmentCondition1 = null;
    target.fragmentCondition2 = null;
    target.fragmentCondition3 = null;
    target.fragmentCondition4 = null;
    target.fragmentConditionFilter = null;

    // Listeners are removed before the references are dropped so that the views no longer call
    // into the fragment.
    condition1View.setOnClickListener(null);
    condition1View = null;
    condition2View.setOnClickListener(null);
    condition2View = null;
    condition3View.setOnClickListener(null);
    condition3View = null;
    condition4View.setOnClickListener(null);
    condition4View = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
