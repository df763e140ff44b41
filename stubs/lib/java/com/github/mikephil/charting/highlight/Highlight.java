// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.highlight.Highlight (not served by any registry).
package com.github.mikephil.charting.highlight;

/** A selected value: the entry's x (for pie charts, the slice index), its y and the data set index. */
public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mX == mX && h.mDataSetIndex == mDataSetIndex;
    }
}
