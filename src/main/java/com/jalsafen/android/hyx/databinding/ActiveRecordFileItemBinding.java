/*
 * Fills one file row of the record list with a title, a date and a thumbnail image taken from a
 * record bean. setRecordBean stores the bean, sets bit 0x1 and requests a rebind. When bit 0x1 or
 * the full-refresh bit 0x2 is set, executeBindings reads three getters and writes the three views.
 * The thumbnail goes through ViewBindingUtils.loadVideoThumbnail rather than a plain image setter.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveRecordFileItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The image container has no bound expression, so it is found by id into slot 4.
        // executeBindings never writes it.
        sViewsWithIds.put(R.id.file_image, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    public final CustomTextView dateText;
    public final CustomTextView fileNameText;
    public final CustomImageView filePhoto;
    public final FrameLayout fileImageContainer;
    // variables
    private ActiveRecordServiceBean.ActiveRecordBean recordBean;

    public ActiveRecordFileItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, title, date and photo views are tagged and take slots 0 to 3, and
        // the id-listed container takes slot 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dateText = (CustomTextView) bindings[3];
        this.dateText.setTag(null);
        this.fileImageContainer = (FrameLayout) bindings[4];
        this.fileNameText = (CustomTextView) bindings[2];
        this.fileNameText.setTag(null);
        this.filePhoto = (CustomImageView) bindings[1];
        this.filePhoto.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // 0x2 is inside the 0x3 mask that executeBindings tests, so this rewrites all three
            // bound views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Marks bit 0x1 and notifies property id 19, the id setVariable routes here. A null bean is
     * accepted and empties the texts on the next pass.
     */
    public void setRecordBean(com.jalsafen.android.hyx.entry.ActiveRecordServiceBean.ActiveRecordBean RecordBean) {
        this.recordBean = RecordBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock, so changes made during the view writes queue
     * another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.ActiveRecordServiceBean.ActiveRecordBean bean = this.recordBean;
        java.lang.String recordBeanRecordTitle = null;
        java.lang.String recordBeanFileDate = null;
        java.lang.String recordBeanFileImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean the title, date and image URL all stay null, and they are still
            // written below.
            if (bean != null) {
                // read bean.recordTitle
                recordBeanRecordTitle = bean.getRecordTitle();
                // read bean.fileImageUrl
                recordBeanFileImageUrl = bean.getFileImageUrl();
                // read bean.fileDate
                recordBeanFileDate = bean.getFileDate();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, recordBeanFileDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, recordBeanRecordTitle);
            // The thumbnail loader receives the bean's file image URL, or null when there is no
            // bean.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadVideoThumbnail(this.filePhoto, recordBeanFileImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recordBean
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 19 is handled. A mismatched type makes the cast throw ClassCastException, and
        // other ids return false with no state change.
        boolean variableSet = true;
        if (19 == variableId) {
            setRecordBean((com.jalsafen.android.hyx.entry.ActiveRecordServiceBean.ActiveRecordBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
