package com.jalsafen.android.hyx.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The box in the middle of the video that shows what a drag changes (brightness or volume) and its
 * level, for a moment after each change.
 */
public class ExoPlayerCenterControllerView extends FrameLayout {

    private static final long SHOW_DURATION = 1000;

    private ImageView iconView;
    private TextView textView;
    private final Runnable hideRunnable = () -> setVisibility(View.GONE);

    public ExoPlayerCenterControllerView(Context context) {
        this(context, null);
    }

    public ExoPlayerCenterControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerCenterControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.parseColor("#80000000"));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        box.addView(iconView);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
    }

    /**
     * Shows the icon and the text, and hides them again one second after the last call.
     */
    public void showGesture(int iconRes, String text) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
        setVisibility(View.VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_DURATION);
    }
}
