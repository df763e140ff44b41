/*
 * Connects EducationDetailActivity's tab bar, toolbar, toolbar title and sign-in label fields to
 * their views in a given root, and clears them on unbind.
 */
package com.jalsafen.android.hyx;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EducationDetailActivity_ViewBinding implements Unbinder {
  private EducationDetailActivity target;

  public EducationDetailActivity_ViewBinding(EducationDetailActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, fails here with the field named in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.signTextView = Utils.findRequiredViewAsType(source, R.id.sign_state, "field 'signTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EducationDetailActivity target = this.target;
    // Unbinding twice throws. target is cleared first, so only one call can release the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.signTextView = null;
  }
}
