/*
 * Binds one school bean to a row that shows a logo, a name, a sign count, a trailing arrow and an
 * alpha for the whole row. setSchoolBean stores the bean, sets bit 0x1 and requests a rebind.
 * executeBindings then copies and clears the shared mDirtyFlags under the lock, reads all five
 * bean properties once and writes every view. The bean bit and the refresh-all bit 0x2 lead to the
 * same full update. The bean itself is not observed, so changes inside it need another
 * setSchoolBean call.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

public class ActiveSignSchoolItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every view here is found by its binding tag, so all five have their tags
     * cleared below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final android.widget.ImageView arrowIcon;
    public final android.widget.ImageView schoolLogo;
    public final android.widget.TextView schoolNameText;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.widget.TextView signCountText;
    // variables
    private com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean.SchoolBean mSchoolBean;

    public ActiveSignSchoolItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root layout, 1 the logo, 2 the name, 3 the sign count and 4 the
        // arrow.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.arrowIcon = (android.widget.ImageView) bindings[4];
        this.arrowIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signCountText = (android.widget.TextView) bindings[3];
        this.signCountText.setTag(null);
        this.schoolLogo = (android.widget.ImageView) bindings[1];
        this.schoolLogo.setTag(null);
        this.schoolNameText = (android.widget.TextView) bindings[2];
        this.schoolNameText.setTag(null);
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
            // Replaces any pending bits with the refresh-all bit 0x2, which executeBindings treats
            // the same as a new bean.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setSchoolBean(com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean.SchoolBean SchoolBean) {
        this.mSchoolBean = SchoolBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 6 is announced to listeners of this binding before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear in one locked step; bits set by a concurrent setter survive for
            // the next pass.
            mDirtyFlags = 0;
        }
        boolean schoolBeanHasArrow = false;
        int arrowIconAndroidVisibilitySchoolBeanHasArrow = 0;
        java.lang.String schoolBeanSignCountText = null;
        java.lang.String schoolBeanSchoolLogoIcon = null;
        // Stays 0.0f when no bean is set, so the root layout is then drawn fully transparent.
        float schoolBeanViewAlpha = 0.0f;
        java.lang.String schoolBeanSchoolName = null;
        com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean.SchoolBean schoolBean = mSchoolBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both texts are cleared, the logo loader receives null and
                // hasArrow stays false.
                if (schoolBean != null) {
                    // read schoolBean.schoolName
                    schoolBeanSchoolName = schoolBean.getSchoolName();
                    // read schoolBean.viewAlpha
                    schoolBeanViewAlpha = schoolBean.getViewAlpha();
                    // read schoolBean.signCountText
                    schoolBeanSignCountText = schoolBean.getSignCountText();
                    // read schoolBean.schoolLogoIcon
                    schoolBeanSchoolLogoIcon = schoolBean.getSchoolLogoIcon();
                    // read schoolBean.hasArrow
                    schoolBeanHasArrow = schoolBean.hasArrow();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(schoolBeanHasArrow) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read schoolBean.hasArrow ? View.VISIBLE : View.INVISIBLE
                arrowIconAndroidVisibilitySchoolBeanHasArrow = ((schoolBeanHasArrow) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // INVISIBLE, not GONE, keeps the arrow's space in the layout when hasArrow() is false.
            this.arrowIcon.setVisibility(arrowIconAndroidVisibilitySchoolBeanHasArrow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signCountText, schoolBeanSignCountText);
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadSchoolImage(this.schoolLogo, schoolBeanSchoolLogoIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.schoolNameText, schoolBeanSchoolName);
            // View.setAlpha exists only from API 11, so older platforms skip it. Example:
            // getViewAlpha() of 0.5f makes the whole row half transparent.
            if(getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(schoolBeanViewAlpha);
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 routes to setSchoolBean; other ids return false, and a wrong value type fails at
        // the cast.
        if (6 == variableId) {
            setSchoolBean((com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean.SchoolBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
