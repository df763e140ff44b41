/*
 * Binds one teacher bean to a card that shows the teacher's photo and name. setTeacherBean stores
 * the bean, sets bit 0x1 and requests a rebind. executeBindings then takes and clears mDirtyFlags
 * under the lock, reads the name and photo and writes them into the text view and the avatar
 * loader. The bean is not observed, so only a new setter call or invalidateAll refreshes the card.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

import com.jalsafen.android.hyx.R;

public class ActiveSignSchoolTeacherBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the inner constraint layout is found by id (slot 3). It is exposed as rootLayout,
        // but no expression writes to it, so its tag is left alone.
        sViewsWithIds.put(R.id.constraint_layout, 3);
    }
    // views
    public final android.support.constraint.ConstraintLayout rootLayout;
    private final android.support.v7.widget.CardView mboundView0;
    private final com.jalsafen.android.hyx.widget.CustomTextView mboundView2;
    public final com.jalsafen.android.hyx.widget.CustomImageView teacherPhoto;
    // variables
    private com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean mTeacherBean;

    public ActiveSignSchoolTeacherBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the card root, 1 the photo, 2 the name text and 3 the inner layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[3];
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.teacherPhoto = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[1];
        this.teacherPhoto.setTag(null);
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
            // Bit 0x2 requests a full refresh and overwrites the all-ones starting value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setTeacherBean(com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean TeacherBean) {
        this.mTeacherBean = TeacherBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slot is used, so field changes are never reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed together so concurrent setter calls are not dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teacherBeanTeacherName = null;
        java.lang.String teacherBeanTeacherPhoto = null;
        com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean teacherBean = mTeacherBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, which clears the name text and passes null
                // to the avatar loader.
                if (teacherBean != null) {
                    // read teacherBean.teacherName
                    teacherBeanTeacherName = teacherBean.getTeacherName();
                    // read teacherBean.teacherPhoto
                    teacherBeanTeacherPhoto = teacherBean.getTeacherPhoto();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, teacherBeanTeacherName);
            // The photo string goes to ViewBindingUtils.loadAvatar unchanged, even when null.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.teacherPhoto, teacherBeanTeacherPhoto);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 routes to setTeacherBean; any other id returns false.
        if (6 == variableId) {
            setTeacherBean((com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
