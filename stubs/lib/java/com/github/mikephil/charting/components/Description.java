// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description (not served by any registry).
package com.github.mikephil.charting.components;

/** Text drawn in the bottom right corner of a chart, moved in by the x and y offsets. */
public class Description extends ComponentBase {
    private String mText = "";

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
