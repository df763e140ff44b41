/*
 * Binds one CircleBean and two click listeners to a circle entry that shows an avatar, author,
 * time, description, reply and praise texts, a delete icon and an audio seek bar. The bean is
 * observed here: setCircleBean registers it in slot 0, and its property changes come back as dirty
 * bits through onFieldChange and markCircleBeanDirty. executeBindings snapshots mDirtyFlags and
 * uses bits 0x1 (bean replaced or all properties changed), 0x8 (audio attachment property) and
 * 0x10 (refresh all) to choose which views to rewrite. Clicks go through two callback objects into
 * _internalCallbackOnClick, which reads the current listener fields at click time.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

import com.jalsafen.android.hyx.R;

public class CircleItemBinding3 extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These four views (slots 9 to 12) are found by id only; no expression writes to them, so
        // their tags are not cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.condition_layout, 9);
        sViewsWithIds.put(R.id.attach_grid_layout, 10);
        sViewsWithIds.put(R.id.comment_line, 11);
        sViewsWithIds.put(R.id.praise, 12);
    }

    // views
    public final com.android.library.core.widget.AttachBeanGridLayout attachGrid;
    public final com.jalsafen.android.hyx.widget.CircleAudioSeekBar audioSeekBar;
    public final com.jalsafen.android.hyx.widget.CustomImageView deleteIcon;
    public final com.jalsafen.android.hyx.widget.CustomTextView commentDescText;
    public final com.jalsafen.android.hyx.widget.CustomTextView createTimeText;
    public final android.view.View commentLine;
    public final com.google.android.flexbox.FlexboxLayout conditionLayout;
    private final android.widget.LinearLayout rootLayout;
    private final com.jalsafen.android.hyx.widget.CustomTextView replyText;
    private final com.jalsafen.android.hyx.widget.CustomTextView praiseText;
    public final android.widget.LinearLayout praiseLayout;
    public final com.jalsafen.android.hyx.widget.CustomTextView createOperText;
    public final com.jalsafen.android.hyx.widget.CustomImageView teacherPicImage;
    // variables
    private View.OnClickListener mPraiseClickListener;
    private com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean mCircleBean;
    private View.OnClickListener mCommentClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    public CircleItemBinding3(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which setCircleBean fills with the bean.
        super(bindingComponent, root, 1);
        // Thirteen slots: 0 is the root, 1 to 8 are tag-located views and 9 to 12 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.attachGrid = (com.android.library.core.widget.AttachBeanGridLayout) bindings[10];
        this.audioSeekBar = (com.jalsafen.android.hyx.widget.CircleAudioSeekBar) bindings[5];
        this.audioSeekBar.setTag(null);
        this.deleteIcon = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[4];
        this.deleteIcon.setTag(null);
        this.commentDescText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[6];
        this.commentDescText.setTag(null);
        this.createTimeText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[3];
        this.createTimeText.setTag(null);
        this.commentLine = (android.view.View) bindings[11];
        this.conditionLayout = (com.google.android.flexbox.FlexboxLayout) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[7];
        this.replyText.setTag(null);
        this.praiseText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[8];
        this.praiseText.setTag(null);
        this.praiseLayout = (android.widget.LinearLayout) bindings[12];
        this.createOperText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
        this.createOperText.setTag(null);
        this.teacherPicImage = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[1];
        this.teacherPicImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 1);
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
            // Bit 0x10 is the refresh-all bit; it is the only bit that re-attaches the click
            // callbacks.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public void setPraiseClickListener(View.OnClickListener PraiseClickListener) {
        this.mPraiseClickListener = PraiseClickListener;
        synchronized (this) {
            // No mask in executeBindings includes 0x2. The listener is read only when a click
            // arrives, so a new listener takes effect without any view being rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setCircleBean(com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean CircleBean) {
        // Registers the new bean in observable slot 0, so its property notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, CircleBean);
        this.mCircleBean = CircleBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setCommentClickListener(View.OnClickListener CommentClickListener) {
        this.mCommentClickListener = CommentClickListener;
        synchronized (this) {
            // Like the praise listener, bit 0x4 is never tested in executeBindings, and the field
            // is read at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (the bean) is registered; any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return markCircleBeanDirty((com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean) object, fieldId);
        }
        return false;
    }
    private boolean markCircleBeanDirty(com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean object, int fieldId) {
        // A change to all properties sets 0x1, which rereads every bean field in the next pass.
        if (fieldId == com.jalsafen.android.hyx.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // property id of the bean's audio attachment
        if (fieldId == 2) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other property ids return false, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; bean notifications arriving mid-pass set new bits
            // for another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener praiseClickListener = mPraiseClickListener;
        java.lang.String circleBeanReplayText = null;
        java.lang.String circleBeanComCreateOper = null;
        java.lang.String circleBeanComDesc = null;
        java.lang.String circleBeanCreateTime = null;
        com.android.library.core.bean.AttachBean circleBeanAudioAttachBean = null;
        java.lang.Boolean circleBeanHasAudioAttachBean = null;
        boolean safeUnboxCircleBeanHasAudioAttachBean = false;
        boolean circleBeanCanDelete = false;
        java.lang.String circleBeanPraiseText = null;
        android.view.View.OnClickListener commentClickListener = mCommentClickListener;
        int audioSeekBarVisibilityCircleBeanHasAudioAttachBean = 0;
        int deleteIconAndroidVisibilityCircleBeanCanDelete = 0;
        com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean circleBean = mCircleBean;
        java.lang.String circleBeanTeacherPic = null;

        // 0x19 combines bean (0x1), audio property (0x8) and refresh-all (0x10); each of these
        // needs at least the audio attachment reread.
        if ((dirtyFlags & 0x19L) != 0) {
            // 0x11 (bean or refresh-all) rereads every displayed field; a lone 0x8 skips this
            // block.
            if ((dirtyFlags & 0x11L) != 0) {



                // With a null bean the strings stay null, canDelete is false and
                // hasAudioAttachBean is null.
                if (circleBean != null) {
                    // read circleBean.hasAudioAttachBean()
                    circleBeanHasAudioAttachBean = circleBean.hasAudioAttachBean();
                    // read circleBean.comCreateOper
                    circleBeanComCreateOper = circleBean.getComCreateOper();
                    // read circleBean.canDelete
                    circleBeanCanDelete = circleBean.canDelete();
                    // read circleBean.teacherPic
                    circleBeanTeacherPic = circleBean.getTeacherPic();
                    // read circleBean.praiseText
                    circleBeanPraiseText = circleBean.getPraiseText();
                    // read circleBean.comDesc
                    circleBeanComDesc = circleBean.getComDesc();
                    // read circleBean.replayText
                    circleBeanReplayText = circleBean.getReplayText();
                    // read circleBean.createTime
                    circleBeanCreateTime = circleBean.getCreateTime();
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(circleBeanCanDelete) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read safeUnbox(circleBean.hasAudioAttachBean())
                safeUnboxCircleBeanHasAudioAttachBean = safeUnbox(circleBeanHasAudioAttachBean);
                // read circleBean.canDelete ? View.VISIBLE : View.INVISIBLE
                deleteIconAndroidVisibilityCircleBeanCanDelete = ((circleBeanCanDelete) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // safeUnbox has turned a null Boolean into false, so a null result from
                // hasAudioAttachBean() hides the seek bar with GONE.
                if((dirtyFlags & 0x11L) != 0) {
                    if(safeUnboxCircleBeanHasAudioAttachBean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read circleBean.hasAudioAttachBean() ? View.VISIBLE : View.GONE
                audioSeekBarVisibilityCircleBeanHasAudioAttachBean = ((safeUnboxCircleBeanHasAudioAttachBean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs for 0x8 as well. Example: the bean notifies property 2, so only this getter is
            // called and only the seek bar's tag changes.
            if (circleBean != null) {
                // read circleBean.audioAttachBean
                circleBeanAudioAttachBean = circleBean.getAudioAttachBean();
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The seek bar's callback carries source id 2, which _internalCallbackOnClick routes
            // to commentClickListener; the delete icon's carries id 1, routed to
            // praiseClickListener.
            this.audioSeekBar.setOnClickListener(mCallback5);
            this.deleteIcon.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The audio attachment is stored as the seek bar's view tag, which the constructor
            // cleared so this slot is free for it.
            this.audioSeekBar.setTag(circleBeanAudioAttachBean);
        }
        // Example: when the bean is replaced with canDelete() false and hasAudioAttachBean() true,
        // the delete icon goes INVISIBLE and the seek bar VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {

            this.audioSeekBar.setVisibility(audioSeekBarVisibilityCircleBeanHasAudioAttachBean);
            // INVISIBLE keeps the delete icon's space in the layout, while the seek bar uses GONE
            // and gives up its space.
            this.deleteIcon.setVisibility(deleteIconAndroidVisibilityCircleBeanCanDelete);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentDescText, circleBeanComDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, circleBeanCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.replyText, circleBeanReplayText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.praiseText, circleBeanPraiseText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createOperText, circleBeanComCreateOper);
            // The teacher picture string is passed to loadAvatar unchanged, including null.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.teacherPicImage, circleBeanTeacherPic);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each callback object in the constructor, so only 1 and 2
        // occur.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // praiseClickListener != null
                boolean praiseClickListenerJavaLangObjectNull = false;
                // praiseClickListener
                android.view.View.OnClickListener praiseClickListener = mPraiseClickListener;



                praiseClickListenerJavaLangObjectNull = (praiseClickListener) != (null);
                // When no listener has been set, the click is ignored.
                if (praiseClickListenerJavaLangObjectNull) {






                    praiseClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // commentClickListener != null
                boolean commentClickListenerJavaLangObjectNull = false;
                // commentClickListener
                android.view.View.OnClickListener commentClickListener = mCommentClickListener;



                commentClickListenerJavaLangObjectNull = (commentClickListener) != (null);
                // A null commentClickListener makes seek-bar clicks do nothing.
                if (commentClickListenerJavaLangObjectNull) {






                    commentClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 13, 6 and 11 route to the praise listener, bean and comment listener setters; any
        // other id returns false.
        if (13 == variableId) {
            setPraiseClickListener((View.OnClickListener) variable);
        } else if (6 == variableId) {
            setCircleBean((com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean) variable);
        } else if (11 == variableId) {
            setCommentClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
