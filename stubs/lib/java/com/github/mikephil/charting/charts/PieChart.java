// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.PieChart (not served by any registry):
// draws the slices of its data set with values and labels (inside, or outside on value lines), the hole
// with its centre text, highlight and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawEntryLabels = true;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    // geometry of the last draw, used for taps and markers
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float[] mStartAngles = new float[0];
    private float[] mSweepAngles = new float[0];

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are handed to the formatters as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** Centre text size, in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** Kept for the callers; the pie is not turned by touch. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Hole radius, in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    /** Radius of the half transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // A tap inside the hole gives no highlight in this stub, while the library's pie
        // highlighter checks only the outer radius, so there a tap in the hole still picks the
        // slice at that angle.
        if (mRadius <= 0 || distance > mRadius
                || (mDrawHole && distance < mRadius * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0; i < mStartAngles.length; i++) {
            float rel = ((angle - mStartAngles[i]) % 360f + 360f) % 360f;
            if (rel <= mSweepAngles[i]) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        int i = (int) h.getX();
        if (i < 0 || i >= mStartAngles.length) {
            return null;
        }
        double mid = Math.toRadians(mStartAngles[i] + mSweepAngles[i] / 2f);
        // Without a hole the marker sits at 0.7 of the radius here, while the library pulls it in
        // by 3.6 tenths of the radius, to 0.64; with a hole both use the middle of the ring.
        float r = mRadius * (mDrawHole ? (1f + mHoleRadiusPercent / 100f) / 2f : 0.7f);
        return new float[]{(float) (mCenterX + r * Math.cos(mid)), (float) (mCenterY + r * Math.sin(mid))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            mStartAngles = new float[0];
            mSweepAngles = new float[0];
            drawNoData(canvas);
            return;
        }
        float[] off = calculateOffsets();
        mViewPortHandler.restrainViewPort(getWidth(), getHeight(), off[0], off[1], off[2], off[3]);
        RectF content = mViewPortHandler.getContentRect();
        mCenterX = content.centerX();
        mCenterY = content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2f;
        boolean valuesOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelsOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        if ((valuesOutside && set.isDrawValuesEnabled()) || (labelsOutside && mDrawEntryLabels)) {
            // leave room for the value lines and the text at their ends
            radius = radius / (1f + set.getValueLinePart1Length()) * 0.8f;
        }
        radius -= dp(set.getSelectionShift());
        mRadius = Math.max(radius, 0f);

        int count = set.getEntryCount();
        float total = mData.getYValueSum();
        mStartAngles = new float[count];
        mSweepAngles = new float[count];
        float angle = mRotationAngle;
        for (int i = 0; i < count; i++) {
            float value = Math.abs(set.getEntryForIndex(i).getY());
            mStartAngles[i] = angle;
            mSweepAngles[i] = total == 0 ? 0 : value / total * 360f * mPhaseY;
            angle += mSweepAngles[i];
        }

        drawSlices(canvas, set);
        drawHole(canvas);
        drawValuesAndLabels(canvas, set, total);
        drawCenterText(canvas);
        drawMarkers(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawSlices(Canvas canvas, PieDataSet set) {
        float holeRadius = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        mFillPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mSweepAngles.length; i++) {
            float sweep = mSweepAngles[i];
            if (sweep <= 0) {
                continue;
            }
            float r = isHighlighted(new Highlight(i, 0, 0)) ? mRadius + dp(set.getSelectionShift()) : mRadius;
            float gap = set.getSliceSpace() > 0 && mSweepAngles.length > 1
                    ? (float) Math.toDegrees(dp(set.getSliceSpace()) / r) : 0f;
            float start = mStartAngles[i] + gap / 2f;
            float drawSweep = Math.max(sweep - gap, 0f);
            mFillPaint.setColor(set.getColor(i));
            mPath.reset();
            RectF outer = new RectF(mCenterX - r, mCenterY - r, mCenterX + r, mCenterY + r);
            if (drawSweep >= 360f) {
                mPath.addCircle(mCenterX, mCenterY, r, Path.Direction.CW);
                if (holeRadius > 0) {
                    mPath.addCircle(mCenterX, mCenterY, holeRadius, Path.Direction.CCW);
                }
            } else if (holeRadius > 0) {
                RectF inner = new RectF(mCenterX - holeRadius, mCenterY - holeRadius,
                        mCenterX + holeRadius, mCenterY + holeRadius);
                mPath.arcTo(outer, start, drawSweep);
                mPath.arcTo(inner, start + drawSweep, -drawSweep);
                mPath.close();
            } else {
                mPath.moveTo(mCenterX, mCenterY);
                mPath.arcTo(outer, start, drawSweep);
                mPath.close();
            }
            canvas.drawPath(mPath, mFillPaint);
        }
    }

    private void drawHole(Canvas canvas) {
        if (!mDrawHole) {
            return;
        }
        // Only the translucent ring is painted in this stub, so the hole shows whatever lies
        // behind the view, where the library fills the hole with its hole colour, white unless
        // set.
        float hole = mRadius * mHoleRadiusPercent / 100f;
        float transparent = mRadius * mTransparentCircleRadiusPercent / 100f;
        if (transparent > hole) {
            mFillPaint.setColor(Color.argb(100, 255, 255, 255));
            mFillPaint.setStyle(Paint.Style.STROKE);
            mFillPaint.setStrokeWidth(transparent - hole);
            canvas.drawCircle(mCenterX, mCenterY, (transparent + hole) / 2f, mFillPaint);
            mFillPaint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawValuesAndLabels(Canvas canvas, PieDataSet set, float total) {
        boolean drawValues = set.isDrawValuesEnabled() && set.getValueTextSize() > 0;
        float holeRadius = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float fixedColumn = mRadius * (1f + set.getValueLinePart1Length() + set.getValueLinePart2Length());
        for (int i = 0; i < mSweepAngles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = mUsePercentValues && total != 0 ? Math.abs(e.getY()) / total * 100f : e.getY();
            String valueText = drawValues ? formatValue(set, value, e, 0) : null;
            String label = mDrawEntryLabels ? e.getLabel() : null;
            boolean hasValue = valueText != null && !valueText.isEmpty();
            boolean hasLabel = label != null && !label.isEmpty();
            if (!hasValue && !hasLabel) {
                continue;
            }
            double mid = Math.toRadians(mStartAngles[i] + mSweepAngles[i] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            boolean valueOut = hasValue && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean labelOut = hasLabel && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if (valueOut || labelOut) {
                float r1 = mRadius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = mRadius * (1f + set.getValueLinePart1Length());
                float x1 = mCenterX + r1 * cos;
                float y1 = mCenterY + r1 * sin;
                float x2 = mCenterX + r2 * cos;
                float y2 = mCenterY + r2 * sin;
                boolean rightSide = cos >= 0;
                float x3 = set.isValueLineVariableLength()
                        ? x2 + (rightSide ? 1 : -1) * mRadius * set.getValueLinePart2Length()
                        : mCenterX + (rightSide ? 1 : -1) * fixedColumn;
                if (set.getValueLineWidth() > 0) {
                    mLinePaint.setStyle(Paint.Style.STROKE);
                    mLinePaint.setStrokeWidth(dp(set.getValueLineWidth()));
                    mLinePaint.setColor(set.getValueLineColor());
                    canvas.drawLine(x1, y1, x2, y2, mLinePaint);
                    canvas.drawLine(x2, y2, x3, y2, mLinePaint);
                }
                mTextPaint.setTextAlign(rightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float tx = x3 + (rightSide ? 1 : -1) * dp(2f);
                float baseline = y2 - (fm.ascent + fm.descent) / 2;
                if (valueOut && labelOut) {
                    drawText(canvas, valueText, tx, baseline - lineHeight / 2, set.getValueTextColor());
                    // Outside labels take the value text colour here, while the library draws
                    // entry labels, inside or outside, with its entry-label paint, white unless
                    // set.
                    drawText(canvas, label, tx, baseline + lineHeight / 2, set.getValueTextColor());
                } else if (valueOut) {
                    drawText(canvas, valueText, tx, baseline, set.getValueTextColor());
                } else {
                    drawText(canvas, label, tx, baseline, set.getValueTextColor());
                }
            }
            boolean valueIn = hasValue && !valueOut;
            boolean labelIn = hasLabel && !labelOut;
            if (valueIn || labelIn) {
                // Without a hole, text sits at 0.7 of the radius here, while the library places it
                // at 0.64 of the radius, as it does for the marker.
                float r = holeRadius > 0 ? (mRadius + holeRadius) / 2f : mRadius * 0.7f;
                float x = mCenterX + r * cos;
                float baseline = mCenterY + r * sin - (fm.ascent + fm.descent) / 2;
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                if (valueIn && labelIn) {
                    drawText(canvas, valueText, x, baseline - lineHeight / 2, set.getValueTextColor());
                    drawText(canvas, label, x, baseline + lineHeight / 2, Color.WHITE);
                } else if (valueIn) {
                    drawText(canvas, valueText, x, baseline, set.getValueTextColor());
                } else {
                    drawText(canvas, label, x, baseline, Color.WHITE);
                }
            }
        }
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color) {
        mTextPaint.setColor(color);
        canvas.drawText(text, x, y, mTextPaint);
    }

    private void drawCenterText(Canvas canvas) {
        if (!mDrawHole || !mDrawCenterText || mCenterText.length() == 0) {
            return;
        }
        float hole = mRadius * mHoleRadiusPercent / 100f;
        int width = (int) Math.max(1f, hole * 2f * 0.9f);
        mCenterTextPaint.setTextSize(dp(mCenterTextSize));
        mCenterTextPaint.setColor(Color.BLACK);
        StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        int save = canvas.save();
        canvas.translate(mCenterX - width / 2f, mCenterY - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }
}
