/*
 * NestedScrollView that takes a gesture away from its children once the finger has moved
 * vertically by more than the system touch slop since ACTION_DOWN, whatever the horizontal
 * movement. It compares raw screen coordinates, and all other cases fall back to the default
 * interception logic.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomNestScrollView extends NestedScrollView {
    private int lastRawX;
    private int lastRawY;
    private int touchSlop;

    public CustomNestScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomNestScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                int rawY = (int) ev.getRawY();
                // Example: with a slop of 16 px, a down at raw y 300 and a move to 320 gives 20 >
                // 16, so the event is intercepted and child views stop receiving the gesture.
                if (Math.abs(rawY - lastRawY) > touchSlop) {
                    return true;
                }
            }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
