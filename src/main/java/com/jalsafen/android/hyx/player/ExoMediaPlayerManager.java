package com.jalsafen.android.hyx.player;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.android.library.core.utils.ToastUtils;

/**
 * Plays one video in an ExoPlayerView on the Android media player. It follows the host's
 * lifecycle: playback pauses with the host, goes on when the host resumes, and stops when the host
 * is destroyed.
 */
public class ExoMediaPlayerManager implements LifecycleObserver {

    private FragmentActivity activity;
    private Lifecycle lifecycle;
    private ExoPlayerView playerView;
    private VideoView videoView;
    /**
     * Whether the video was playing when the host paused, so resuming starts it again.
     */
    private boolean playOnResume;

    public ExoMediaPlayerManager(FragmentActivity activity, Lifecycle lifecycle, ExoPlayerView playerView) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        this.playerView = playerView;
        this.videoView = playerView.getVideoView();
        videoView.setOnPreparedListener(mp -> playerView.getControls().updateProgress());
        videoView.setOnCompletionListener(mp -> playerView.getControls().show());
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showToast(activity, "视频播放失败");
            playerView.getControls().show();
            return true;
        });
    }

    public void prepareMedia(Uri uri) {
        videoView.setVideoURI(uri);
        playerView.getControls().show();
    }

    /**
     * Starts the video, or pauses it while it plays. Before the host is resumed the start waits
     * for onResume.
     */
    public void clickPlayButton() {
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            playOnResume = !playOnResume;
            return;
        }
        playerView.getControls().togglePlay();
    }

    /**
     * Handles the media keys (play/pause, play, pause, headset button); other keys are left to
     * the caller.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    clickPlayButton();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (event.getAction() == KeyEvent.ACTION_DOWN && !videoView.isPlaying()) {
                    clickPlayButton();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (event.getAction() == KeyEvent.ACTION_DOWN && videoView.isPlaying()) {
                    clickPlayButton();
                }
                return true;
            default:
                return false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (playOnResume) {
            playOnResume = false;
            videoView.start();
            playerView.getControls().updateProgress();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (videoView.isPlaying()) {
            playOnResume = true;
            videoView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        videoView.stopPlayback();
        lifecycle.removeObserver(this);
    }
}
