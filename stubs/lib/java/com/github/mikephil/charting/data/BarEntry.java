// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarEntry (not served by any registry).
package com.github.mikephil.charting.data;

/** One bar: its x position, its height and an attached object. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
