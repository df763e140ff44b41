/*
 * Binds one reply row with a bottom divider line. setReplayBean stores a CircleReplayBean, marks
 * it dirty and requests a rebind. executeBindings then writes the bean's content, date and teacher
 * name to text views and loads its avatar URL into manPhoto. No bean fields are observed, so edits
 * made inside a bean show only after it is set again or invalidateAll runs.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

import com.jalsafen.android.hyx.R;

public class CircleReplayBottomBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The divider has no bound value, so it is found by view id and placed in slot 5.
        sViewsWithIds.put(R.id.bottom_menu_line, 5);
    }

    // views
    public final android.view.View bottomMenuLine;
    public final com.jalsafen.android.hyx.widget.CustomTextView commentContent;
    public final com.jalsafen.android.hyx.widget.CustomTextView commentDate;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bit meanings: 0x2 is the bean (setReplayBean) and 0x4 is full invalidation (invalidateAll).
     * The initial -1 keeps hasPendingBindings true until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    public final com.jalsafen.android.hyx.widget.CustomTextView teacherName;

    public final com.jalsafen.android.hyx.widget.CustomImageView manPhoto;

    private com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean replayBean;


    public CircleReplayBottomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 6 slots: 0 to 4 are found by tag, and 5 is the divider from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds);
        this.bottomMenuLine = (android.view.View) bindings[5];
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
        com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean replayBeanJavaLangObjectNull = replayBean;

        java.lang.String replayBeanCommentDate = null;
        java.lang.String replayBeanEvaluateManPhoto = null;
        java.lang.String replayBeanCommentContent = null;
        java.lang.String replayBeanCommentTeacherName = null;

        // The mask 0x6 covers both bits used here, so either one refreshes all four views. A null
        // bean writes null texts and passes a null URL to loadAvatar.
        if ((dirtyFlags & 0x6L) != 0) {


            // The getters are called only on a non-null bean. Otherwise the null defaults declared
            // above are written.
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
        if ((dirtyFlags & 0x6L) != 0) {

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
        // The field is assigned before the bit is set, so the requested rebind reads the new bean.
        this.replayBean = replayBean;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x4 and drops a pending 0x2. That is harmless because the mask 0x6
            // treats both bits the same.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so there is never a field
        // change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 matches the id notified by setReplayBean. Other ids return false, and a wrong value
        // type throws ClassCastException.
        if (6 == variableId) {
            setReplayBean((com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
