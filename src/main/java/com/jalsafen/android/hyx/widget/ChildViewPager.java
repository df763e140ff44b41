/*
 * Pager that by default stops its parent from intercepting touches. It lets the parent intercept
 * only when a drag runs more than swipeThreshold pixels past the first or last page.
 * dispatchTouchEvent records the down position and applies the current flag before passing the
 * event on. onTouchEvent recomputes the flag, so a change takes effect from the next event.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends SelectPagerView {

    private boolean disallowIntercept = true;// 不需要拦截事件
    private int downX;
    private int swipeThreshold = 200;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN; its x position is the reference point for measuring drag
        // distance.
        if (event.getAction() == 0) {
            this.downX = (int) event.getX();
        }

        this.getParent().requestDisallowInterceptTouchEvent(this.disallowIntercept);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.disallowIntercept = true;
        // Action 2 is ACTION_MOVE. Example: on the last page with downX 500, a move to x 250 gives
        // 250 > 200, so the parent may intercept; at x 350 the distance is 150 and it may not.
        if (event.getAction() == 2) {
            // let the parent take over when swiping past the first or last page
            if (this.downX - event.getX() > this.swipeThreshold && this.getCurrentItem() == this.getAdapter().getCount() - 1) {
                this.disallowIntercept = false;
            }

            if (event.getX() - this.downX > this.swipeThreshold && this.getCurrentItem() == 0) {
                this.disallowIntercept = false;
            }
        }
        return super.onTouchEvent(event);
    }
}
