/*
 * Binds one announcement bean to a row that shows its title and publish time. setAnnouncementBean
 * stores the bean, sets bit 0x1 and requests a rebind. executeBindings then copies and clears
 * mDirtyFlags under the lock, reads both strings and sets them on the two text views. The bean is
 * not observed, so later edits to it appear only after the setter is called again.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

public class AnnouncementItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because all three views are located by binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final com.jalsafen.android.hyx.widget.CustomTextView publishTimeText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.jalsafen.android.hyx.widget.CustomTextView titleText;
    // variables
    private com.jalsafen.android.hyx.entry.AnnouncementServiceBean.AnnouncementBean mAnnouncementBean;

    public AnnouncementItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root layout, 1 the title and 2 the publish time.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.publishTimeText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
        this.publishTimeText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Refresh-all bit 0x2 overwrites the all-ones starting value, so the first pass runs
            // exactly one full update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setAnnouncementBean(com.jalsafen.android.hyx.entry.AnnouncementServiceBean.AnnouncementBean AnnouncementBean) {
        this.mAnnouncementBean = AnnouncementBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps changes made during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String announcementBeanPublishTime = null;
        java.lang.String announcementBeanTitle = null;
        com.jalsafen.android.hyx.entry.AnnouncementServiceBean.AnnouncementBean announcementBean = mAnnouncementBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both texts are set to null, which clears them.
                if (announcementBean != null) {
                    // read announcementBean.title
                    announcementBeanTitle = announcementBean.getTitle();
                    // read announcementBean.publishTime
                    announcementBeanPublishTime = announcementBean.getPublishTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.publishTimeText, announcementBeanPublishTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, announcementBeanTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 routes to setAnnouncementBean; other ids return false.
        if (6 == variableId) {
            setAnnouncementBean((com.jalsafen.android.hyx.entry.AnnouncementServiceBean.AnnouncementBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
