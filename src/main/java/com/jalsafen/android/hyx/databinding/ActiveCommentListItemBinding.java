/*
 * Binds an observable comment bean to one list row: avatar, name, date, text, audio seek bar,
 * delete button, praise row and reply row. Setters store a value, set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits and, when the bean or a full rebind
 * is dirty, reads every bean value in one pass and writes text, tags and visibility. Four click
 * wrappers, attached on a full rebind, send clicks by id through _internalCallbackOnClick to the
 * listener fields set at click time.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.widget.AttachBeanGridLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CircleAudioSeekBar;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Binds one comment row of a list. Views come from the tagged layout, and clicks end in _internalCallbackOnClick(int,
 * View), which picks a listener the owner has set.
 */
public class ActiveCommentListItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the attachment grid is found by resource id, in slot 12; the other twelve slots come
     * from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.attach_grid_layout, 12);
    }

    /**
     * Exposed to the owner; executeBindings never writes to it.
     */
    public final AttachBeanGridLayout attachGridLayout;
    public final CircleAudioSeekBar audioSeekBar;
    public final CustomImageView deleteButton;
    public final CustomTextView commentContent;
    public final CustomTextView dateText;
    public final LinearLayout praiseLayout;
    public final CustomTextView userName;
    public final CustomImageView userAvatar;
    private final LinearLayout container;
    private final ImageView praiseIcon;
    private final CustomTextView praiseText;
    private final LinearLayout replyLayout;
    private final CustomTextView replyText;

    /**
     * Each wrapper's id selects a case in _internalCallbackOnClick: the reply row's 3 reaches
     * avatarClickListener, the praise row's 4 reaches praiseClickListener, the delete button's 1
     * reaches commentClickListener and the seek bar's 2 reaches replyClickListener.
     */
    private final OnClickListener replyLayoutClickListener;
    private final OnClickListener praiseLayoutClickListener;
    private final OnClickListener deleteButtonClickListener;
    private final OnClickListener audioClickListener;
    /**
     * Passing 1 to super reserves one observable slot, local field 0, for the comment bean.
     */
    public ActiveCommentListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills 13 slots and then clears each tagged view's tag, which frees the tag for the beans
        // executeBindings stores on the delete button, the seek bar and both rows.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.attachGridLayout = (AttachBeanGridLayout) bindings[12];
        this.audioSeekBar = (CircleAudioSeekBar) bindings[5];
        this.audioSeekBar.setTag(null);
        this.deleteButton = (CustomImageView) bindings[4];
        this.deleteButton.setTag(null);
        this.commentContent = (CustomTextView) bindings[6];
        this.commentContent.setTag(null);
        this.dateText = (CustomTextView) bindings[3];
        this.dateText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.praiseIcon = (ImageView) bindings[10];
        this.praiseIcon.setTag(null);
        this.praiseText = (CustomTextView) bindings[11];
        this.praiseText.setTag(null);
        this.replyLayout = (LinearLayout) bindings[7];
        this.replyLayout.setTag(null);
        this.replyText = (CustomTextView) bindings[8];
        this.replyText.setTag(null);
        this.praiseLayout = (LinearLayout) bindings[9];
        this.praiseLayout.setTag(null);
        this.userName = (CustomTextView) bindings[2];
        this.userName.setTag(null);
        this.userAvatar = (CustomImageView) bindings[1];
        this.userAvatar.setTag(null);
        setRootTag(root);
        // listeners
        this.replyLayoutClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.praiseLayoutClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.deleteButtonClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.audioClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs after every view field is assigned, so the first pass sees bit 0x40 and both
        // attaches the wrappers and binds the bean.
        invalidateAll();
    }
    /**
     * May be null. A null bean binds null text and null tags, with the seek bar GONE and the
     * delete button INVISIBLE.
     */
    private ActiveCommentListServiceBean.ActiveCommentBean comment;

    // 0x1: comment, 0x4..0x20: click listeners, 0x40: full rebind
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
     * Overwrites the flags rather than ORing them. 0x40 is in both masks executeBindings tests
     * (0x41 and 0x40), so that one bit rebinds every view and reattaches the wrappers.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    /**
     * Reached through onFieldChange when the observed bean reports a change. Only field id 0 marks
     * the row dirty; any other id returns false and leaves the views as they are.
     */
    private boolean onChangeComment(ActiveCommentListServiceBean.ActiveCommentBean Comment, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps generic variable ids to typed setters: 9 to setItemClickListener, 16 to
     * setPraiseClickListener, 13 to setDeleteClickListener, 11 to setReplyClickListener, 12 to
     * setAvatarClickListener and 4 to setComment. An unknown id returns false, and a wrong type
     * fails its cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (9 == variableId) {
                setItemClickListener((OnClickListener) variable);
            }
            else if (16 == variableId) {
                setPraiseClickListener((OnClickListener) variable);
            }
            else if (13 == variableId) {
                setDeleteClickListener((OnClickListener) variable);
            }
            else if (11 == variableId) {
                setReplyClickListener((OnClickListener) variable);
            }
            else if (12 == variableId) {
                setAvatarClickListener((OnClickListener) variable);
            }
            else if (4 == variableId) {
                setComment((ActiveCommentListServiceBean.ActiveCommentBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }



    /**
     * Only stores the listener. It sets no dirty bit, sends no notification, and _internalCallbackOnClick(int, View)
     * never reads this field.
     */
    public void setItemClickListener(OnClickListener ItemClickListener) {
        this.itemClickListener = ItemClickListener;
    }
    private OnClickListener itemClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeComment((ActiveCommentListServiceBean.ActiveCommentBean) object, fieldId);
        }
        return false;
    }

    /**
     * Stores the listener the praise row's wrapper (id 4) calls. Bit 0x4 lies outside both masks
     * in executeBindings, so the rebind it requests updates no view.
     */
    public void setPraiseClickListener(OnClickListener clickListener) {
        this.praiseClickListener = clickListener;
        synchronized (this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    private OnClickListener praiseClickListener;
    /**
     * Written by setDeleteClickListener and called for the delete button's id 1.
     */
    private OnClickListener commentClickListener;
    /**
     * Written by setReplyClickListener and called for the audio seek bar's id 2.
     */
    private OnClickListener replyClickListener;
    /**
     * Written by setAvatarClickListener and called for the reply row's id 3.
     */
    private OnClickListener avatarClickListener;
    /**
     * updateRegistration runs first, so the watch on local field 0 moves to the new bean before
     * the rebind that reads it.
     */
    public void setComment(ActiveCommentListServiceBean.ActiveCommentBean Comment) {
        updateRegistration(0, Comment);
        this.comment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Stores into commentClickListener, which the delete button's wrapper (id 1) calls. Bit 0x8
     * updates no view.
     */
    public void setDeleteClickListener(OnClickListener clickListener) {
        this.commentClickListener = clickListener;
        synchronized (this) {
                mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Stores the listener the seek bar's wrapper (id 2) calls; bit 0x10 updates no view.
     */
    public void setReplyClickListener(OnClickListener clickListener) {
        this.replyClickListener = clickListener;
        synchronized (this) {
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Stores the listener the reply row's wrapper (id 3) calls; bit 0x20 updates no view.
     */
    public void setAvatarClickListener(OnClickListener clickListener) {
        this.avatarClickListener = clickListener;
        synchronized (this) {
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListener clickListener = this.praiseClickListener;
        OnClickListener deleteClickListener = this.commentClickListener;
        OnClickListener replyClickListener = this.replyClickListener;
        OnClickListener avatarClickListener = this.avatarClickListener;
        String commentContent = null;
        ActiveCommentListServiceBean.ActiveCommentBean item = this.comment;
        String item2 = null;
        String item3 = null;
        AttachBean item4 = null;
        boolean ifcomment = false;
        boolean canDelete = false;
        int deleteButtonint = 0;
        String item5 = null;
        int ifcommentString = 0;
        int imageint = 0;
        int textColor = 0;
        String activeUserImage = null;
        String date = null;

        // 0x41 is the comment bit plus the full-rebind bit. The attachment is read together with
        // every other value, so there is no narrower refresh path.
        if ((dirtyFlags & 0x41L) != 0) {

                if (item != null) {
                    // read item.praiseText
                    item2 = item.getPraiseText();
                    // read item.commentContent
                    commentContent = item.getCommentContent();
                    item4 = item.getAudioAttachBean();
                    ifcomment = item.hasAudioAttachBean();
                    item3 = item.getReplayText();
                    textColor = item.getPraiseTextColor();
                    // read item.commentMan
                    item5 = item.getCommentMan();
                    activeUserImage = item.getUserImageUrl();
                    canDelete = item.canDelete();
                    imageint = item.getPraiseIcon();
                    // read item.date
                    date = item.getDate();
                }
            if((dirtyFlags & 0x41L) != 0) {
                if(ifcomment) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x41L) != 0) {
                if(canDelete) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Example: a bean with no audio attachment and canDelete() true gives GONE for the
            // seek bar and VISIBLE for the delete button. A null bean gives GONE and INVISIBLE,
            // and INVISIBLE keeps the button's space in the row.
            ifcommentString = ifcomment ? View.VISIBLE : View.GONE;
            deleteButtonint = canDelete ? View.VISIBLE : View.INVISIBLE;
        }

        // Wrappers are attached only on a full rebind. They stay valid because each click looks up
        // the current listener field.
        if ((dirtyFlags & 0x40L) != 0) {
                this.audioSeekBar.setOnClickListener(this.audioClickListener);
                this.deleteButton.setOnClickListener(this.deleteButtonClickListener);
                this.replyLayout.setOnClickListener(this.replyLayoutClickListener);
                this.praiseLayout.setOnClickListener(this.praiseLayoutClickListener);
        }
        // The delete button and both rows carry the comment bean as their tag, and the seek bar
        // carries the AttachBean. A listener can read the data from the clicked view's getTag().
        if ((dirtyFlags & 0x41L) != 0) {
                this.audioSeekBar.setTag(item4);
                this.audioSeekBar.setVisibility(ifcommentString);
                this.deleteButton.setTag(item);
                this.deleteButton.setVisibility(deleteButtonint);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.commentContent, commentContent);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, date);
                ViewBindingUtils.setImageRes(this.praiseIcon, imageint);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.praiseText, item2);
                ViewBindingUtils.setTextColorRes(this.praiseText, textColor);
                this.replyLayout.setTag(item);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.replyText, item3);
                this.praiseLayout.setTag(item);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, item5);
                ViewBindingUtils.loadAvatar(this.userAvatar, activeUserImage);
        }
    }
    /**
     * Receives the id of the wrapper that fired: 3 calls avatarClickListener, 4 calls
     * praiseClickListener, 1 calls commentClickListener and 2 calls replyClickListener. The first
     * switch tests the chosen field for null and the second calls it, so an unset listener or an
     * unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int numero, View view) {
        boolean temp = false;
        switch (numero) {
            case 3: {
                temp = avatarClickListener != null;
                break;
            }
            case 4: {
                temp = praiseClickListener != null;
                break;
            }
            case 1: {
                temp = commentClickListener != null;
                break;
            }
            case 2: {
                temp = replyClickListener != null;
                break;
            }
        }
        switch (numero) {
            case 3: {
                if(temp) {                 avatarClickListener.onClick(view);
                }
                break;
            }
            case 4: {
                if(temp) {                 praiseClickListener.onClick(view);
                }
                break;
            }
            case 1: {
                if(temp) {                 commentClickListener.onClick(view);
                }
                break;
            }
            case 2: {
                if(temp) {                 replyClickListener.onClick(view);
                }
                break;
            }
        }
    }
}
