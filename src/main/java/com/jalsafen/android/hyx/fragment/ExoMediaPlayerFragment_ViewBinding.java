/*
 * Binds ExoMediaPlayerFragment's player view field to the view with id player_view. unbind clears
 * the field and throws IllegalStateException if it is called a second time.
 */
package com.jalsafen.android.hyx.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.player.ExoPlayerView;

public class ExoMediaPlayerFragment_ViewBinding implements Unbinder {
  private ExoMediaPlayerFragment target;

  public ExoMediaPlayerFragment_ViewBinding(ExoMediaPlayerFragment target, View source) {
    this.target = target;

    // Throws if player_view is missing or is not an ExoPlayerView.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", ExoPlayerView.class);
  }

  @Override
  public void unbind() {
    ExoMediaPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
  }
}
