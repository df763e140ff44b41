/*
 * Butter Knife view binding for the single-select fragment. The constructor finds the data_title
 * and data_item_flexbox views in source and assigns them to the fragment's fields, and it fails
 * when either view is missing or has another type. unbind sets both fields to null and drops the
 * target, and a second unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class MineSingleDataSelectFragment_ViewBinding implements Unbinder {
  private MineSingleDataSelectFragment target;

  public MineSingleDataSelectFragment_ViewBinding(MineSingleDataSelectFragment target,
      View source) {
    this.target = target;

    target.dataTitle = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'dataTitle'", CustomTextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.data_item_flexbox, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    MineSingleDataSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataTitle = null;
    target.flexboxLayout = null;
  }
}
