/*
 * Fills a notice row with subject and date texts, an icon resource and the row's alpha.
 * setNotice() or setVariable() stores the bean and raises bit 1. executeBindings() snapshots and
 * clears the bits under the lock, reads all four values from the bean and applies them together.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.entry.NoticeServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Binds a NoticeBean's subject, date, icon and alpha onto a row. Bit 1 is a new bean and bit 2 a
 * full invalidate, so executeBindings() checks mask 3.
 */
public class NoticeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomTextView subjectText;
    public final CustomTextView dateText;
    public final CustomImageView messageIcon;
    private final ConstraintLayout root;
    private NoticeServiceBean.NoticeBean notice;
    /**
     * All bits start set; the constructor's invalidateAll() replaces them with 2.
     */
    private long dirtyFlags = -1;

    public NoticeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root layout whose alpha is set, 1 the icon, 2 the subject text and
        // 3 the date text.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subjectText = (CustomTextView) bindings[2];
        this.subjectText.setTag(null);
        this.dateText = (CustomTextView) bindings[3];
        this.dateText.setTag(null);
        this.messageIcon = (CustomImageView) bindings[1];
        this.messageIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNotice(NoticeServiceBean.NoticeBean notice) {
        this.notice = notice;
        synchronized (this) {
            // Taken under the lock so it cannot be lost to a concurrent snapshot in
            // executeBindings().
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the bean are not observed; only setNotice() or invalidateAll() cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NoticeServiceBean.NoticeBean notice = this.notice;
        int icon = 0;
        String time = null;
        String subject = null;
        float alpha = 0.0F;
        // A null bean leaves alpha at 0.0F, icon at 0 and both texts null, and these defaults are
        // still written below, so the root becomes fully transparent.
        if ((dirtyFlags & 3) != 0 && notice != null) {
            // The value feeds View.setAlpha(), where 0.0 is fully transparent and 1.0 fully
            // opaque.
            alpha = notice.getViewAlpha();
            icon = notice.getMessageIcon();
            time = notice.getDate();
            subject = notice.getMesSubject();
        }
        if ((dirtyFlags & 3) != 0) {
            // Alpha is applied only when getBuildSdkInt() returns 11 or more. The text and icon are set
            // regardless.
            if (getBuildSdkInt() >= 11) {
                this.root.setAlpha(alpha);
            }
            TextViewBindingAdapter.setText(this.subjectText, subject);
            TextViewBindingAdapter.setText(this.dateText, time);
            // The resource id from getMessageIcon() is applied through
            // ViewBindingUtils.setImageRes(); with a null bean it is 0.
            ViewBindingUtils.setImageRes(this.messageIcon, icon);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 2, which alone passes mask 3 on the next pass.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 maps to setNotice(); any other id returns false.
        if (6 == variableId) {
            setNotice((NoticeServiceBean.NoticeBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
