/*
 * Connects VideoController to its layout: the constructor looks up the three required child views
 * by id into the controller's fields and makes clicks on the back view call onBack, and unbind
 * undoes all of it. ButterKnife.bind on a VideoController finds this class by its name.
 */
package com.jalsafen.android.hyx.player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public class VideoController_ViewBinding implements Unbinder {
  private VideoController target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View videoBackView;

  public VideoController_ViewBinding(final VideoController target, View source) {
    this.target = target;

    View view;
    target.exoPlayerTopControllerView = Utils.findRequiredViewAsType(source, R.id.video_controller_top, "field 'exoPlayerTopControllerView'", ExoPlayerTopControllerView.class);
    target.exoPlayerCenterControllerView = Utils.findRequiredViewAsType(source, R.id.video_controller_center, "field 'exoPlayerCenterControllerView'", ExoPlayerCenterControllerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'videoView'", ExoPlayerView.class);
    view = Utils.findRequiredView(source, R.id.video_back, "method 'onBack'");
    videoBackView = view;
    // ButterKnife's debouncing listener suppresses repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    VideoController target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exoPlayerTopControllerView = null;
    target.exoPlayerCenterControllerView = null;
    target.videoView = null;

    videoBackView.setOnClickListener(null);
    videoBackView = null;
  }
}
