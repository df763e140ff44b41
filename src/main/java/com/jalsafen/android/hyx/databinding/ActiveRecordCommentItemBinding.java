/*
 * Fills one comment row of a record detail screen with the comment text, date, commenter name and
 * avatar, all read from one comment bean. setRecordComment, or setVariable with id 20, stores the
 * bean, sets dirty bit 0x1 and requests a rebind. executeBindings then reads the four getters and
 * writes all four views. Every bound view depends on the same bean, so the mask 0x3, covering the
 * bean bit and the 0x2 full-refresh bit, gates all of them.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveRecordCommentItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id: the container and all four child views are tagged, and they fill
     * the five slots.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    public final CustomTextView commentContent;
    public final CustomTextView dateText;
    public final CustomTextView userName;
    public final CustomImageView userAvatar;
    // variables
    private ActiveRecordDetailServiceBean.ActiveRecordCommentBean commentBean;

    public ActiveRecordCommentItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills five slots from root. The casts below depend on the layout placing
        // each view type at its index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentContent = (CustomTextView) bindings[4];
        this.commentContent.setTag(null);
        this.dateText = (CustomTextView) bindings[3];
        this.dateText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.userName = (CustomTextView) bindings[2];
        this.userName.setTag(null);
        this.userAvatar = (CustomImageView) bindings[1];
        this.userAvatar.setTag(null);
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
            // Setting only 0x2 suffices because executeBindings tests the mask 0x3, which contains
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stores the bean in commentBean unchecked, marks bit 0x1 and notifies property id 20, the id
     * that setVariable maps to this setter, before scheduling the rebind.
     */
    public void setRecordComment(com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean.ActiveRecordCommentBean RecordComment) {
        this.commentBean = RecordComment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so no field change requests a rebind.
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then writes every view whenever bit 0x1 or 0x2
     * was set. A setter called during the writes marks a new pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean.ActiveRecordCommentBean comment = this.commentBean;
        java.lang.String commentBeanDate = null;
        java.lang.String commentBeanUserImageUrl = null;
        java.lang.String commentBeanCommentContent = null;
        java.lang.String commentBeanCommentMan = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean leaves all four values null. They are still passed on below, so the text
            // views are emptied and loadAvatar receives null.
            if (comment != null) {
                // read comment.date
                commentBeanDate = comment.getDate();
                // read comment.userImageUrl
                commentBeanUserImageUrl = comment.getUserImageUrl();
                // read comment.commentContent
                commentBeanCommentContent = comment.getCommentContent();
                // read comment.commentMan
                commentBeanCommentMan = comment.getCommentMan();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentContent, commentBeanCommentContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, commentBeanDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, commentBeanCommentMan);
            // The avatar URL string is handed unchanged to ViewBindingUtils.loadAvatar, which does
            // the image loading.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.userAvatar, commentBeanUserImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recordComment
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 20 is handled. A mismatched type makes the cast throw ClassCastException, and
        // any other id returns false without touching state.
        boolean variableSet = true;
        if (20 == variableId) {
            setRecordComment((com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean.ActiveRecordCommentBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
