/*
 * Applies playback broadcasts to the matching list item. It reads the played file path from the
 * intent, asks the provider for the current items, and looks for the first item whose attachment
 * URL maps to that path in the audio cache. For that item it copies the position and length, sets
 * the state code from the action, and tells the item to refresh.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.MD5Util;
import com.jalsafen.android.hyx.entry.IAudioPlay;

import java.util.List;

/**<pre>
 *     desc   : 音频播放状态接收器
 * </pre>
 */
public final class AudioStateReceiver extends BroadcastReceiver {

    final AudioReceiverRegistry.AudioReceiverRegistryCompanion.AudioItemsProvider provider;

    AudioStateReceiver(AudioReceiverRegistry.AudioReceiverRegistryCompanion.AudioItemsProvider callback) {
        this.provider = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // An intent without the path extra, or with an empty one, is ignored.
        String url = intent.getStringExtra("com.android.library.core.audiorecord.PlayAudioManager.audio_path");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The list is fetched on every broadcast, so it reflects the items present at that moment;
        // a null list ends handling.
        List<IAudioPlay> itemList = this.provider.getAudioItems();
        if (itemList == null) {
            return;
        }
        for (IAudioPlay item : itemList) {

            AttachBean attachBean = item.getAudioAttach();
            if (attachBean == null) {
                continue;
            }

            String path = attachBean.getUrl();
            if (path == null) {
                continue;
            }

            // The broadcast carries the cached file path rather than the URL, so each URL is
            // mapped to the audio cache directory plus "/" plus its MD5 before comparing.
            if (!TextUtils.equals(SDCardManager.getExtraCachePath("audio") + "/" +
                    MD5Util.getMD5Code(path), url)) {
                continue;
            }

            // Missing extras default to 0.
            int current = intent.getIntExtra("com.android.library.core.audiorecord.PlayAudioManager.current", 0);
            int total = intent.getIntExtra("com.android.library.core.audiorecord.PlayAudioManager.total", 0);
            attachBean.setCurrent(current);
            attachBean.setTotal(total);

            // 2 播放中，0 停止，3 暂停
            if (TextUtils.equals(intent.getAction(), "com.android.library.core.audiorecord.PlayAudioManager.playing")) {
                attachBean.setAudioPlayState(2);

            } else if (TextUtils.equals(intent.getAction(), "com.android.library.core.audiorecord.PlayAudioManager.stop")) {
                attachBean.setAudioPlayState(0);

            } else if (TextUtils.equals(intent.getAction(), "com.android.library.core.audiorecord.PlayAudioManager.pause")) {
                attachBean.setAudioPlayState(3);
            }

            item.onAudioStateChange();

            // Only the first match is updated; returning here skips any later item with the same
            // URL.
            return;
        }
    }
}
