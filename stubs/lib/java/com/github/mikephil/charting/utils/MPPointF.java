// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.MPPointF (not served by any registry).
package com.github.mikephil.charting.utils;

/** A point in pixels, used for marker offsets. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
