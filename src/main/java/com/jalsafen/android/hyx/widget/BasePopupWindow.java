/*
 * Full-screen popups that inflate a subclass layout once, size themselves from the screen and
 * dismiss on outside touch. The constructor inflates getLayoutId() and applies size and touch
 * settings. Every show call then resets the host window alpha and runs initViews on the same
 * content view before showing, so subclasses look up and wire their views again on each show. On
 * dismiss, the optional DismissCallback runs first, then the window alpha is reset and the
 * onPopupClosed hook is called.
 */
package com.jalsafen.android.hyx.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.library.core.utils.DensityUtil;

import java.util.List;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    protected Context context;

    protected LayoutInflater inflater;

    protected DisplayMetrics displayMetrics;

    private View contentView;

    protected DismissCallback dismissListener;

    public BasePopupWindow(Context _context) {
        super(_context);
        this.context = _context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getLayoutId, getWidth and getHeight are called here, during super construction and
        // before subclass fields are assigned, so overrides must not depend on subclass state.
        contentView = inflater.inflate(getLayoutId(), null);

        initPopup();
    }

    private void initPopup() {
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(getWidth());
        this.setHeight(getHeight());
        this.update();
        // A non-null background drawable is set so that outside-touch dismissal takes effect.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        setWindowAlpha(1f);
        onPopupClosed();
    }

    public abstract void onPopupClosed();

    @Override
    public void showAsDropDown(View anchor) {
        setWindowAlpha(1f);
        initViews(contentView);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowAlpha(1f);
        initViews(contentView);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(1f);
        initViews(contentView);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(1f);
        initViews(contentView);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The constructor context must be an Activity; any other Context fails the cast. Only 1f is
     * passed within these files, which restores full opacity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public abstract void initViews(View contentView);

    public abstract int getLayoutId();

    public void setDismissListener(DismissCallback listener) {
        dismissListener = listener;
    }

    public boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public int getHeight() {
        // Full screen height less 100 dp in pixels: on a 1920-pixel screen where 100 dp is 300 px,
        // the popup is 1620 px tall.
        return displayMetrics.heightPixels - DensityUtil.dip2px(context, 100);
    }

    @Override
    public int getWidth() {
        return displayMetrics.widthPixels;
    }


    public interface DismissCallback {
        void onDismissed();
    }
}
