// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.BarChart (not served by any registry):
// draws the bars of its data sets with x and y axes, values, grid lines, highlight and marker; drag and
// horizontal zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(true);
    private final YAxis mAxisRight = new YAxis(false);
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragEnabled = true;
    private int mMaxVisibleCount = 100;
    private boolean mDrawGridBackground = false;
    /** Horizontal zoom (1 = all bars fit) and how far the zoomed content is scrolled, in pixels. */
    private float mScaleX = 1f;
    private float mTransX = 0f;
    private final ScaleGestureDetector mScaleDetector;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled && !mPinchZoom) {
                    return false;
                }
                zoom(detector.getScaleFactor(), 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    /** Kept for the callers; this chart zooms horizontally only. */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Values are drawn only while fewer entries than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Zooms by scaleX around the pixel x (the scale never goes below 1, where all bars fit).
     * scaleY and y are accepted for the callers; the zoom is horizontal only.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float newScale = Math.max(1f, mScaleX * scaleX);
        float contentX = x - mViewPortHandler.contentLeft();
        mTransX = (mTransX + contentX) * (newScale / mScaleX) - contentX;
        mScaleX = newScale;
        clampTranslation();
        invalidate();
    }

    @Override
    public void clear() {
        // Resetting zoom and scroll here goes beyond MPAndroidChart, whose clear() drops the data
        // and highlights but leaves the viewport's zoom and translation as they were.
        mScaleX = 1f;
        mTransX = 0f;
        super.clear();
    }

    private void clampTranslation() {
        float max = mViewPortHandler.contentWidth() * (mScaleX - 1f);
        mTransX = Math.max(0f, Math.min(mTransX, Math.max(0f, max)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchEnabled && mData != null) {
            mScaleDetector.onTouchEvent(event);
            if (mScaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean onDrag(float distanceX, float distanceY) {
        if (!mDragEnabled || mScaleX <= 1f) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        mTransX += distanceX;
        clampTranslation();
        invalidate();
        return true;
    }

    @Override
    protected boolean onDoubleTapAt(float x, float y) {
        if (!mDoubleTapToZoomEnabled || !mScaleXEnabled) {
            return false;
        }
        zoom(1.4f, 1.4f, x, y);
        return true;
    }

    private float xToPixel(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mViewPortHandler.contentLeft()
                + (x - mXAxis.mAxisMinimum) / range * mViewPortHandler.contentWidth() * mScaleX - mTransX;
    }

    private float pixelToX(float px) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mXAxis.mAxisMinimum
                + (px + mTransX - mViewPortHandler.contentLeft()) / (mViewPortHandler.contentWidth() * mScaleX) * range;
    }

    private float yToPixel(float y) {
        float range = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
        return mViewPortHandler.contentBottom() - (y - mAxisLeft.mAxisMinimum) / range * mViewPortHandler.contentHeight();
    }

    private float yToPixel(YAxis axis, float y) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return mViewPortHandler.contentBottom() - (y - axis.mAxisMinimum) / range * mViewPortHandler.contentHeight();
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        if (mData == null || !mViewPortHandler.isInBounds(x, y)) {
            return null;
        }
        float xValue = pixelToX(x);
        float half = mData.getBarWidth() / 2f;
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // A tap picks only a bar whose width it falls within, taking the first data set
                // that has one. MPAndroidChart instead finds the entry with the closest x value,
                // so there a tap in the gap between two bars still highlights the nearer one.
                if (Math.abs(e.getX() - xValue) <= half) {
                    return new Highlight(e.getX(), e.getY(), d);
                }
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        return new float[]{xToPixel(h.getX()), yToPixel(h.getY() * mPhaseY)};
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        float[] off = calculateOffsets();
        float barWidth = mData.getBarWidth();
        // The x range always takes in half a bar on each side. MPAndroidChart does this only after
        // setFitBars(true); by default its range runs from the first to the last x, so the outer
        // bars are cut in half.
        mXAxis.computeAxis(mData.getXMin() - barWidth / 2f, mData.getXMax() + barWidth / 2f);
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mAxisLeft.computeAxis(yMin, yMax);
        mAxisRight.computeAxis(yMin, yMax);

        // room for the axis labels
        off[0] += yLabelRoom(mAxisLeft);
        off[2] += yLabelRoom(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float room = fm.descent - fm.ascent + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                off[3] += room;
            } else {
                off[1] += room;
            }
        }
        off[1] += dp(4f);
        off[2] += dp(4f);
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), off[0], off[1], off[2], off[3]);
        clampTranslation();
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mFillPaint);
        }
        drawGridLines(canvas, content);

        int save = canvas.save();
        canvas.clipRect(content);
        drawBars(canvas, content);
        canvas.restoreToCount(save);

        drawAxisLines(canvas, content);
        drawXLabels(canvas, content);
        drawYLabels(canvas, content, mAxisLeft);
        drawYLabels(canvas, content, mAxisRight);
        drawValues(canvas, content);
        drawMarkers(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private float yLabelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0f;
        for (float v : axis.mEntries) {
            max = Math.max(max, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return max + 2 * dp(axis.getXOffset());
    }

    private void drawGridLines(Canvas canvas, RectF content) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            for (float v : mXAxis.mEntries) {
                float px = xToPixel(v);
                if (px >= content.left && px <= content.right) {
                    canvas.drawLine(px, content.top, px, content.bottom, mLinePaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(axis.getGridColor());
                for (float v : axis.mEntries) {
                    float py = yToPixel(axis, v);
                    if (py >= content.top && py <= content.bottom) {
                        canvas.drawLine(content.left, py, content.right, py, mLinePaint);
                    }
                }
            }
        }
    }

    private void drawBars(Canvas canvas, RectF content) {
        float half = mData.getBarWidth() / 2f;
        float zero = yToPixel(0f);
        mFillPaint.setStyle(Paint.Style.FILL);
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getX() - half);
                float right = xToPixel(e.getX() + half);
                if (right < content.left || left > content.right) {
                    continue;
                }
                if (mDrawBarShadow) {
                    // The shadow is always this grey here, and a data set's own bar shadow colour
                    // is not read. In MPAndroidChart the shadow takes that colour, which defaults
                    // to this same grey.
                    mFillPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, mFillPaint);
                }
                float top = yToPixel(e.getY() * mPhaseY);
                mFillPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), mFillPaint);
                if (isHighlighted(new Highlight(e.getX(), e.getY(), d))) {
                    // The highlight is always black at alpha 120 here. MPAndroidChart draws it in
                    // the data set's highlight colour and alpha, whose bar defaults are that same
                    // black and 120, so a set that changes them looks different in this stub.
                    mFillPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), mFillPaint);
                }
            }
        }
    }

    private void drawAxisLines(Canvas canvas, RectF content) {
        mLinePaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mLinePaint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + dp(mXAxis.getYOffset()) / 2 - fm.ascent
                : content.top - dp(mXAxis.getYOffset()) / 2 - fm.descent;
        float[] entries = mXAxis.mEntries;
        for (int i = 0; i < entries.length; i++) {
            float px = xToPixel(entries[i]);
            if (px < content.left - 1 || px > content.right + 1) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(entries[i]);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float width = mTextPaint.measureText(label);
            float x = px - width / 2;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(0f, Math.min(x, getWidth() - width));
            }
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, y, mTextPaint);
        }
    }

    private void drawYLabels(Canvas canvas, RectF content, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (axis.isLeft()) {
            mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? content.left - dp(axis.getXOffset()) : content.left + dp(axis.getXOffset());
        } else {
            mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? content.right + dp(axis.getXOffset()) : content.right - dp(axis.getXOffset());
        }
        for (float v : axis.mEntries) {
            float py = yToPixel(axis, v);
            if (py < content.top - 1 || py > content.bottom + 1) {
                continue;
            }
            canvas.drawText(axis.getFormattedLabel(v), x, py - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    private void drawValues(Canvas canvas, RectF content) {
        int visible = 0;
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float px = xToPixel(set.getEntryForIndex(i).getX());
                if (px >= content.left && px <= content.right) {
                    visible++;
                }
            }
        }
        if (visible >= mMaxVisibleCount) {
            return;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int d = 0; d < mData.getDataSetCount(); d++) {
            IBarDataSet set = mData.getDataSetByIndex(d);
            if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0) {
                continue;
            }
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX());
                if (xToPixel(e.getX() + half) < content.left || xToPixel(e.getX() - half) > content.right) {
                    continue;
                }
                float top = yToPixel(e.getY() * mPhaseY);
                boolean positive = e.getY() >= 0;
                float y;
                if (mDrawValueAboveBar) {
                    y = positive ? top - dp(4.5f) : top + dp(4.5f) - fm.ascent;
                } else {
                    y = positive ? top + dp(4.5f) - fm.ascent : top - dp(4.5f);
                }
                String text = formatValue(set, e.getY(), e, d);
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, px, y, mTextPaint);
                }
            }
        }
    }
}
