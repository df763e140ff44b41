// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.Chart (not served by any registry):
// what bar and pie charts share - data, no-data text, description, legend, highlight and marker, animation.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates the shared base of the library's bar and pie charts. It holds the chart data, the
 * highlighted values and the legend layout. A gesture detector turns taps into highlight toggles,
 * and a 0-to-1 animation phase is run for subclasses to read while drawing. Subclasses supply hit
 * testing, marker positions and legend entries; calculateOffsets has to run before drawLegend,
 * because it fills the lists that drawLegend reads.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    /**
     * The default no-data text is empty in this stub, so drawNoData draws nothing until
     * setNoDataText is called, unlike MPAndroidChart, which starts with a "No chart data
     * available." message.
     */
    private String mNoDataText = "";
    /**
     * The default no-data colour is black in this stub, whereas MPAndroidChart draws that message
     * in an orange tone.
     */
    private int mNoDataTextColor = Color.BLACK;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;
    /** Animation progress, 0..1; the renderers scale values (bars) or angles (pies) by it. */
    protected float mPhaseY = 1f;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final GestureDetector mGestureDetector;
    private ValueAnimator mAnimator;

    // legend layout, worked out in calculateOffsets()
    private final List<String> mLegendLabels = new ArrayList<>();
    private final List<Integer> mLegendColors = new ArrayList<>();
    private final List<float[]> mLegendPositions = new ArrayList<>();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onDrag(distanceX, distanceY);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return onDoubleTapAt(e.getX(), e.getY());
            }
        });
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data; the no-data text shows until new data is set. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** Redraws after the data (and its bounds, see ChartData.notifyDataChanged) changed. */
    public void notifyDataSetChanged() {
        // This stub only redraws here, unlike MPAndroidChart, where this method is abstract and
        // each chart type recomputes its value range, axes, legend and offsets from the data
        // before redrawing.
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    /** Extra room around the chart content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    /** Highlights the given values; null removes every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    protected boolean isHighlighted(Highlight h) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight high : mIndicesToHighlight) {
            if (high.equalTo(h)) {
                return true;
            }
        }
        return false;
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing);
    }

    private void animate(int durationMillis, TimeInterpolator interpolator) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        if (interpolator != null) {
            mAnimator.setInterpolator(interpolator);
        } else {
            mAnimator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /** A tap toggles the highlight of the value under it. */
    protected void onTap(float x, float y) {
        if (!mHighlightPerTapEnabled || mData == null) {
            return;
        }
        Highlight h = getHighlightAt(x, y);
        if (h == null || isHighlighted(h)) {
            highlightValues(null);
        } else {
            highlightValues(new Highlight[]{h});
        }
    }

    protected boolean onDrag(float distanceX, float distanceY) {
        return false;
    }

    protected boolean onDoubleTapAt(float x, float y) {
        return false;
    }

    /** The value at a touch point, or null. */
    protected abstract Highlight getHighlightAt(float x, float y);

    /** Pixel position where the marker of a highlighted value is drawn. */
    protected abstract float[] getMarkerPosition(Highlight h);

    /** Legend entries: one label and colour each. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /**
     * Offsets (pixels: left, top, right, bottom) for the extra offsets and the legend, which is
     * laid out here.
     */
    protected float[] calculateOffsets() {
        float[] off = {dp(mExtraLeft), dp(mExtraTop), dp(mExtraRight), dp(mExtraBottom)};
        mLegendLabels.clear();
        mLegendColors.clear();
        mLegendPositions.clear();
        if (!mLegend.isEnabled() || mData == null) {
            return off;
        }
        collectLegendEntries(mLegendLabels, mLegendColors);
        if (mLegendLabels.isEmpty()) {
            return off;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        float form = dp(mLegend.getFormSize());
        float formToText = dp(3f);
        float xSpace = dp(mLegend.getXEntrySpace());
        float ySpace = dp(3f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = Math.max(form, fm.descent - fm.ascent);
        float xOff = dp(mLegend.getXOffset());
        float yOff = dp(mLegend.getYOffset());
        float width = getWidth();
        float height = getHeight();
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        boolean right = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        int n = mLegendLabels.size();
        float[] entryWidths = new float[n];
        for (int i = 0; i < n; i++) {
            String label = mLegendLabels.get(i);
            entryWidths[i] = form + (label == null || label.isEmpty() ? 0 : formToText + mTextPaint.measureText(label));
        }
        if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
            float maxRowWidth = Math.max(width - 2 * xOff, 1f);
            List<List<Integer>> rows = new ArrayList<>();
            List<Float> rowWidths = new ArrayList<>();
            List<Integer> row = new ArrayList<>();
            float rowWidth = 0;
            for (int i = 0; i < n; i++) {
                float add = (row.isEmpty() ? 0 : xSpace) + entryWidths[i];
                if (!row.isEmpty() && rowWidth + add > maxRowWidth) {
                    rows.add(row);
                    rowWidths.add(rowWidth);
                    row = new ArrayList<>();
                    rowWidth = 0;
                    add = entryWidths[i];
                }
                row.add(i);
                rowWidth += add;
            }
            rows.add(row);
            rowWidths.add(rowWidth);
            float legendHeight = rows.size() * lineHeight + (rows.size() - 1) * ySpace;
            float y = top ? yOff : height - yOff - legendHeight;
            for (int r = 0; r < rows.size(); r++) {
                float x = right ? width - xOff - rowWidths.get(r) : xOff;
                for (int i : rows.get(r)) {
                    mLegendPositions.add(new float[]{x, y, lineHeight});
                    x += entryWidths[i] + xSpace;
                }
                y += lineHeight + ySpace;
            }
            if (!mLegend.isDrawInsideEnabled()) {
                if (top) {
                    off[1] += legendHeight + yOff;
                } else {
                    off[3] += legendHeight + yOff;
                }
            }
        } else {
            float legendWidth = 0;
            for (float w : entryWidths) {
                legendWidth = Math.max(legendWidth, w);
            }
            float legendHeight = n * lineHeight + (n - 1) * ySpace;
            float x = right ? width - xOff - legendWidth : xOff;
            float y = top ? yOff : height - yOff - legendHeight;
            for (int i = 0; i < n; i++) {
                mLegendPositions.add(new float[]{x, y, lineHeight});
                y += lineHeight + ySpace;
            }
            if (!mLegend.isDrawInsideEnabled()) {
                if (right) {
                    off[2] += legendWidth + xOff;
                } else {
                    off[0] += legendWidth + xOff;
                }
            }
        }
        return off;
    }

    protected void drawLegend(Canvas canvas) {
        if (mLegendPositions.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float form = dp(mLegend.getFormSize());
        for (int i = 0; i < mLegendPositions.size(); i++) {
            float[] p = mLegendPositions.get(i);
            float centerY = p[1] + p[2] / 2;
            mFillPaint.setStyle(Paint.Style.FILL);
            mFillPaint.setColor(mLegendColors.get(i));
            canvas.drawRect(p[0], centerY - form / 2, p[0] + form, centerY + form / 2, mFillPaint);
            String label = mLegendLabels.get(i);
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, p[0] + form + dp(3f), centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) {
            return;
        }
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - dp(mDescription.getXOffset()),
                getHeight() - dp(mDescription.getYOffset()), mTextPaint);
    }

    protected void drawNoData(Canvas canvas) {
        if (mNoDataText == null || mNoDataText.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(12f));
        mTextPaint.setColor(mNoDataTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null || mData == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(h);
            if (pos == null || !mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    /** The text of a value: the data set's formatter's, or the number itself. */
    protected String formatValue(IDataSet<? extends Entry> set, float value, Entry e, int dataSetIndex) {
        if (set.getValueFormatter() != null) {
            return set.getValueFormatter().getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
        }
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
