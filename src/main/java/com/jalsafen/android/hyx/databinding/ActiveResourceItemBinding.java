/*
 * Binds one ActiveResourceBean to a list row by writing its video flag and name into the row's
 * views. The setter stores the bean, marks it dirty and requests a rebind, and later
 * executeBindings reads the bean and updates the views. The setter, invalidateAll and the binding
 * pass all share the mDirtyFlags bit set, guarded by synchronized(this). The bean is not observed,
 * so edits made inside it appear only after setResourceBean is called again.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

import com.jalsafen.android.hyx.R;

public class ActiveResourceItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views found only by resource id fill slots 4 to 6 of the bindings array (image container,
     * photo, state image), and no expression ever updates them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.file_image, 4);
        sViewsWithIds.put(R.id.file_photo, 5);
        sViewsWithIds.put(R.id.file_state, 6);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final com.jalsafen.android.hyx.widget.CustomImageView videoIcon;
    public final android.widget.FrameLayout fileImageContainer;
    public final com.jalsafen.android.hyx.widget.CustomTextView fileNameText;
    public final com.jalsafen.android.hyx.widget.CustomImageView filePhoto;
    public final com.jalsafen.android.hyx.widget.CustomImageView playIcon;
    public final com.jalsafen.android.hyx.widget.CustomImageView fileStateImage;
    // variables
    private com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean.ActiveResourceBean mResourceBean;

    public ActiveResourceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 7-slot array: slot 0 is the root layout, slots 1 to 3 are views located by their
        // binding tags, and slots 4 to 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.videoIcon = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[1];
        // Only tag-located views have their tag cleared after mapping; the id-located views in
        // slots 4 to 6 keep the tag the layout gave them.
        this.videoIcon.setTag(null);
        this.fileImageContainer = (android.widget.FrameLayout) bindings[4];
        this.fileNameText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[3];
        this.fileNameText.setTag(null);
        this.filePhoto = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[5];
        this.playIcon = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[2];
        this.playIcon.setTag(null);
        this.fileStateImage = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass clears or fills the row even if no bean is ever
        // set.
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
            // Bit 0x2 means refresh everything. It replaces the all-ones starting value, so
            // hasPendingBindings stays true until executeBindings zeroes the flags.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setResourceBean(com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean.ActiveResourceBean ResourceBean) {
        this.mResourceBean = ResourceBean;
        synchronized (this) {
            // Bit 0x1 marks the bean as replaced; the field is written first so the coming pass
            // reads the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Nothing here registers the bean as observable (super gets zero observable slots), so this
     * always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setter that runs during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceBeanResourceName = null;
        boolean resourceBeanIsVideo = false;
        int videoIconAndroidVisibilityResourceBeanIsVideo = 0;
        com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean.ActiveResourceBean resourceBean = mResourceBean;

        // Mask 0x3 matches either the bean bit (0x1) or the refresh-all bit (0x2); both need the
        // same reads and writes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the name stays null and isVideo stays false, so the text is
                // cleared and both icons become GONE.
                if (resourceBean != null) {
                    // read resourceBean.isVideo
                    resourceBeanIsVideo = resourceBean.isVideo();
                    // read resourceBean.resourceName
                    resourceBeanResourceName = resourceBean.getResourceName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(resourceBeanIsVideo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ResourceBean.isVideo ? View.VISIBLE : View.GONE
                videoIconAndroidVisibilityResourceBeanIsVideo = ((resourceBeanIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: isVideo() true gives View.VISIBLE for both videoIcon and playIcon; false
            // gives View.GONE, which removes both from layout.
            this.videoIcon.setVisibility(videoIconAndroidVisibilityResourceBeanIsVideo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, resourceBeanResourceName);
            this.playIcon.setVisibility(videoIconAndroidVisibilityResourceBeanIsVideo);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 19 routes to setResourceBean; any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (19 == variableId) {
            setResourceBean((com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean.ActiveResourceBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
