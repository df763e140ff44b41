/*
 * Binds an observable comment bean to a detail header: avatar, name, date, text, audio seek bar,
 * delete button, praise row, reply row and a top label. Each setter stores its value, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, reads
 * the bean only when its bit or the full-rebind bit is set, and writes text, tags and visibility
 * to the views. Four click wrappers are attached on a full rebind. They route clicks by id through
 * _internalCallbackOnClick to whichever listener field is set at click time.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.widget.AttachBeanGridLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CircleAudioSeekBar;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Binds the comment at the top of a detail view. It adds a top label and a separator line to the
 * list-row views, and clicks end in _internalCallbackOnClick(int, View).
 */
public class ActiveCommentDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the views found by resource id rather than by binding tag, with the slot each one
     * fills in the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.attach_grid_layout, 13);
        sViewsWithIds.put(R.id.comment_line, 14);
    }

    /**
     * Looked up by id and exposed to the owner; executeBindings never writes to it.
     */
    public final AttachBeanGridLayout attachGridLayout;
    public final CircleAudioSeekBar audioSeekBar;
    public final CustomImageView deleteButton;
    public final CustomTextView commentContent;
    public final CustomTextView dateText;
    /**
     * Looked up by id like attachGridLayout and left unbound here.
     */
    public final View commentLine;
    /**
     * Shown only when the bean's getIsTopTheme() returns 1.
     */
    public final TextView topLabel;
    public final CustomTextView userName;
    public final CustomImageView userAvatar;
    private final LinearLayout container;
    private final ImageView praiseIcon;
    private final CustomTextView praiseText;
    private final LinearLayout praiseLayout;
    private final CustomTextView replyText;
    public final LinearLayout replyLayout;

    /**
     * Created once in the constructor with fixed ids. Each one only reads a listener field when it
     * is clicked, so changing a listener needs no new wrapper.
     */
    private final OnClickListener audioClickListener;
    private final OnClickListener deleteClickListener;
    private final OnClickListener replyClickListener;
    private final OnClickListener praiseClickListener;
    /**
     * Passing 1 to super reserves one observable slot, local field 0, which setComment uses for
     * the bean.
     */
    public ActiveCommentDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills 15 slots. Slots 0 to 12 come from the layout's binding tags and slots 13 and 14
        // from sViewsWithIds. Each tagged view then has its tag cleared, which frees the tag for
        // the beans that executeBindings stores there.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.attachGridLayout = (AttachBeanGridLayout) bindings[13];
        this.audioSeekBar = (CircleAudioSeekBar) bindings[6];
        this.audioSeekBar.setTag(null);
        this.deleteButton = (CustomImageView) bindings[5];
        this.deleteButton.setTag(null);
        this.commentContent = (CustomTextView) bindings[7];
        this.commentContent.setTag(null);
        this.dateText = (CustomTextView) bindings[4];
        this.dateText.setTag(null);
        this.commentLine = (View) bindings[14];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.praiseIcon = (ImageView) bindings[11];
        this.praiseIcon.setTag(null);
        this.praiseText = (CustomTextView) bindings[12];
        this.praiseText.setTag(null);
        this.praiseLayout = (LinearLayout) bindings[8];
        this.praiseLayout.setTag(null);
        this.replyText = (CustomTextView) bindings[9];
        this.replyText.setTag(null);
        this.replyLayout = (LinearLayout) bindings[10];
        this.replyLayout.setTag(null);
        this.topLabel = (TextView) bindings[3];
        this.topLabel.setTag(null);
        this.userName = (CustomTextView) bindings[2];
        this.userName.setTag(null);
        this.userAvatar = (CustomImageView) bindings[1];
        this.userAvatar.setTag(null);
        // Ties this binding to the root view so it can be found from the root later.
        setRootTag(root);
        // listeners
        this.audioClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.deleteClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.replyClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.praiseClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Runs last, after every view field is assigned, so the first executeBindings sees bit
        // 0x80 and both attaches the wrappers and binds the bean.
        invalidateAll();
    }
    /**
     * May be null. A null bean binds null text and null tags, with the seek bar GONE, the delete
     * button INVISIBLE and the top label GONE.
     */
    private ActiveCommentListServiceBean.ActiveCommentBean comment;
    /**
     * Written by setIndex and by setVariable id 22; executeBindings does not read it.
     */
    private Integer index;

    // 0x1: comment, 0x2..0x20: click listeners, 0x40: comment property 2, 0x80: full rebind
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
     * Overwrites the flags rather than ORing them. 0x80 is part of every mask in executeBindings
     * (0xc1, 0x81 and 0x80), so that one bit rebinds every view and reattaches the wrappers.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    /**
     * Reached through onFieldChange when the observed bean reports a change. Field id 0 marks the
     * whole bean dirty (0x1). Id 2 sets only 0x40, which refreshes just the seek bar's attachment
     * tag. Any other id returns false and marks nothing.
     */
    private boolean onChangeComment(ActiveCommentListServiceBean.ActiveCommentBean Comment, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Maps generic variable ids to the typed setters: 16, 13, 11 and 12 go to the four listener
     * setters, 6 to setComment and 22 to setIndex. An unknown id returns false. A value of the
     * wrong type fails its cast with ClassCastException, while null passes through.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (16 == variableId) {
                setUserClickListener((OnClickListener) variable);
            }
            else if (13 == variableId) {
                setItemClickListener((OnClickListener) variable);
            }
            else if (6 == variableId) {
                setComment((ActiveCommentListServiceBean.ActiveCommentBean) variable);
            }
            else if (22 == variableId) {
                setIndex((Integer) variable);
            }
            else if (11 == variableId) {
                setCommentClickListener((OnClickListener) variable);
            }
            else if (12 == variableId) {
                setMoreClickListener((OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }



    /**
     * Stores the listener the reply row's wrapper (id 4) calls. Bit 0x2 requests a rebind, but no
     * mask in executeBindings includes it, because the wrapper reads this field at click time.
     */
    public void setUserClickListener(OnClickListener ClickListener) {
        this.userClickListener = ClickListener;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    private OnClickListener userClickListener;
    /**
     * Stores the listener the delete button's wrapper (id 1) calls. Leaving it null makes that
     * click do nothing.
     */
    public void setItemClickListener(OnClickListener ItemClickListener) {
        this.itemClickListener = ItemClickListener;
        synchronized (this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    private OnClickListener itemClickListener;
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
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeComment((ActiveCommentListServiceBean.ActiveCommentBean) object, fieldId);
        }
        return false;
    }

    /**
     * Only stores the value. It sets no dirty bit and requests no rebind, so no view changes.
     */
    public void setIndex(Integer Index) {
        this.index = Index;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListener fullMode = this.userClickListener;
        OnClickListener activeComment = this.itemClickListener;
        ActiveCommentListServiceBean.ActiveCommentBean item = this.comment;
        String userImages = null;
        AttachBean item2 = null;
        int item3Int = 0;
        int audioView = 0;
        OnClickListener replyClickListener = this.commentClickListener;
        String name = null;
        String itemPraise = null;
        String text = null;
        OnClickListener praiseClickListener = this.moreClickListener;
        int replyClickListenerint = 0;
        String itemImage = null;
        int textColor = 0;
        boolean isFullMode = false;
        boolean canDelete = false;
        int praiseClickListenerint = 0;
        String date = null;
        int imageRes = 0;

        // 0xc1 combines the comment (0x1), its field 2 (0x40) and a full rebind (0x80); only these
        // states need values from the bean.
        if ((dirtyFlags & 0xc1L) != 0) {

            // A field-2 change alone (0x40) skips this block, so the getters and the three
            // visibility values are computed only when the whole comment or everything is dirty.
            if ((dirtyFlags & 0x81L) != 0) {
                if (item != null) {
                    isFullMode = item.hasAudioAttachBean();
                    name = item.getCommentMan();
                    canDelete = item.canDelete();
                    textColor = item.getIsTopTheme();
                    item3Int = item.getPraiseTextColor();
                    userImages = item.getUserImageUrl();
                    itemImage = item.getCommentContent();
                    date = item.getDate();
                    itemPraise = item.getPraiseText();
                    imageRes = item.getPraiseIcon();
                    text = item.getReplayText();
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(isFullMode) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(canDelete) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x81L) != 0) {
                    if(textColor == 1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // Example: a bean with an audio attachment, canDelete() false and getIsTopTheme()
                // returning 1 gives VISIBLE, INVISIBLE and VISIBLE for the seek bar, delete button
                // and top label. INVISIBLE keeps the delete button's space, while GONE removes a
                // view from the layout.
                audioView = isFullMode ? View.VISIBLE : View.GONE;
                replyClickListenerint = canDelete ? View.VISIBLE : View.INVISIBLE;
                // Any other getIsTopTheme() value, such as 0 or 2, hides the top label with GONE.
                praiseClickListenerint = (textColor == 1) ? View.VISIBLE : View.GONE;
            }
            // Also runs for 0x40, so a field-2 change still re-reads the attachment. A null bean
            // leaves item2 null, which clears the seek bar's tag.
            if (item != null) {
                item2 = item.getAudioAttachBean();
            }
        }
        // Wrappers are attached only on a full rebind. They stay in place afterwards because they
        // look up the current listener field on each click.
        if ((dirtyFlags & 0x80L) != 0) {
                this.audioSeekBar.setOnClickListener(this.audioClickListener);
                this.deleteButton.setOnClickListener(this.deleteClickListener);
                this.praiseLayout.setOnClickListener(this.praiseClickListener);
                this.replyLayout.setOnClickListener(this.replyClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                // The seek bar's tag carries the AttachBean, while the delete button and the
                // praise and reply rows carry the comment bean. A listener can recover that data
                // from the clicked view's getTag().
                this.audioSeekBar.setTag(item2);

        }
        // Only a change to the whole bean or a full rebind rewrites text, visibility and row tags;
        // 0x40 alone does not reach here.
        if ((dirtyFlags & 0x81L) != 0) {
                this.audioSeekBar.setVisibility(audioView);
                this.deleteButton.setTag(item);
            this.deleteButton.setVisibility(replyClickListenerint);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.commentContent, itemImage);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, date);
                ViewBindingUtils.setImageRes(this.praiseIcon, imageRes);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.praiseText, itemPraise);
                ViewBindingUtils.setTextColorRes(this.praiseText, item3Int);
                this.praiseLayout.setTag(item);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.replyText, text);
                this.replyLayout.setTag(item);
                this.topLabel.setVisibility(praiseClickListenerint);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, name);
                ViewBindingUtils.loadAvatar(this.userAvatar, userImages);
        }
    }
    /**
     * Stores the listener the audio seek bar's wrapper (id 2) calls. Bit 0x10 requests a rebind
     * that updates no view.
     */
    public void setCommentClickListener(OnClickListener clickListener) {
        this.commentClickListener = clickListener;
        synchronized (this) {
                mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    private OnClickListener commentClickListener;
    /**
     * Stores the listener the praise row's wrapper (id 3) calls. Bit 0x20 also changes no view.
     */
    public void setMoreClickListener(OnClickListener clickListener) {
        this.moreClickListener = clickListener;
        synchronized (this) {
                mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    private OnClickListener moreClickListener;
    /**
     * Receives the id of the wrapper that fired: 4 calls userClickListener, 3 calls
     * moreClickListener, 1 calls itemClickListener and 2 calls commentClickListener. The first
     * switch tests the chosen field for null and the second calls it. An unset listener or an
     * unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int numero, View view) {
        boolean temp = false;
        switch (numero) {
            case 4: {
                temp = userClickListener != null;
                break;
            }
            case 3: {
                temp = moreClickListener != null;
                break;
            }
            case 1: {
                temp = itemClickListener != null;
                break;
            }
            case 2: {
                temp = commentClickListener != null;
                break;
            }
        }
        switch (numero) {
            case 4: {
                if(temp) {                 userClickListener.onClick(view);
                }
                break;
            }
            case 3: {
                if(temp) {                 moreClickListener.onClick(view);
                }
                break;
            }
            case 1: {
                if(temp) {                 itemClickListener.onClick(view);
                }
                break;
            }
            case 2: {
                if(temp) {                 commentClickListener.onClick(view);
                }
                break;
            }
        }
    }
}
