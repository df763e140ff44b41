/*
 * Binds one media tile of the record list: a thumbnail, a photo icon and a video icon drawn from a
 * record bean, plus a click listener on the tile's container. Each setter sets its own bit, 0x1
 * for the listener and 0x2 for the bean, then requests a rebind. executeBindings uses mask 0x6 for
 * the bean-driven views and 0x5 for the listener, and the 0x4 bit from invalidateAll triggers
 * both. Replacing only the listener therefore does not reload the thumbnail.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;
import com.jalsafen.android.hyx.widget.CustomImageView;

public class ActiveRecordItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed: all five views are tagged and fill slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout rootLayout;
    private final FrameLayout clickContainer;
    public final CustomImageView photoIcon;
    public final CustomImageView thumbnail;
    public final CustomImageView videoIcon;
    // variables
    private android.view.View.OnClickListener clickListener;
    private ActiveRecordServiceBean.ActiveRecordBean recordBean;

    public ActiveRecordItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.photoIcon = (CustomImageView) bindings[3];
        this.photoIcon.setTag(null);
        this.thumbnail = (CustomImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.videoIcon = (CustomImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickContainer = (FrameLayout) bindings[1];
        this.clickContainer.setTag(null);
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
            // 0x4 lies in both 0x5 and 0x6, so the first pass writes the listener, the icons and
            // the thumbnail.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Sets bit 0x1 only. A null listener is accepted and passed on to setOnClickListener, which
     * leaves the container without a click listener.
     */
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2 and notifies property id 19, so the next pass reloads the thumbnail and both
     * icon visibilities but keeps the listener.
     */
    public void setRecordBean(com.jalsafen.android.hyx.entry.ActiveRecordServiceBean.ActiveRecordBean RecordBean) {
        this.recordBean = RecordBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never request a rebind.
        return false;
    }

    /**
     * Copies and clears the flags under the lock before reading the variables, so setter calls
     * during the pass queue another one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        com.jalsafen.android.hyx.entry.ActiveRecordServiceBean.ActiveRecordBean bean = this.recordBean;
        boolean isPhoto = false;
        java.lang.String recordBeanFileImageUrl = null;
        int recordBeanVideoVISIBLEVideoGONE = 0;
        boolean videoPlusFlag = false;

        // isPhoto stays false when the bean is null, so a null bean counts as a video: both icons
        // become VISIBLE and the thumbnail loader receives a null URL.
        if ((dirtyFlags & 0x6L) != 0) {
            if (bean != null) {
                // read bean.fileImageUrl
                recordBeanFileImageUrl = bean.getFileImageUrl();
                // read bean.isPhoto
                isPhoto = bean.isPhoto();
            }
            // read !bean.isPhoto()
            videoPlusFlag = !isPhoto;
            if ((dirtyFlags & 0x6L) != 0) {
                if (videoPlusFlag) {
                    // These bits only mark in the local copy which branch of the conditional
                    // applies, per the flag mapping below.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read !bean.isPhoto() ? View.VISIBLE : View.INVISIBLE
            recordBeanVideoVISIBLEVideoGONE = videoPlusFlag ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // One value drives both icons. Example: isPhoto() true gives INVISIBLE for both, which
            // hides them but keeps their layout space; false gives VISIBLE.
            this.photoIcon.setVisibility(recordBeanVideoVISIBLEVideoGONE);
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadVideoThumbnail(this.thumbnail, recordBeanFileImageUrl);
            this.videoIcon.setVisibility(recordBeanVideoVISIBLEVideoGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Written only when bit 0x1 or 0x4 is set, so a bean change keeps the current
            // listener.
            this.clickContainer.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): recordBean
        flag 2 (0x4L): null
        flag 3 (0x8L): recordBean.isPhoto()
        flag 4 (0x10L): !recordBean.isPhoto()
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 9 goes to setClickListener and id 19 to setRecordBean. A mismatched type makes the
        // cast throw ClassCastException, and any other id returns false.
        boolean variableSet = true;
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (19 == variableId) {
            setRecordBean((com.jalsafen.android.hyx.entry.ActiveRecordServiceBean.ActiveRecordBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
