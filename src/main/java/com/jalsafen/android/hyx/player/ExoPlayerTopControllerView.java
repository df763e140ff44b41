/*
 * Single-line title bar whose fade is driven from outside; ExoPlayerView shows it and hides it
 * whenever the controls change visibility.
 */
package com.jalsafen.android.hyx.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar at the top of the video that shows its title, faded in and out with the controls.
 */
public class ExoPlayerTopControllerView extends FrameLayout {

    private static final long ANIMATION_DURATION = 250;

    private TextView titleView;

    public ExoPlayerTopControllerView(Context context) {
        this(context, null);
    }

    public ExoPlayerTopControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerTopControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        titleView.setSingleLine(true);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void showAnimated() {
        // Cancelling first stops a fade-out still in progress from ending with its GONE after this
        // fade-in, because an end action does not run on cancel.
        animate().cancel();
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
    }

    public void hideAnimated() {
        animate().cancel();
        // The bar stays visible while alpha falls to 0, then turns GONE so it no longer takes
        // touches or layout.
        animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction(() -> setVisibility(View.GONE)).start();
    }
}
