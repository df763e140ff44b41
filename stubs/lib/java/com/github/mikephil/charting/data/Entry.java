// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.Entry (not served by any registry).
package com.github.mikephil.charting.data;

/** One value of a data set: x, y and an object the caller attaches. */
public class Entry {
    private float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
