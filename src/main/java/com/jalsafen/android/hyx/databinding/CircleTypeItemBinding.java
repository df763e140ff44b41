/*
 * Binds one text view of a list item to two variables. A selected flag picks the background
 * drawable and the text colour, and a circle type bean supplies the text shown. Each setter ORs
 * its own bit into a dirty mask and requests a rebind. executeBindings then reads and clears the
 * mask under the lock and writes only the view properties whose bits are set. setVariable maps
 * variable ids 3 and 6 onto the two setters.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;

public class CircleTypeItemBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout mRootLayout;
    private final TextView typeText;
    // variables
    private Boolean mSelected;
    private CircleTypeServiceBean.CircleTypeBean mCircleType;
    /**
     * Bit 0x1 marks the selected flag, 0x2 the circle type and 0x4 a full invalidation. It starts
     * with every bit set, and the constructor's invalidateAll replaces that with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CircleTypeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.typeText = (TextView) bindings[1];
        this.typeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x5 and 0x6, that executeBindings tests, so a full
                // invalidation rewrites the background, the colour and the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCircleType(CircleTypeServiceBean.CircleTypeBean CircleType) {
        this.mCircleType = CircleType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and then zeroed under the lock. A setter that runs while binding
            // is in progress therefore marks a fresh mask and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mSelected;
        CircleTypeServiceBean.CircleTypeBean circleType = mCircleType;
        // Example: after only setSelected the mask is 0x1. Masking with 0x5 gives a non-zero value
        // here, while masking with 0x6 below gives zero, so the text is left as it was.
        long selectedDirty = dirtyFlags & 0x5L;
        String circleTypeText = null;
        Drawable background;
        int textColor;

        if (selectedDirty != 0) {
            // A null selected flag unboxes to false, which gives the circle_filter_item drawable
            // and the color_666666 text colour.
            boolean selectedValue = ViewDataBinding.safeUnbox(selected);
            if (selectedDirty != 0) {
                if (selectedValue) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            background = selectedValue ? getDrawableFromResource(this.typeText, R.drawable.circle_filter_item_select) : getDrawableFromResource(this.typeText, R.drawable.circle_filter_item);
            textColor = selectedValue ? getColorFromResource(this.typeText, R.color.colorWhite) : getColorFromResource(this.typeText, R.color.color_666666);
        } else {
            textColor = 0;
            background = null;
        }
        long circleTypeDirty = dirtyFlags & 0x6L;
        // With a null bean the text stays null, so the view's text is cleared whenever the bean
        // bit or the full bit is set.
        if (circleTypeDirty != 0 && circleType != null) {
            circleTypeText = circleType.getText();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Background and colour are written together, and only when the selected bit or the
            // full bit is set.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.typeText, background);
            this.typeText.setTextColor(textColor);
        }
        if (circleTypeDirty != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, circleTypeText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 3 or 6 returns false, which tells the caller the variable is not part
        // of this layout.
        if (3 == variableId) {
            setSelected((Boolean) variable);
        } else if (6 == variableId) {
            setCircleType((CircleTypeServiceBean.CircleTypeBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
