package com.android.library.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five-pointed stars, drawn in code. Touching or dragging across the row selects every
 * star up to the finger; the mark is the number of stars selected, from 0 to the star count.
 */
public class RatingStarBar extends View {

    private static final int SELECTED_COLOR = 0xFFFFB400;
    private static final int UNSELECTED_COLOR = 0xFFD8D8D8;

    private int starCount = 5;
    private float mark;
    private OnStarChangeListener onStarChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingStarBar(Context context) {
        super(context);
    }

    public RatingStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingStarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height of one star cell, and its width: the stars are square cells side by side.
     */
    private float getStarSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = starCount > 0 ? (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) starCount : 0;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed size, a star is 30dp wide and high.
        int defaultStar = (int) (30 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultStar * starCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultStar + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        float radius = size * 0.45f;
        float centerY = getPaddingTop() + size / 2;
        for (int i = 0; i < starCount; i++) {
            float centerX = getPaddingLeft() + size * i + size / 2;
            buildStar(centerX, centerY, radius);
            paint.setColor(i < mark ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawPath(starPath, paint);
        }
    }

    private void buildStar(float centerX, float centerY, float radius) {
        starPath.reset();
        float innerRadius = radius * 0.382f;
        for (int point = 0; point < 10; point++) {
            double angle = Math.toRadians(-90 + point * 36);
            float r = point % 2 == 0 ? radius : innerRadius;
            float x = (float) (centerX + r * Math.cos(angle));
            float y = (float) (centerY + r * Math.sin(angle));
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = getStarSize();
                if (size <= 0) {
                    return true;
                }
                // A touch anywhere on a star selects it, so the mark is 1 to the star count.
                int stars = (int) ((event.getX() - getPaddingLeft()) / size) + 1;
                setMark(Math.max(1, Math.min(starCount, stars)));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Tells the listener only when the mark changes.
     */
    private void setMark(float newMark) {
        if (newMark == mark) {
            return;
        }
        mark = newMark;
        invalidate();
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(mark);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    /**
     * Sets how many stars the row has and clears the mark.
     */
    public void setStarCount(int starCount) {
        this.starCount = Math.max(0, starCount);
        this.mark = 0;
        requestLayout();
        invalidate();
    }

    public interface OnStarChangeListener {

        /**
         * The new mark, the number of stars selected.
         */
        void onStarChange(float mark);
    }
}
