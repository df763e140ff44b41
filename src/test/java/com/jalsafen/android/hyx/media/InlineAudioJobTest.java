/*
 * Checks inline audio playback as lisi in two lists: the circle list reached from the bottom menu,
 * and the discussion list of activity 101. playThenStop finds a recording's CircleAudioSeekBar by
 * its description and gives the cached file a duration. It then taps the bar twice, each time
 * waiting for the state on the bar's AttachBean and the thumb drawable to change together.
 * audioBar searches the view tree afresh on each call instead of keeping a view.
 */
package com.jalsafen.android.hyx.media;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.sdcard.SDCardManager;
import com.android.library.core.utils.MD5Util;
import com.jalsafen.android.hyx.AppRunner;
import com.jalsafen.android.hyx.EducationDetailActivity;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CircleAudioSeekBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/** Inline audio: a recording played in the circle list and in an activity's discussion list, its row showing playing, then stopped by a second tap. */
@RunWith(RobolectricTestRunner.class)
public class InlineAudioJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRunner.server();
    }

    @Test
    public void playsAndStopsInTheCircleList() throws Exception {
        Activity home = AppRunner.loginToHome("lisi", "Abc12345");
        ((ViewGroup) home.findViewById(R.id.bottom_menu)).getChildAt(1).performClick();
        playThenStop(home.getWindow().getDecorView(), "反思录音.mp3");
    }

    @Test
    public void playsAndStopsInTheDiscussionList() throws Exception {
        EducationDetailActivity detail = AppRunner.openDetail("lisi", "初中数学同课异构研讨");
        AppRunner.selectTab(detail, "活动讨论");
        playThenStop(detail.getWindow().getDecorView(), "重点说明.mp3");
    }

    /** Taps the recording's bar: it plays and shows the pause mark; a second tap pauses it and shows the play mark again. */
    private static void playThenStop(View screen, String name) throws Exception {
        AppRunner.waitFor(() -> audioBar(screen, name) != null, 10000);
        AttachBean audio = (AttachBean) audioBar(screen, name).getTag();
        // The bar plays from the audio cache, where the file is named by the MD5 of its URL; that
        // path gets a 65000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SDCardManager.getExtraCachePath("audio") + "/"
                + MD5Util.getMD5Code(audio.getUrl())), new ShadowMediaPlayer.MediaInfo(65000, 0));

        audioBar(screen, name).performClick();
        // Both conditions must hold at once: state 2 on the AttachBean and the pause drawable on
        // the seek bar.
        AppRunner.waitWithClock(() -> state(screen, name) == 2 && thumb(screen, name) == R.drawable.circle_record_small_pause, 10000);
        audioBar(screen, name).performClick();
        // After the second tap, the state is 3 and the play drawable is back.
        AppRunner.waitWithClock(() -> state(screen, name) == 3 && thumb(screen, name) == R.drawable.circle_record_small_play, 5000);
    }

    private static int state(View screen, String name) {
        // Read from the bar's tag, which is the AttachBean the row was bound with.
        return ((AttachBean) audioBar(screen, name).getTag()).getAudioPlayState();
    }

    private static int thumb(View screen, String name) {
        SeekBar seek = audioBar(screen, name).findViewById(R.id.audio_seekbar);
        // The shadow records which drawable resource the thumb was created from, and that
        // identifies the mark shown.
        return shadowOf(seek.getThumb()).getCreatedFromResId();
    }

    /** The bar of the named recording in a list on the screen, every row laid out. */
    private static CircleAudioSeekBar audioBar(View view, String name) {
        // A shown list is laid out before its children are searched, so rows not yet bound appear
        // in the tree.
        if (view instanceof RecyclerView && view.isShown()) {
            AppRunner.layout(view, 20000);
        }
        // Matches only a shown bar whose tag is an AttachBean with this description; hidden bars
        // are skipped.
        if (view instanceof CircleAudioSeekBar && view.isShown() && view.getTag() instanceof AttachBean
                && name.equals(((AttachBean) view.getTag()).getDescription())) {
            return (CircleAudioSeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, and the first match found is returned.
                CircleAudioSeekBar found = audioBar(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
