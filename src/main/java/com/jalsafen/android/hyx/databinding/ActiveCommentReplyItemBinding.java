/*
 * Binds one reply bean to a row with avatar, name, date, content text and one clickable text view.
 * setReplayBean and setClickListener store their value, set a dirty bit and request a rebind.
 * executeBindings writes text, the tag and visibility when the bean bit or the full-rebind bit is
 * set. The bean is not registered for change notifications, so changes inside the same bean appear
 * only after setReplayBean or invalidateAll runs again. One click wrapper, attached on a full
 * rebind, forwards to whatever clickListener holds at click time.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.entry.ActiveCommentDetailServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Implements the wrapper Listener so that the id-1 wrapper on replyView calls back into this
 * binding.
 */
public class ActiveCommentReplyItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is found by resource id; the root and all five child views come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final CustomTextView contentText;
    public final CustomTextView dateText;
    public final CustomTextView replyView;
    public final CustomTextView userName;
    public final CustomImageView userAvatar;
    private final LinearLayout container;

    private final OnClickListener deleteClickListener;
    public ActiveCommentReplyItemBinding(DataBindingComponent bindingComponent, View root) {
        // Passing 0 to super reserves no observable slots, so the reply bean is held as a plain
        // value.
        super(bindingComponent, root, 0);
        // Fills six slots, with the root container at 0, and clears each view's tag before
        // replyView receives the bean.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentText = (CustomTextView) bindings[4];
        this.contentText.setTag(null);
        this.dateText = (CustomTextView) bindings[3];
        this.dateText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.replyView = (CustomTextView) bindings[5];
        this.replyView.setTag(null);
        this.userName = (CustomTextView) bindings[2];
        this.userName.setTag(null);
        this.userAvatar = (CustomImageView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // listeners
        this.deleteClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after every view field is assigned, so the first pass sees bit 0x4 and attaches the
        // wrapper.
        invalidateAll();
    }
    private ActiveCommentDetailServiceBean.ActiveCommentReplayBean replayBean;

    // 0x1: reply bean, 0x2: click listener, 0x4: full rebind
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Overwrites the flags rather than ORing them. 0x4 is in both masks executeBindings tests (0x5
     * and 0x4), so it rebinds the bean and reattaches the wrapper.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Bit 0x2 lies outside both masks in executeBindings. The wrapper reads this field at click
     * time, so no view needs updating.
     */
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    private android.view.View.OnClickListener clickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public void setReplayBean(ActiveCommentDetailServiceBean.ActiveCommentReplayBean ReplayBean) {
        this.replayBean = ReplayBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActiveCommentDetailServiceBean.ActiveCommentReplayBean replayBean = this.replayBean;
        String contentText = null;
        OnClickListener clickListener = this.clickListener;
        boolean deleteButton = false;
        String activeId = null;
        int deleteButtonint = 0;
        String date = null;
        String name = null;

        if ((dirtyFlags & 0x5L) != 0) {

                if (replayBean != null) {
                    contentText = replayBean.getCommentContent();
                    deleteButton = replayBean.canDelete();
                    activeId = replayBean.getUserImageUrl();
                    // read replayBean.date
                    date = replayBean.getDate();
                    name = replayBean.getCommentMan();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(deleteButton) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // Example: canDelete() true shows replyView. False, or a null bean, makes it
            // INVISIBLE, so it keeps its space in the row.
            deleteButtonint = deleteButton ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, contentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, date);
            // The reply bean rides on replyView's tag, so the click listener can read it from the
            // view it receives.
            this.replyView.setTag(replayBean);
            this.replyView.setVisibility(deleteButtonint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, name);
            ViewBindingUtils.loadAvatar(this.userAvatar, activeId);
        }
        // The wrapper is attached only on a full rebind and stays valid because it reads
        // clickListener on each click.
        if ((dirtyFlags & 0x4L) != 0) {
            this.replyView.setOnClickListener(this.deleteClickListener);
        }
    }
    /**
     * Ignores the id because only one wrapper exists; a null clickListener makes the click do
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int numero, View view) {
        if(this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (6 == variableId) {
            setReplayBean((ActiveCommentDetailServiceBean.ActiveCommentReplayBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
