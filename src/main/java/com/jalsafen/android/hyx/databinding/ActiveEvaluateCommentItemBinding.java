/*
 * Fills one comment row with a date, the commenter's name and an avatar, all taken from a comment
 * bean. setEvaluateComment, or setVariable with id 6, stores the bean, sets dirty bit 0x1 and
 * requests a rebind; executeBindings then reads the bean's getters and writes the views. Bit 0x2
 * is the full-refresh bit set by invalidateAll. The single mask 0x3 covers both bits, so any
 * change rewrites all three bound views together.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveEvaluateCommentItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The comment content view has no bound expression, so it is located by id into slot 4.
        // executeBindings never writes it.
        sViewsWithIds.put(R.id.comment_content, 4);
    }
    // views
    private final LinearLayout root;
    public final CustomTextView commentContent;
    public final CustomTextView dateText;
    public final CustomTextView userName;
    public final CustomImageView userAvatar;
    // variables
    private ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean evaluateComment;

    public ActiveEvaluateCommentItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and three tagged views take slots 0 to 3, and the id-listed content
        // view takes slot 4.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.commentContent = (CustomTextView) bindings[4];
        this.dateText = (CustomTextView) bindings[3];
        this.dateText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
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
            // Setting only 0x2 is enough because it lies inside the 0x3 mask tested in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stores the bean without checking it, marks bit 0x1 and notifies property id 6 before
     * scheduling the rebind. A null bean is accepted: on the next pass it produces null texts and
     * a null photo string passed to loadAvatar.
     */
    public void setEvaluateComment(com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean EvaluateComment) {
        this.evaluateComment = EvaluateComment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    /**
     * Snapshots and zeroes mDirtyFlags under the lock, so setter calls made during the view writes
     * queue another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean comment = this.evaluateComment;
        java.lang.String commentEvaluateDate = null;
        java.lang.String commentEvaluateMan = null;
        java.lang.String commentCurrentManPhoto = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null comment all three values stay null, and they are still written out
            // below.
            if (comment != null) {
                // read comment.currentManPhoto
                commentCurrentManPhoto = comment.getCurrentManPhoto();
                // read comment.evaluateMan
                commentEvaluateMan = comment.getEvaluateMan();
                // read comment.evaluateDate
                commentEvaluateDate = comment.getEvaluateDate();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, commentEvaluateDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, commentEvaluateMan);
            // Avatar loading is handed to ViewBindingUtils.loadAvatar with the photo string
            // exactly as read.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.userAvatar, commentCurrentManPhoto);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): evaluateComment
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted. Passing another object type with that id makes the cast throw
        // ClassCastException, and any other id returns false without changing state.
        boolean variableSet = true;
        if (6 == variableId) {
            setEvaluateComment((com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
