/*
 * Binds one reply row. setReplayBean stores a CircleReplayBean, marks it dirty and requests a
 * rebind. executeBindings then copies the bean's content, date and teacher name into three text
 * views and passes its avatar URL to loadAvatar. No fields are observed: the super call passes 0
 * and onFieldChange returns false. Changes inside a bean therefore appear only after setReplayBean
 * or invalidateAll is called again.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

public class CircleReplayBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bit meanings: 0x1 is the bean and 0x2 is full invalidation. The initial -1 keeps
     * hasPendingBindings true until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    public final com.jalsafen.android.hyx.widget.CustomTextView commentContent;
    public final com.jalsafen.android.hyx.widget.CustomTextView commentDate;
    private final android.widget.RelativeLayout rootLayout;

    public final com.jalsafen.android.hyx.widget.CustomTextView teacherName;

    public final com.jalsafen.android.hyx.widget.CustomImageView manPhoto;

    private com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean replayBean;


    public CircleReplayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 5 slots are the root and four views, all found by tag because sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds);
        this.commentContent = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[4];
        this.commentContent.setTag(null);
        this.commentDate = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[3];
        this.commentDate.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teacherName = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
        this.teacherName.setTag(null);
        this.manPhoto = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[1];
        this.manPhoto.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so one pass uses a single bean even if
        // setReplayBean runs during it.
        com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean replayBeanJavaLangObjectNull = replayBean;

        java.lang.String replayBeanCommentDate = null;
        java.lang.String replayBeanEvaluateManPhoto = null;
        java.lang.String replayBeanCommentContent = null;
        java.lang.String replayBeanCommentTeacherName = null;

        // Either bit (mask 0x3) refreshes all four views. A null bean writes null to every text
        // and passes a null URL to loadAvatar.
        if ((dirtyFlags & 0x3L) != 0) {


            if (replayBeanJavaLangObjectNull != null) {
                // read replayBean.commentDate()
                replayBeanCommentDate = replayBeanJavaLangObjectNull.commentDate();
                // read replayBean.evaluateManPhoto
                replayBeanEvaluateManPhoto = replayBeanJavaLangObjectNull.getEvaluateManPhoto();
                // read replayBean.commentContent
                replayBeanCommentContent = replayBeanJavaLangObjectNull.getCommentContent();
                // read replayBean.commentTeacherName
                replayBeanCommentTeacherName = replayBeanJavaLangObjectNull.getCommentTeacherName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentContent, replayBeanCommentContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentDate, replayBeanCommentDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherName, replayBeanCommentTeacherName);
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.manPhoto, replayBeanEvaluateManPhoto);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setReplayBean(com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean replayBean) {
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new bean.
        this.replayBean = replayBean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x2, replacing any pending 0x1. The mask 0x3 covers both bits, so
            // nothing is lost.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the same id that setReplayBean passes to notifyPropertyChanged. Any other id
        // returns false.
        if (6 == variableId) {
            setReplayBean((com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
