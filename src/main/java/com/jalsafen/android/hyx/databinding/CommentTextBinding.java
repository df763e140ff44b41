/*
 * Binds one string to the only text view inside a container layout. setText stores the string,
 * sets dirty bit 0x1 and requests a rebind. executeBindings writes the text when that bit or the
 * full-rebind bit 0x2 is set.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Has no click wrappers and no observed fields; the only bound value is text.
 */
public class CommentTextBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final CustomTextView contentText;
    private final LinearLayout container;

    /**
     * Passing 0 to super reserves no observable slots. mapBindings fills two tagged slots, the
     * root container at 0 and the text view at 1, and their tags are cleared.
     */
    public CommentTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.contentText = (CustomTextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass writes the current text, which is null until setText is
        // called.
        invalidateAll();
    }
    private String text;

    // 0x1: text, 0x2: full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Overwrites the flags with 0x2, which lies inside the 0x3 mask and so forces the text to be
     * written again.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public void setText(String Text) {
        this.text = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = this.text;
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, text);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
