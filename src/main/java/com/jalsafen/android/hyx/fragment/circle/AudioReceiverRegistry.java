/*
 * Registers one broadcast receiver for the audio playing, stop and pause actions, and unregisters
 * it later. register builds the filter, wraps the caller's item provider in an AudioStateReceiver
 * and keeps that receiver in a field, so unregister removes the same instance; callers pair the
 * two calls across a component's lifetime.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.jalsafen.android.hyx.entry.IAudioPlay;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**<pre>
 *     desc   : 音频播放广播接收器注册类
 * </pre>
 */
public final class AudioReceiverRegistry {

    public static final AudioReceiverRegistryCompanion companion = new AudioReceiverRegistryCompanion(null);

    /**
     * Replaced on each register call; unregister always uses the most recent one.
     */
    private BroadcastReceiver audioReceiver;

    public final void unregister(Context context) {
        if (context != null) {
            context.unregisterReceiver(audioReceiver);
        }
    }

    /**
     * The receiver is created even when context is null, but it is only registered when a context
     * is given.
     */
    public final void register(Context context, AudioReceiverRegistryCompanion.AudioItemsProvider callback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.library.core.audiorecord.PlayAudioManager.playing");
        intentFilter.addAction("com.android.library.core.audiorecord.PlayAudioManager.stop");
        intentFilter.addAction("com.android.library.core.audiorecord.PlayAudioManager.pause");
        this.audioReceiver = (BroadcastReceiver) new AudioStateReceiver(callback);
        if (context != null) {
            context.registerReceiver(this.audioReceiver, intentFilter);
        }
    }

    public static final class AudioReceiverRegistryCompanion {
        private AudioReceiverRegistryCompanion() {
        }

        public AudioReceiverRegistryCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Supplies the current playable items each time a broadcast arrives.
         */
        public interface AudioItemsProvider {

            List<IAudioPlay> getAudioItems();
        }
    }
}
