/*
 * AppCompatEditText subclass that adds no behavior; its three constructors only pass their
 * arguments to the matching superclass constructors, so it can be created from code or XML.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
