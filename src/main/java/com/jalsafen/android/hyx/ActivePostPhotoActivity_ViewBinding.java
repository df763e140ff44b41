/*
 * Connects ActivePostPhotoActivity's three toolbar fields to their views in a given root, and
 * releases them on unbind.
 */
package com.jalsafen.android.hyx;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.widget.CustomImageView;

public class ActivePostPhotoActivity_ViewBinding implements Unbinder {
  private ActivePostPhotoActivity target;

  public ActivePostPhotoActivity_ViewBinding(ActivePostPhotoActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name goes into
    // the error when it does not.
    target.activityFinishIcon = Utils.findRequiredViewAsType(source, R.id.activity_finish_icon, "field 'activityFinishIcon'", CustomImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarNext = Utils.findRequiredViewAsType(source, R.id.toolbar_next, "field 'toolbarNext'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivePostPhotoActivity target = this.target;
    // Only the first unbind succeeds; target is cleared before the fields so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityFinishIcon = null;
    target.toolbarTitle = null;
    target.toolbarNext = null;
  }
}
