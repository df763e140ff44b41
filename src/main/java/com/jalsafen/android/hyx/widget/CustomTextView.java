/*
 * Text view that, when its first styleable attribute enables selection, sends all touches to a
 * GestureDetector instead of the normal text handling. A long press tints the background and opens
 * a two-item dialog. The first item copies the trimmed text to the clipboard and shows a toast;
 * cancelling or dismissing the dialog clears the tint. A single tap is forwarded as a click to the
 * parent view, and without the attribute the view behaves as a plain AppCompatTextView.
 */
package com.jalsafen.android.hyx.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.library.core.utils.ToastUtils;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.utils.ClipboardUtils;

public class CustomTextView extends AppCompatTextView {

    /**
     * Read once in initFromAttributes; it decides whether gestureDetector is created and whether
     * onTouchEvent bypasses the superclass.
     */
    private boolean selectable;
    /**
     * Context used by the dialog, clipboard and toast; assigned in initFromAttributes, which both
     * constructors call.
     */
    private Context context;
    private GestureDetector gestureDetector;

    private GestureListener gestureListener;


    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFromAttributes(context, attributeSet);

    }


    public CustomTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initFromAttributes(context, attributeSet);

    }


    /**
     * Item index 0 copies the text and index 1 only closes the dialog. The dialog is dismissed
     * before the copy, which fires the dismiss listener and clears the highlight in both cases.
     */
    protected void showCopyMenu() {
        String[] strings = {"复制", "取消"};
        ListDialog dialog = new ListDialog(context);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Color 0 is fully transparent, so this removes the long-press highlight.
                setBackgroundColor(0);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setBackgroundColor(0);
            }
        });
        dialog.setItems(strings, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                switch (i) {

                    case 0:
                        ClipboardUtils.copyToClipboard(context, getText().toString().trim());
                        ToastUtils.showToast(context, "已复制到剪贴板");
                        break;
                    case 1:

                        break;
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Index 0 refers to the first attribute declared in the CustomTextView styleable, and an
     * absent attribute gives false. The TypedArray is recycled right after reading, as the
     * platform requires.
     */
    protected void initFromAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray attrsArray =
                context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);


        selectable = attrsArray.getBoolean(0, false);
        attrsArray.recycle();


        if (selectable) {
            // Both constructors run this, so gestureDetector is non-null whenever selectable is
            // true, which onTouchEvent depends on.
            setSelectAllOnFocus(true);
            gestureListener = new GestureListener();
            gestureDetector = new GestureDetector(context, gestureListener);

        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every event, so the view's own click and long-click listeners
        // and text selection never run; the detector's callbacks drive all behavior.
        if (selectable) {
            gestureDetector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Inner class, so its callbacks act on the enclosing view. Only onLongPress and onSingleTapUp
     * change behavior; the rest defer to the superclass.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(final MotionEvent paramMotionEvent) {
            return super.onDoubleTap(paramMotionEvent);
        }

        @Override
        public boolean onDoubleTapEvent(final MotionEvent paramMotionEvent) {
            return super.onDoubleTapEvent(paramMotionEvent);
        }

        @Override
        public boolean onDown(final MotionEvent paramMotionEvent) {
            return super.onDown(paramMotionEvent);
        }

        @Override
        public boolean onFling(final MotionEvent paramMotionEvent1, final MotionEvent paramMotionEvent2, final float paramFloat1, final float paramFloat2) {
            return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
        }

        @Override
        public void onLongPress(final MotionEvent paramMotionEvent) {

            super.onLongPress(paramMotionEvent);
            // The highlight is drawn before the dialog opens; the dialog's cancel and dismiss
            // listeners remove it.
            setBackgroundColor(Color.parseColor("#66666666"));
            showCopyMenu();

        }

        @Override
        public boolean onScroll(final MotionEvent paramMotionEvent1, final MotionEvent paramMotionEvent2, final float paramFloat1, final float paramFloat2) {
            return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
        }

        @Override
        public void onShowPress(final MotionEvent paramMotionEvent) {
            super.onShowPress(paramMotionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {

            return super.onSingleTapConfirmed(paramMotionEvent);
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent arg1) {
            // forward taps to the parent so its click handling still works
            if (getParent() != null) {
                // performClick runs the parent's click listener; the tap is reported as handled
                // whether or not a parent exists.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).performClick();
                }
            }
            return true;
        }
    }
}
