/*
 * Binds LRecyclerViewFragment's list field to the view with id comment_recycle_view. unbind clears
 * the field and throws IllegalStateException if it is called a second time.
 */
package com.jalsafen.android.hyx.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.LRecyclerView;

public class LRecyclerViewFragment_ViewBinding implements Unbinder {
  private LRecyclerViewFragment target;

  public LRecyclerViewFragment_ViewBinding(LRecyclerViewFragment target, View source) {
    this.target = target;

    // Throws if comment_recycle_view is missing or is not an LRecyclerView, so every subclass
    // layout needs one.
    target.commentRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycle_view, "field 'commentRecycleView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    LRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentRecycleView = null;
  }
}
