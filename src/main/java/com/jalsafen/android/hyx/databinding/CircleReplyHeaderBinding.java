/*
 * Binds the header of a reply. The bean supplies the comment content and the replied-to user name,
 * the user name fills replyUserView, and the isOwner flag chooses which of replyLayout and
 * replyUserView is shown, with the other set to GONE. Setters store a value, OR in a dirty bit and
 * request a rebind, and executeBindings consumes the bits and touches only views whose inputs
 * changed. The single click handler on replyUserView forwards to whatever listener is set when the
 * click happens.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.entry.CircleDetailServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class CircleReplyHeaderBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomTextView contentView;
    public final LinearLayout replyLayout;
    public final CustomTextView replyUserView;
    public final CustomTextView replyNameView;
    private CircleDetailServiceBean.CircleReplayBean mReplayBean;
    private Boolean mIsOwner;
    private String mUserName;
    private android.view.View.OnClickListener mClickListener;
    /**
     * Dirty bits are 0x1 bean, 0x2 isOwner, 0x4 click listener, 0x8 user name and 0x10 full
     * rebind. The constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1;
    private final android.view.View.OnClickListener mReplyClickListener;
    private final FrameLayout rootLayout;

    public CircleReplyHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are 0 root FrameLayout, 1 replyLayout, 2 replyNameView, 3 contentView and 4
        // replyUserView.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (CustomTextView) bindings[3];
        this.contentView.setTag(null);
        this.replyLayout = (LinearLayout) bindings[1];
        this.replyLayout.setTag(null);
        this.replyUserView = (CustomTextView) bindings[4];
        this.replyUserView.setTag(null);
        this.replyNameView = (CustomTextView) bindings[2];
        this.replyNameView.setTag(null);
        setRootTag(root);
        // listeners
        mReplyClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 sits in every mask tested (0x11, 0x12, 0x18, 0x10), so this value alone drives
            // a full pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // 0x4 is in none of the masks executeBindings tests. The listener is read only when a
            // click comes in.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setReplayBean(CircleDetailServiceBean.CircleReplayBean replayBean) {
        this.mReplayBean = replayBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
        synchronized (this) {
            // 0x8 matches only mask 0x18, so a new name just resets the text of replyUserView.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setIsOwner(Boolean isOwner) {
        this.mIsOwner = isOwner;
        synchronized (this) {
            // 0x2 matches only mask 0x12, so only the two visibilities are recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor registers zero observable fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock, and setters that arrive mid-pass mark new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int replyLayoutAndroidVisibleIsOwnerViewVISIBLEViewGONE = 0;
        String contentViewandroidTextReplayBeanGetCommentContent = null;
        int replyUserViewandroidVisibleIsOwnerViewGONEViewVISIBLE = 0;
        String replyUserViewandroidTextUserName = null;
        String replyNameViewandroidTextReplayBeanReplayUserName = null;
        CircleDetailServiceBean.CircleReplayBean replayBean = mReplayBean;
        Boolean isOwner = mIsOwner;
        android.view.View.OnClickListener clickListener = mClickListener;
        String userName = mUserName;
        boolean isOwnerViewJavaLangObjectNull = false;
        boolean isOwnerViewGONE = false;


        if ((dirtyFlags & 0x11L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (replayBean != null) {
                    // read CircleReplayBeangetCommentContent()
                    contentViewandroidTextReplayBeanGetCommentContent = replayBean.getCommentContent();
                    // read CircleReplayBeanreplayUserName()
                    replyNameViewandroidTextReplayBeanReplayUserName = replayBean.replayUserName();
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // read isOwnerViewJavaLangObjectNull
            isOwnerViewJavaLangObjectNull = ViewDataBinding.safeUnbox(isOwner);
            if((dirtyFlags & 0x12L) != 0) {
                if(isOwnerViewJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


            // read isOwnerViewGONE
            isOwnerViewGONE = (isOwnerViewJavaLangObjectNull) ? false : true;
            // The two visibilities are always opposite. isOwner true gives replyLayout GONE and
            // replyUserView VISIBLE; false or null gives replyLayout VISIBLE and replyUserView
            // GONE.
            replyLayoutAndroidVisibleIsOwnerViewVISIBLEViewGONE = isOwnerViewJavaLangObjectNull ? View.GONE : View.VISIBLE;
            replyUserViewandroidVisibleIsOwnerViewGONEViewVISIBLE = isOwnerViewGONE ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                replyUserViewandroidTextUserName = userName;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(contentView, contentViewandroidTextReplayBeanGetCommentContent);
            // The bean is kept on replyUserView's tag so the click listener can tell which reply
            // was clicked from the view it receives.
            replyUserView.setTag(replayBean);
            TextViewBindingAdapter.setText(replyNameView, replyNameViewandroidTextReplayBeanReplayUserName);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            replyLayout.setVisibility(replyLayoutAndroidVisibleIsOwnerViewVISIBLEViewGONE);
            replyUserView.setVisibility(replyUserViewandroidVisibleIsOwnerViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full pass. The handler object never changes, so a new listener
            // needs no reattachment.
            replyUserView.setOnClickListener(mReplyClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(replyUserView, replyUserViewandroidTextUserName);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // A null listener turns the click into a no-op.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onClick(callbackArg_0);
        }
    }

    /**
     * Returns the last value passed to setUserName, whether or not a binding pass has applied it
     * yet.
     */
    public String getUserName() {
        return mUserName;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids are the ones each setter passes to notifyPropertyChanged. Unknown ids return
        // false, and a value of the wrong type fails at the cast.
        if (15 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (6 == variableId) {
            setReplayBean((CircleDetailServiceBean.CircleReplayBean) variable);
        } else if (21 == variableId) {
            setUserName((String) variable);
        } else if (8 == variableId) {
            setIsOwner((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
