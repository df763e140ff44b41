/*
 * Opens the video player from a bare host activity twice: once for a seed video URL on the test
 * server with a title, and once for a path in the external cache. Each time it takes the VideoView
 * inside the player view and checks two things: the URI handed to the view equals the bean's
 * string, and playback has started. The first test also looks for the title among the visible
 * texts.
 */
package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.widget.VideoView;

import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.VideoPlayerActivity;
import com.jalsafen.android.hyx.player.ExoPlayerView;
import com.jalsafen.android.hyx.utils.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** a video attachment opened in the landscape player, which starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void playsVideo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the URL with PhotoViewJobTest's helper, so both tests read the same seed folder.
        String url = PhotoViewJobTest.file("lesson101.mp4");
        // This bean carries the title 第一课, which the player must show on screen.
        Navigator.openVideoPlayer(host, new AttachBean(url, "第一课", AttachBean.AttachType.Video, null));
        Activity player = AppRunner.follow(host);
        assertEquals(VideoPlayerActivity.class, player.getClass());
        VideoView video = ((ExoPlayerView) player.findViewById(R.id.player_view)).getVideoView();
        // The shadow keeps the URI string as it was set, so this is plain string equality with the
        // URL.
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertTrue(AppRunner.visibleTexts(player.getWindow().getDecorView()).contains("第一课"));
    }

    /** A resource already downloaded plays from its local copy (the bean has a path, no URL). */
    @Test
    public void playsDownloadedCopy() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No file is written at this path; the assertions cover only what the player hands the
        // view.
        String path = host.getExternalCacheDir() + "/lesson101.mp4";
        Navigator.openVideoPlayer(host, new AttachBean(path, "lesson101.mp4", AttachBean.AttachType.Video));
        Activity player = AppRunner.follow(host);
        VideoView video = ((ExoPlayerView) player.findViewById(R.id.player_view)).getVideoView();
        assertEquals(path, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
