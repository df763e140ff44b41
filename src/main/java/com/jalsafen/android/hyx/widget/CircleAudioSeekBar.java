/*
 * Compact audio playback row. It inflates a disabled SeekBar and a time label in onFinishInflate,
 * then redraws them whenever setTag receives an AttachBean. The tag is the only input: total and
 * progress values drive the bar, the play state picks the thumb icon, and the current position is
 * shown as minutes and seconds. The child views exist only after inflation, so setTag must be
 * called after onFinishInflate, which runs for views inflated from XML.
 */
package com.jalsafen.android.hyx.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.library.core.bean.AttachBean;
import com.jalsafen.android.hyx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CircleAudioSeekBar extends LinearLayout {

    private SeekBar progressBar;
    private TextView timeText;
    /**
     * Kept for loading the thumb drawables in setTag.
     */
    private Context context;


    public CircleAudioSeekBar(Context context) {
        super(context);
        this.context = context;
    }

    public CircleAudioSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public CircleAudioSeekBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    @TargetApi(21)
    public CircleAudioSeekBar(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.circle_audio_seekbar, this, false);
        progressBar = view.findViewById(R.id.audio_seekbar);
        timeText = view.findViewById(R.id.tv_time);
        // Disabled so the user cannot drag the bar; progress changes only through setTag.
        progressBar.setEnabled(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(view, params);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof AttachBean) {
            AttachBean bean = (AttachBean) tag;
            progressBar.setMax(bean.getTotal());
            progressBar.setProgress(bean.getCurrent());
            // Play state 2 shows the pause thumb; every other state shows the play thumb.
            progressBar.setThumb(bean.getAudioPlayState() == 2 ? ContextCompat.getDrawable(context, R.drawable.circle_record_small_pause) : ContextCompat.getDrawable(context, R.drawable.circle_record_small_play));
            // This second setProgress replaces the value taken from getCurrent, so the bar shows
            // getAudioPlayProgress against the getTotal maximum.
            progressBar.setProgress(bean.getAudioPlayProgress());
            // getCurrent is read as milliseconds and formatted in UTC so no local offset is added;
            // for example, 75000 becomes 01:15.
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeString = format.format(new Date(bean.getCurrent()));
            timeText.setText(timeString);
        } else {
            // Any other tag, including null, resets the thumb and progress but leaves the maximum
            // and the time text unchanged.
            progressBar.setThumb(ContextCompat.getDrawable(context, R.drawable.circle_record_small_play));
            progressBar.setProgress(0);
        }
    }
}
