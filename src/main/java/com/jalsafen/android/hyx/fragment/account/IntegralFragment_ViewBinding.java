/*
 * Binds an IntegralFragment's two condition spinners and score label to views in its layout, and
 * sends debounced taps on the tip view to onIntegralTipClick. This sits on top of whatever the
 * parent LRecyclerViewFragment binding sets up. The constructor does the lookups; unbind reverses
 * them and then hands off to the parent.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;

public final class IntegralFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
  private IntegralFragment target;

  /**
   * The tip view is kept only so unbind can remove its click listener, since the fragment has no
   * field for it.
   */
  private View integralTipView;

  public IntegralFragment_ViewBinding(final IntegralFragment target, View source) {
    super(target, source);

    this.target = target;

    target.condition1 = Utils.findRequiredViewAsType(source, R.id.condition_1, "field 'condition1'", AppCompatSpinner.class);
    target.condition2 = Utils.findRequiredViewAsType(source, R.id.condition_2, "field 'condition2'", AppCompatSpinner.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    integralTipView = Utils.findRequiredView(source, R.id.integral_tip, "method 'onIntegralTipClick'");
    integralTipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntegralTipClick();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralFragment target = this.target;
    // A second unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.condition1 = null;
    target.condition2 = null;
    target.tvScore = null;

    integralTipView.setOnClickListener(null);
    integralTipView = null;

    super.unbind();
  }
}
