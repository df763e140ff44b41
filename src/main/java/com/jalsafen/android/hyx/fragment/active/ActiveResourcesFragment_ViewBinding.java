/*
 * Binds the resource fragment's description text and its title on top of the list views bound by
 * the parent binding. Unbind nulls its own target first, clears both fields, then calls the
 * parent's unbind, so a second unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.ExpandTextView;

public class ActiveResourcesFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
  private ActiveResourcesFragment target;

  public ActiveResourcesFragment_ViewBinding(ActiveResourcesFragment target, View source) {
    // The parent runs first so that the inherited list fields are set before these two.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // provide both views.
    target.resourceDes = Utils.findRequiredViewAsType(source, R.id.resource_des, "field 'resourceDes'", ExpandTextView.class);
    target.resourceDesTitle = Utils.findRequiredViewAsType(source, R.id.resource_des_title, "field 'resourceDesTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActiveResourcesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resourceDes = null;
    target.resourceDesTitle = null;

    super.unbind();
  }
}
