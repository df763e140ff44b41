/*
 * Contract pairing an audio AttachBean getter with a state-change callback.
 */
package com.jalsafen.android.hyx.entry;

import com.android.library.core.bean.AttachBean;

public interface IAudioPlay {
    AttachBean getAudioAttach();

    void onAudioStateChange();
}
