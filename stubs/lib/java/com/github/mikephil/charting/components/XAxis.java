// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.XAxis (not served by any registry).
package com.github.mikephil.charting.components;

/** The horizontal axis of a bar chart. */
public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping = false;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Keeps the first and last label inside the chart instead of centring them on their value. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }
}
