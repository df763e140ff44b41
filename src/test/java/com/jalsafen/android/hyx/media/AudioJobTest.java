/*
 * Exercises audio in two places against the test server. A server audio file is opened in the
 * full-screen player and its duration label is checked. A recording is made on the circle publish
 * screen, uploaded as an attachment and played back in the attachment panel. Both rely on
 * ShadowMediaPlayer knowing a duration for the exact path the player opens, so that media info is
 * registered before playback starts. RecorderService is built by Robolectric and bound by hand.
 */
package com.jalsafen.android.hyx.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.library.core.PlayAudioActivity;
import com.android.library.core.audiorecord.RecorderService;
import com.android.library.core.bean.AttachBean;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.MD5Util;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.AttachCommonFragment;
import com.jalsafen.android.hyx.utils.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** an audio attachment played full screen, and a recording made, uploaded and played back in the attachment panel. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void playsFullScreen() throws Exception {
        String url = Screens.serverFile("talk.mp3", new byte[4000]);
        // The player reads the audio from the cache, where the file is named by the MD5 of its
        // URL, so this is the path given a duration.
        String cached = SDCardManager.getExtraCachePath("audio") + "/" + MD5Util.getMD5Code(url);
        // 65000 ms, which the duration label shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(65000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openAudioPlayer(host, new AttachBean(url, "talk.mp3", AttachBean.AttachType.Audio, null));
        Activity player = AppRunner.follow(host);
        assertEquals(PlayAudioActivity.class, player.getClass());
        TextView duration = player.findViewById(com.android.library.core.R.id.audio_duration_time);
        AppRunner.waitWithClock(() -> "01:05".equals(duration.getText().toString()), 10000);
    }

    @Test
    public void recordsUploadsAndPlaysBack() throws Exception {
        AppRunner.grantPermissions(Manifest.permission.RECORD_AUDIO);
        FragmentActivity publish = Screens.circlePublish("lisi");
        AttachCommonFragment panel = Screens.attachPanel(publish);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<RecorderService> recorder = Robolectric.buildService(RecorderService.class).create();
        // From here on, any bindService to RecorderService in the app gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecorderService.class), recorder.get().onBind(null));

        publish.findViewById(R.id.add_record).performClick();
        Screens.settle();
        publish.findViewById(R.id.circle_record_btn).performClick();
        Screens.settle();
        TextView label = publish.findViewById(R.id.circle_record_btn_text);
        // The first tap starts recording, and the label shows it.
        assertEquals("正在录音", label.getText().toString());
        String recordPath = AttachCommonFragment.getRecordPath(panel);
        // Writes 8000 bytes into the recording file, so there is a file of that size to upload
        // after stopping.
        try (FileOutputStream mic = new FileOutputStream(recordPath)) {
            mic.write(new byte[8000]);
        }
        publish.findViewById(R.id.circle_record_btn).performClick();
        Screens.settle();
        // Destroyed only after the second tap has stopped recording.
        recorder.destroy();

        // Starts any pending services on each poll so the upload can progress. The wait ends when
        // the panel holds exactly one attachment in state -14.
        AppRunner.waitWithClock(() -> {
            AppRunner.startServices();
            List<AttachBean> attaches = panel.getAttachList();
            return attaches.size() == 1 && attaches.get(0).getState() == -14;
        }, 15000);
        assertTrue(panel.getAttachList().get(0).getUrl().endsWith(".mp3"));
        // After the upload, the panel shows its play row.
        assertEquals(android.view.View.VISIBLE, publish.findViewById(R.id.circle_record_play_layout).getVisibility());

        // The recording plays from its local path, which is given 4000 ms here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recordPath), new ShadowMediaPlayer.MediaInfo(4000, 0));
        publish.findViewById(R.id.circle_record_play_btn).performClick();
        AppRunner.waitWithClock(() -> AttachCommonFragment.getAudioManager(panel).getState() == 2, 5000);
    }
}
