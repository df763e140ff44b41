/*
 * Binds the attachment RecyclerView of the post-photo fragment from the source view when
 * constructed, and clears that field on unbind. The target reference is nulled first, so a second
 * unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public final class ActivePostPhotoFragment_ViewBinding implements Unbinder {
  private ActivePostPhotoFragment target;

  public ActivePostPhotoFragment_ViewBinding(ActivePostPhotoFragment target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or the view is not a RecyclerView,
    // so the layout must provide one.
    target.attachContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_content_recyclerView, "field 'attachContentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivePostPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachContentRecyclerView = null;
  }
}
