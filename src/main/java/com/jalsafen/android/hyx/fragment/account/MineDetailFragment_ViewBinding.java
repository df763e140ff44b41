/*
 * Binds MineDetailFragment's userPhoto image and sends debounced taps on the photo layout view to
 * userPhotoClick; unbind clears both and throws if called a second time.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomImageView;

public class MineDetailFragment_ViewBinding implements Unbinder {
  private MineDetailFragment target;

  private View userPhotoLayoutView;

  public MineDetailFragment_ViewBinding(final MineDetailFragment target, View source) {
    this.target = target;

    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", CustomImageView.class);
    // The click source is user_photo_layout, a different view from the userPhoto image bound
    // above, and only its reference is kept for unbind.
    userPhotoLayoutView = Utils.findRequiredView(source, R.id.user_photo_layout, "method 'userPhotoClick'");
    userPhotoLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userPhotoClick();
      }
    });
  }

  @Override
  public void unbind() {
    MineDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhoto = null;

    userPhotoLayoutView.setOnClickListener(null);
    userPhotoLayoutView = null;
  }
}
