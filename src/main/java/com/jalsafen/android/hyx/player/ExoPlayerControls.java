/*
 * Bottom bar that drives a VideoView and mirrors it: the play button and seek bar act on the
 * video, and updateProgress reads duration, position and play state back into the bar, the time
 * text and the icon. While the bar is shown, a runnable refreshes it every half second; show
 * starts that loop, and hide or detaching stops it. setVideoView must come first, since each
 * action returns early while the video is null. Visibility changes go to the listener so a host
 * can move other views along with the bar.
 */
package com.jalsafen.android.hyx.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * The bottom bar of the video: play/pause, the position bar and the times. It follows the
 * VideoView it is given and tells its ControlVisibilityListener when it is shown or hidden.
 */
public class ExoPlayerControls extends LinearLayout {

    /**
     * Refresh period in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private ImageButton playButton;
    private SeekBar seekBar;
    private TextView timeView;
    private VideoView videoView;
    private ControlVisibilityListener visibilityListener;

    /**
     * Reschedules itself only while visible, so a hidden bar gets one last update and then stops
     * polling.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (getVisibility() == View.VISIBLE) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public ExoPlayerControls(Context context) {
        this(context, null);
    }

    public ExoPlayerControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#80000000"));
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> togglePlay());
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. setProgress in updateProgress also lands here with
                // fromUser false, and that must not seek the video back.
                if (fromUser && videoView != null) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        timeView.setPadding(padding, 0, padding, 0);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the bar take whatever space the button and time leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setControlVisibilityListener(ControlVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // Refreshes at once so the icon switches without waiting for the next tick.
        updateProgress();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Removing before posting keeps a single loop when show is called repeatedly.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        if (visibilityListener != null) {
            visibilityListener.onControlVisibilityChanged(View.VISIBLE);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        removeCallbacks(progressRunnable);
        if (visibilityListener != null) {
            visibilityListener.onControlVisibilityChanged(View.GONE);
        }
    }

    public void updateProgress() {
        if (videoView == null) {
            return;
        }
        // VideoView reports a negative duration before it is prepared; clamping to 0 keeps the
        // seek bar's max valid.
        int duration = Math.max(videoView.getDuration(), 0);
        int position = videoView.getCurrentPosition();
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeView.setText(formatTime(position) + "/" + formatTime(duration));
        playButton.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static String formatTime(int millis) {
        // Example: 125000 ms is 125 s, which gives "02:05". Minutes are not wrapped at 60, so
        // 3725000 ms gives "62:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep polling a detached view.
        removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    public interface ControlVisibilityListener {
        void onControlVisibilityChanged(int visibility);
    }
}
