/*
 * Text view that shows at most collapsedLines lines of long text and switches between that and
 * unlimited lines when clicked. setJustifyText sets the text with no line limit, then enables
 * toggling and collapses the text only when the reported line count exceeds collapsedLines.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Expand TextView
 * 展开TextView
 */

public class ExpandTextView extends AppCompatTextView {

    private int fullMaxLines = Integer.MAX_VALUE;
    private int collapsedLines = 5;
    private boolean expanded;
    private boolean canExpand;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Clicks are ignored until setJustifyText has found more than collapsedLines lines.
        setOnClickListener(v -> {
            if (!canExpand) {
                return;
            }
            if (!expanded) {
                setMaxLines(Integer.MAX_VALUE);
                expanded = true;
            } else {
                setMaxLines(collapsedLines);
                expanded = false;
            }
        });
    }

    public void setJustifyText(CharSequence text) {
        setMaxLines(fullMaxLines);
        setText(text);
        invalidate();
        // Relies on getLineCount right after setText; TextView reports 0 lines while it has no
        // layout yet.
        if (getLineCount() > collapsedLines) {
            expanded = false;
            canExpand = true;
            setMaxLines(collapsedLines);
        }
    }
}
