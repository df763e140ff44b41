/*
 * Connects MineFragment to its layout: the constructor finds the three header views by id, casts
 * them and assigns them to the fragment's fields, then hooks the logout button and the header area
 * to logout and onClickUserPhoto. unbind reverses all of this and can run only once.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View logoutView;

  private View userInfoLayoutView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", CustomTextView.class);
    target.userSchoolName = Utils.findRequiredViewAsType(source, R.id.user_school_name, "field 'userSchoolName'", CustomTextView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", CustomImageView.class);
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls logout
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onClickUserPhoto'");
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userSchoolName = null;
    target.userPhoto = null;

    // Removing the listeners stops the views from keeping references to the fragment.
    logoutView.setOnClickListener(null);
    logoutView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
  }
}
