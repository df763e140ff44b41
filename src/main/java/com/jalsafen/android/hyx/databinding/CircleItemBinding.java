/*
 * Binds one circle post row to a CircleBean and four click listeners. The bean supplies the
 * author, time, comment text, avatar, praise icon, text and colour, the delete button's visibility
 * and the audio attachment. Each setter stores a value, sets a bit in dirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and writes to the views only the
 * values whose bits are set. The bean is observed in field slot 0, so its own change events also
 * set bits through onChangeCircleBean. Clicks go through four fixed callbacks that read the
 * current listener fields when the click happens.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.library.core.bean.AttachBean;
import com.android.library.core.widget.AttachBeanGridLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CircleAudioSeekBar;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class CircleItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no bound value are found by view id and placed in slots 12, 13 and 14 of the
     * bindings array. All other views are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.condition_layout, 12);
        sViewsWithIds.put(R.id.attach_grid_layout, 13);
        sViewsWithIds.put(R.id.comment_line, 14);
    }

    // views
    public final AttachBeanGridLayout attachGridLayout;
    public final CircleAudioSeekBar audioSeekBar;
    private final LinearLayout rootLayout;
    public final CustomImageView deleteButton;
    public final CustomTextView commentDesc;
    private final ImageView praiseIcon;
    private final CustomTextView praiseText;
    private final LinearLayout praiseLayout;
    // variables
    private CircleBean circleBean;
    public final CustomTextView createTime;
    public final View commentLine;
    public final FlexboxLayout conditionLayout;
    private final CustomTextView replyText;
    public final LinearLayout itemLayout;
    public final CustomTextView createOperText;
    public final CustomImageView teacherAvatar;
    private OnClickListener onDeleteClickListener;

    /**
     * Bit meanings: 0x1 bean, 0x2 item listener, 0x4 delete listener, 0x8 audio listener, 0x10
     * praise listener, 0x20 bean field 2, 0x40 full invalidation. The initial -1 makes
     * hasPendingBindings true until invalidateAll assigns 0x40 in the constructor.
     */
    private long dirtyFlags = -1L;
    private final OnClickListener praiseCallback;
    private final OnClickListener deleteCallback;
    private final OnClickListener itemCallback;
    private final OnClickListener audioCallback;
    private OnClickListener onAudioClickListener;
    private OnClickListener onPraiseClickListener;
    private OnClickListener onItemClickListener;


    public CircleItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable field slots, matching the single slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // There are 15 slots: 0 to 11 are views with bindings and 12 to 14 come from
        // sViewsWithIds. Each index below must match the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes,
                sViewsWithIds);
        this.attachGridLayout = (AttachBeanGridLayout) bindings[13];
        this.audioSeekBar = (CircleAudioSeekBar) bindings[5];
        // Clearing the tags frees them. executeBindings later stores the bean or attachment in the
        // tags of audioSeekBar, deleteButton, praiseLayout and itemLayout, so a listener can read
        // row data from the clicked view.
        this.audioSeekBar.setTag(null);
        this.deleteButton = (CustomImageView) bindings[4];
        this.deleteButton.setTag(null);
        this.commentDesc = (CustomTextView) bindings[6];
        this.commentDesc.setTag(null);
        this.createTime = (CustomTextView) bindings[3];
        this.createTime.setTag(null);
        this.commentLine = (View) bindings[14];
        this.conditionLayout = (FlexboxLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.praiseIcon = (ImageView) bindings[10];
        this.praiseIcon.setTag(null);
        this.praiseText = (CustomTextView) bindings[11];
        this.praiseText.setTag(null);
        this.praiseLayout = (LinearLayout) bindings[7];
        this.praiseLayout.setTag(null);
        this.replyText = (CustomTextView) bindings[8];
        this.replyText.setTag(null);
        this.itemLayout = (LinearLayout) bindings[9];
        this.itemLayout.setTag(null);
        this.createOperText = (CustomTextView) bindings[2];
        this.createOperText.setTag(null);
        this.teacherAvatar = (CustomImageView) bindings[1];
        this.teacherAvatar.setTag(null);
        setRootTag(root);
        // listeners
        this.praiseCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.deleteCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.itemCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.audioCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the CircleBean, is registered. Any other slot returns false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0:
                return onChangeCircleBean((CircleBean) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 marks the whole bean dirty (0x1). fieldId 2 sets only 0x20, which later re-reads
     * just the audio attachment. Any other id returns false and changes nothing.
     */
    private boolean onChangeCircleBean(CircleBean CircleBean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        OnClickListener callback = null;
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // onDeleteClickListener
                OnClickListener onDeleteClickListener1 = onDeleteClickListener;
                // onDeleteClickListener != null
                boolean onDeleteClickListenerJavaLangObjectNull = false;


                onDeleteClickListenerJavaLangObjectNull = (onDeleteClickListener1) != (null);
                if (onDeleteClickListenerJavaLangObjectNull) {


                    callback = onDeleteClickListener1;

                    callback.onClick(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onAudioClickListener != null
                boolean onAudioClickListenerJavaLangObjectNull = false;
                // onAudioClickListener
                OnClickListener onAudioClickListener1 = onAudioClickListener;


                onAudioClickListenerJavaLangObjectNull = (onAudioClickListener1) != (null);
                if (onAudioClickListenerJavaLangObjectNull) {


                    callback = onAudioClickListener1;

                    callback.onClick(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // onPraiseClickListener != null
                boolean onPraiseClickListenerJavaLangObjectNull = false;
                // onPraiseClickListener
                OnClickListener onPraiseClickListener1 = onPraiseClickListener;


                onPraiseClickListenerJavaLangObjectNull = (onPraiseClickListener1) != (null);
                if (onPraiseClickListenerJavaLangObjectNull) {


                    callback = onPraiseClickListener1;

                    callback.onClick(view);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // onItemClickListener != null
                boolean onItemClickListenerJavaLangObjectNull = false;
                // onItemClickListener
                OnClickListener onItemClickListener1 = onItemClickListener;


                onItemClickListenerJavaLangObjectNull = (onItemClickListener1) != (null);
                if (onItemClickListenerJavaLangObjectNull) {


                    callback = onItemClickListener1;

                    callback.onClick(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. Bits set by setters during this
        // pass stay for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListener onItemClickListener1 = onItemClickListener;
        OnClickListener onDeleteClickListener1 = onDeleteClickListener;
        int circleBeanPraiseE = 0;
        String circleBeanPraiseText = null;
        int circleBeanPraiseTextColor = 0;
        CircleBean circleBeanJavaLangObjectNull = circleBean;
        OnClickListener onAudioClickListener1 = onAudioClickListener;
        OnClickListener onPraiseClickListener1 = onPraiseClickListener;

        String circleBeanComDesc = null;
        int circleBeanPraiseIcon = 0;
        AttachBean circleBeanAudioAttachBeanJavaLangObjectNullAudioAttachBean = null;
        String circleBeanCreateTime = null;
        String circleBeanComCreateOper = null;
        java.lang.String circleBeanTeacherPic = null;
        String circleBeanReplayText = null;
        Boolean circleBeanHasAudioAttachBean = null;
        boolean circleBeanCanDelete = false;
        boolean hasAudioAttachBean = false;
        int audioSeekBarVisibility = 0;
        // 0x61 is 0x1, 0x20 or 0x40. The inner 0x41 check leaves out 0x20. For example, a field-2
        // change sets only 0x20: the attachment is read and the seek bar tag updated, but no text
        // or visibility changes.
        if ((dirtyFlags & 0x61L) != 0) {
            if ((dirtyFlags & 0x41L) != 0) {


                // With a null bean the defaults stay. Texts and the avatar URL are null, the
                // colour and icon are 0, and canDelete is false, so the delete button is
                // INVISIBLE. hasAudioAttachBean stays null, which safeUnbox turns into false, so
                // the seek bar is GONE.
                if (circleBeanJavaLangObjectNull != null) {
                    // read circleBean.hasAudioAttachBean()
                    circleBeanHasAudioAttachBean = circleBeanJavaLangObjectNull.hasAudioAttachBean();
                    // read circleBean.canDelete()
                    circleBeanCanDelete = circleBeanJavaLangObjectNull.canDelete();
                    // read circleBean.praiseTextColor
                    circleBeanPraiseTextColor = circleBeanJavaLangObjectNull.getPraiseTextColor();
                    // read circleBean.teacherPic
                    circleBeanTeacherPic = circleBeanJavaLangObjectNull.getTeacherPic();
                    // read circleBean.comDesc
                    circleBeanComDesc = circleBeanJavaLangObjectNull.getComDesc();
                    // read circleBean.replayText
                    circleBeanReplayText = circleBeanJavaLangObjectNull.getReplayText();
                    // read circleBean.praiseText
                    circleBeanPraiseText = circleBeanJavaLangObjectNull.getPraiseText();
                    // read circleBean.praiseIcon
                    circleBeanPraiseIcon = circleBeanJavaLangObjectNull.getPraiseIcon();
                    // read circleBean.createTime
                    circleBeanCreateTime = circleBeanJavaLangObjectNull.getCreateTime();
                    // read circleBean.comCreateOper
                    circleBeanComCreateOper = circleBeanJavaLangObjectNull.getComCreateOper();
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (circleBeanCanDelete) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read safeUnbox(circleBean.hasAudioAttachBean())
                hasAudioAttachBean = ViewDataBinding.safeUnbox(circleBeanHasAudioAttachBean);
                // read circleBean.canDelete() ? View.VISIBLE : View.INVISIBLE
                circleBeanPraiseE = circleBeanCanDelete ? View.VISIBLE : View.INVISIBLE;
                if ((dirtyFlags & 0x41L) != 0) {
                    if (hasAudioAttachBean) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // audioSeekBarVisibility starts at 0, which equals View.VISIBLE. Only the no-audio
                // case needs to change it.
                if (!hasAudioAttachBean) {
                    audioSeekBarVisibility = View.GONE;
                }
            }


            // This runs for the 0x20 bit as well as 0x41, so a change to field 2 alone refreshes
            // the attachment.
            if (circleBeanJavaLangObjectNull != null) {
                // read circleBean.audioAttachBean
                circleBeanAudioAttachBeanJavaLangObjectNullAudioAttachBean = circleBeanJavaLangObjectNull.getAudioAttachBean();
            }
        }
        // The listeners are installed only on full invalidation. They are fixed callbacks, so they
        // never need reinstalling when the listener fields change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.audioSeekBar.setOnClickListener(this.audioCallback);
            this.deleteButton.setOnClickListener(this.deleteCallback);
            this.praiseLayout.setOnClickListener(this.praiseCallback);
            this.itemLayout.setOnClickListener(this.itemCallback);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.audioSeekBar.setTag((Object) circleBeanAudioAttachBeanJavaLangObjectNullAudioAttachBean);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.audioSeekBar.setVisibility(audioSeekBarVisibility);
            this.deleteButton.setTag((Object) circleBeanJavaLangObjectNull);
            // INVISIBLE keeps the delete button's space in the layout when the bean cannot be
            // deleted. It does not collapse it the way GONE would.
            this.deleteButton.setVisibility(circleBeanPraiseE);
            TextViewBindingAdapter.setText(this.commentDesc, circleBeanComDesc);
            TextViewBindingAdapter.setText(this.createTime, circleBeanCreateTime);
            ViewBindingUtils.setImageRes(this.praiseIcon, circleBeanPraiseIcon);
            TextViewBindingAdapter.setText(this.praiseText, circleBeanPraiseText);
            this.praiseText.setTextColor(circleBeanPraiseTextColor);
            this.praiseLayout.setTag((Object) circleBeanJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.replyText, circleBeanReplayText);
            this.itemLayout.setTag((Object) circleBeanJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.createOperText, circleBeanComCreateOper);
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.teacherAvatar, circleBeanTeacherPic);
        }
    }

    /**
     * The same pattern is used in every setter: store the value, mark its bit under the lock,
     * notify property 16 and request a rebind.
     */
    public void setOnItemClickListener(OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        // Pending means any bit is set, including listener bits that executeBindings does not
        // otherwise read.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * updateRegistration must run first. It moves observation in slot 0 from the old bean to this
     * one, so only the current bean's change events reach onChangeCircleBean.
     */
    public void setCircleBean(CircleBean CircleBean) {
        updateRegistration(0, CircleBean);
        this.circleBean = CircleBean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setOnDeleteClickListener(OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * This assigns rather than ORs. 0x40 is in every mask that executeBindings checks, so it
     * already covers all other bits.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    public void setOnAudioClickListener(OnClickListener onAudioClickListener) {
        this.onAudioClickListener = onAudioClickListener;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setOnPraiseClickListener(OnClickListener onPraiseClickListener) {
        this.onPraiseClickListener = onPraiseClickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setOnItemClickListener((OnClickListener) variable);
        } else if (6 == variableId) {
            setCircleBean((CircleBean) variable);
        } else if (13 == variableId) {
            setOnDeleteClickListener((OnClickListener) variable);
        } else if (11 == variableId) {
            setOnAudioClickListener((OnClickListener) variable);
        } else if (12 == variableId) {
            setOnPraiseClickListener((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
