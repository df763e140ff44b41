// Stand-in for PhotoView (com.bm.library.PhotoView, bm-x PhotoView; not served by any registry): an ImageView
// that, once enable() is called, shows its image fitted to the view and lets the user zoom it (pinch or
// double tap, up to the maximum scale) and move it while zoomed. Taps and long presses still reach the
// view's click and long-click listeners.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoom and pan in this stub apply at once: there is no fling after a drag, no rotation and no
 * animated zoom, unlike bm-x PhotoView, which offers these.
 */
public class PhotoView extends ImageView {
    private boolean mEnabled = false;
    private float mMaxScale = 2.5f;
    /** User zoom on top of the fitted image (1 = fitted) and the image matrix made from it. */
    private float mScale = 1f;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mUserMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = mScale > 1f ? 1f : Math.min(2f, mMaxScale);
                scaleBy(target / mScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1f) {
                    return false;
                }
                mUserMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(mScale * factor, mMaxScale));
                scaleBy(target / mScale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Turns zooming and moving on. */
    public void enable() {
        mEnabled = true;
        setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    /** Largest zoom, as a multiple of the fitted size. */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        if (mScale > mMaxScale) {
            scaleBy(mMaxScale / mScale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mEnabled) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEnabled) {
            resetMatrix();
        }
    }

    private void resetMatrix() {
        mScale = 1f;
        mUserMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        mScale *= factor;
        mUserMatrix.postScale(factor, factor, focusX, focusY);
        if (mScale <= 1f) {
            mScale = 1f;
            mUserMatrix.reset();
        }
        applyMatrix();
    }

    /** Keeps the zoomed image covering the view (or centred where it is smaller) and shows it. */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mUserMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float width = getWidth();
            float height = getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            mUserMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // while zoomed the image, not the pager around it, takes the drags
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
