// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieEntry (not served by any registry).
package com.github.mikephil.charting.data;

/** One slice: its value, its label and an attached object. */
public class PieEntry extends Entry {
    private final String mLabel;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        mLabel = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }
}
