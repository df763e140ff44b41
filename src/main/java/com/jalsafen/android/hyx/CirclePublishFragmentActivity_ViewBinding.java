/*
 * Connects CirclePublishFragmentActivity's back icon, title and next-button fields to their views
 * in a given root, and clears them again on unbind.
 */
package com.jalsafen.android.hyx;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.widget.CustomImageView;

public class CirclePublishFragmentActivity_ViewBinding implements Unbinder {
  private CirclePublishFragmentActivity target;

  public CirclePublishFragmentActivity_ViewBinding(CirclePublishFragmentActivity target,
      View source) {
    this.target = target;

    // A lookup fails, naming the quoted field, when the view is missing or of another type.
    target.activityFinishIcon = Utils.findRequiredViewAsType(source, R.id.activity_finish_icon, "field 'activityFinishIcon'", CustomImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarNext = Utils.findRequiredViewAsType(source, R.id.toolbar_next, "field 'toolbarNext'", TextView.class);
  }

  @Override
  public void unbind() {
    CirclePublishFragmentActivity target = this.target;
    // Only the first unbind succeeds; target is cleared before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityFinishIcon = null;
    target.toolbarTitle = null;
    target.toolbarNext = null;
  }
}
