/*
 * Builds the player's layers in code: a black frame, the VideoView filling it, the title bar at
 * the top and the controls at the bottom. The controls get the VideoView and a listener that fades
 * the title with them, so callers drive both through getControls().show() or hide(). Every touch
 * is consumed here, and lifting the finger toggles the controls.
 */
package com.jalsafen.android.hyx.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The video surface (a VideoView) with its title bar on top and its controls at the bottom. A tap
 * shows or hides the title and the controls.
 */
public class ExoPlayerView extends FrameLayout {

    private VideoView videoView;
    private ExoPlayerTopControllerView topControllerView;
    private ExoPlayerControls controls;

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        // Children are drawn in the order added, so the two bars added after the video sit over
        // it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        topControllerView = new ExoPlayerTopControllerView(context);
        topControllerView.setBackgroundColor(Color.parseColor("#80000000"));
        addView(topControllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        controls = new ExoPlayerControls(context);
        controls.setVideoView(videoView);
        controls.setControlVisibilityListener(visibility -> {
            if (visibility == View.VISIBLE) {
                topControllerView.showAnimated();
            } else {
                topControllerView.hideAnimated();
            }
        });
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        topControllerView.setTitle(title);
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public ExoPlayerControls getControls() {
        return controls;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Returning true for every event keeps the gesture here so its ACTION_UP arrives; only
            // the lift toggles.
            if (controls.getVisibility() == View.VISIBLE) {
                controls.hide();
            } else {
                controls.show();
            }
        }
        return true;
    }
}
