/*
 * Groups player callback interfaces; back clicks in VideoController reach BackListener.onBack.
 */
package com.jalsafen.android.hyx.player;

public class PlayerListeners {

  public interface BackListener {
    void onBack();
  }
}
