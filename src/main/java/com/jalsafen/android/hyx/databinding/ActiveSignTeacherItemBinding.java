/*
 * Binds one SignTeacherBean to a row that shows the teacher's photo, name and school name, and
 * sets an alpha for the whole row. The setter stores the bean, sets bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears mDirtyFlags under the lock, reads the four bean properties
 * and writes them to the views. The bean is not observed, so edits inside it need another
 * setSignTeacherBean call to show.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

public class ActiveSignTeacherItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because all four views are found by binding tags, so each has its tag cleared after
     * mapping.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.ImageView teacherPhoto;
    public final android.widget.TextView teacherNameText;
    public final android.widget.TextView schoolNameText;
    // variables
    private com.jalsafen.android.hyx.entry.ActiveSignTeacherServiceBean.SignTeacherBean mSignTeacherBean;

    public ActiveSignTeacherItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root layout, 1 the photo, 2 the teacher name and 3 the school name.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teacherPhoto = (android.widget.ImageView) bindings[1];
        this.teacherPhoto.setTag(null);
        this.teacherNameText = (android.widget.TextView) bindings[2];
        this.teacherNameText.setTag(null);
        this.schoolNameText = (android.widget.TextView) bindings[3];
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
            // Bit 0x2 forces a full refresh; any value of 0x1 or 0x2 triggers the same complete
            // update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setSignTeacherBean(com.jalsafen.android.hyx.entry.ActiveSignTeacherServiceBean.SignTeacherBean SignTeacherBean) {
        this.mSignTeacherBean = SignTeacherBean;
        synchronized (this) {
            // Marks the bean as replaced after the field is stored, so the next pass sees the new
            // reference.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is never registered as observable, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy-and-clear under the lock keeps bits from a setter running mid-pass for a
            // following pass.
            mDirtyFlags = 0;
        }
        java.lang.String signTeacherBeanTeacherPhoto = null;
        java.lang.String signTeacherBeanSchoolName = null;
        // Remains 0.0f if no bean is set, so the row then becomes fully transparent.
        float signTeacherBeanViewAlpha = 0.0f;
        com.jalsafen.android.hyx.entry.ActiveSignTeacherServiceBean.SignTeacherBean signTeacherBean = mSignTeacherBean;
        java.lang.String signTeacherBeanTeacherName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all three strings stay null: the texts are cleared and the
                // image loader gets null.
                if (signTeacherBean != null) {
                    // read signTeacherBean.schoolName
                    signTeacherBeanSchoolName = signTeacherBean.getSchoolName();
                    // read signTeacherBean.viewAlpha
                    signTeacherBeanViewAlpha = signTeacherBean.getViewAlpha();
                    // read signTeacherBean.teacherName
                    signTeacherBeanTeacherName = signTeacherBean.getTeacherName();
                    // read signTeacherBean.teacherPhoto
                    signTeacherBeanTeacherPhoto = signTeacherBean.getTeacherPhoto();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setAlpha is applied only on API 11 and above, where View.setAlpha exists. Example: a
            // view alpha of 0.4f dims the whole row.
            if(getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(signTeacherBeanViewAlpha);
            }
            // The teacher photo goes through loadSchoolImage, the same helper the school rows use
            // for their logos.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadSchoolImage(this.teacherPhoto, signTeacherBeanTeacherPhoto);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherNameText, signTeacherBeanTeacherName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.schoolNameText, signTeacherBeanSchoolName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 routes to setSignTeacherBean; other ids return false.
        if (6 == variableId) {
            setSignTeacherBean((com.jalsafen.android.hyx.entry.ActiveSignTeacherServiceBean.SignTeacherBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
