/*
 * Binds one reply row. The reply bean supplies the content, date, teacher name and avatar, and the
 * bean's canDelete check against the user name decides whether the delete view is visible or only
 * invisible. Each setter stores its value, ORs in a dirty bit and requests a rebind.
 * executeBindings later takes a snapshot of those bits and updates only the views whose inputs
 * changed. Clicks on replyButton and deleteView go through fixed handlers that read the current
 * listener field at click time, so replacing a listener needs no rebinding.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class CircleReplayBinding2 extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Its only entry puts the view with id replay_replay_layout into slot 7, which becomes
     * replyContainer.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.replay_replay_layout, 7);
    }

    public final CustomTextView contentView;
    public final CustomTextView dateView;
    public final CustomTextView replyButton;
    public final LinearLayout replyContainer;
    private final LinearLayout replyLayout;
    public final CustomImageView avatarView;
    public final CustomTextView teacherNameView;
    public final CustomTextView deleteView;
    private String mUserName;
    private android.view.View.OnClickListener mLikeClickListener;
    private CircleDetailServiceBean.CircleReplayBean mReplayBean;
    private android.view.View.OnClickListener mDeleteClickListener;
    /**
     * Dirty bits are 0x1 user name, 0x2 like listener, 0x4 reply bean, 0x8 delete listener and
     * 0x10 full rebind. The value starts at -1 (every bit set), but the constructor's
     * invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1;
    private final android.view.View.OnClickListener mDeleteClickHandler;
    private final android.view.View.OnClickListener mLikeClickHandler;

    public CircleReplayBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots are filled. Slot 0 is the root layout, slots 1 to 6 are the avatar, teacher
        // name, date, content, reply button and delete view, and slot 7 is the view from the id
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contentView = (CustomTextView) bindings[4];
        this.contentView.setTag(null);
        this.dateView = (CustomTextView) bindings[3];
        this.dateView.setTag(null);
        this.replyLayout = (LinearLayout) bindings[0];
        this.replyLayout.setTag(null);
        this.replyButton = (CustomTextView) bindings[5];
        this.replyButton.setTag(null);
        this.deleteView = (CustomTextView) bindings[6];
        this.deleteView.setTag(null);
        // replyContainer comes from the id table, so unlike the other mapped views its tag is not
        // cleared.
        this.replyContainer = (LinearLayout) bindings[7];
        this.teacherNameView = (CustomTextView) bindings[2];
        this.teacherNameView.setTag(null);
        this.avatarView = (CustomImageView) bindings[1];
        this.avatarView.setTag(null);
        setRootTag(root);
        // listeners
        mDeleteClickHandler = new android.databinding.generated.callback.OnClickListener(this, 2);
        // _internalCallbackOnClick switches on these source ids: 1 routes to the like listener and
        // 2 to the delete listener.
        mLikeClickHandler = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets the texts, the avatar, the
        // delete visibility and both click handlers.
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
            // 0x10 alone is enough for a full pass, because every mask tested in executeBindings
            // (0x15, 0x14, 0x10) includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public void setLikeClickListener(android.view.View.OnClickListener LikeClickListener) {
        this.mLikeClickListener = LikeClickListener;
        synchronized (this) {
            // Bit 0x2 is in none of the masks executeBindings tests, so this rebind changes no
            // view. The new listener is read when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setReplayBean(CircleDetailServiceBean.CircleReplayBean replayBean) {
        this.mReplayBean = replayBean;
        synchronized (this) {
            // 0x4 falls in both 0x15 and 0x14, so the texts, avatar, view tags and delete
            // visibility are all refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
        synchronized (this) {
            // 0x1 is only in mask 0x15. A new user name therefore re-runs canDelete and the delete
            // view's visibility without touching the texts or the avatar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setDeleteClickListener(android.view.View.OnClickListener DeleteClickListener) {
        this.mDeleteClickListener = DeleteClickListener;
        synchronized (this) {
            // Like 0x2, bit 0x8 matches no tested mask; the listener is only read inside
            // _internalCallbackOnClick.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given zero observable fields, so there is never a field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock. A setter that runs during the pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String avatarViewandroidImageUrlReplayBeanGetEvaluateManPhotoTeacherNameViewandroidTextReplayBeanGetCommentTeacherNameEvateVisible = null;
        int teacherNameViewandroidVisible = 0;
        String dateViewandroidTextReplayBeanCommentDate = null;
        String teacherNameViewandroidTextReplayBeanGetCommentTeacherNameEvateVisible = null;
        String contentViewandroidTextReplayBeanGetCommentContent = null;
        String userName = mUserName;
        android.view.View.OnClickListener likeClickListener = mLikeClickListener;
        CircleDetailServiceBean.CircleReplayBean replayBean = mReplayBean;
        android.view.View.OnClickListener deleteClickListener = mDeleteClickListener;
        boolean replayBeanCanDelete = false;

        if ((dirtyFlags & 0x15L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                // With a null bean these strings stay null, so the views are cleared instead of
                // keeping stale text.
                if (replayBean != null) {
                    // read CircleReplayBeangetCommentDate()
                    dateViewandroidTextReplayBeanCommentDate = replayBean.commentDate();
                    // read CircleReplayBeangetEvaluateManPhoto()
                    avatarViewandroidImageUrlReplayBeanGetEvaluateManPhotoTeacherNameViewandroidTextReplayBeanGetCommentTeacherNameEvateVisible = replayBean.getEvaluateManPhoto();
                    // read CircleReplayBeangetCommentContent()
                    contentViewandroidTextReplayBeanGetCommentContent = replayBean.getCommentContent();
                    // read CircleReplayBeangetCommentTeacherName()
                    teacherNameViewandroidTextReplayBeanGetCommentTeacherNameEvateVisible = replayBean.getCommentTeacherName();
                }
            }
            if (replayBean != null) {
                // canDelete needs both the bean and the user name, which is why it sits under the
                // wider 0x15 mask. A null bean counts as not deletable.
                replayBeanCanDelete = replayBean.canDelete(userName);
            }

            if ((dirtyFlags & 0x15L) != 0) {

                if (replayBeanCanDelete) {
                    dirtyFlags |= 0x40L;
                } else {

                    dirtyFlags |= 0x20L;
                }
            }
            // For example, a bean whose canDelete returns false leaves the delete view INVISIBLE,
            // so it still takes up its space in the row.
            teacherNameViewandroidVisible = replayBeanCanDelete ? View.VISIBLE : View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(contentView, contentViewandroidTextReplayBeanGetCommentContent);
            TextViewBindingAdapter.setText(dateView, dateViewandroidTextReplayBeanCommentDate);
            // The bean is stored as the tag of both clickable views, so a listener that receives
            // the clicked view can get the reply back with getTag().
            replyButton.setTag(replayBean);
            deleteView.setTag(replayBean);
            TextViewBindingAdapter.setText(teacherNameView, teacherNameViewandroidTextReplayBeanGetCommentTeacherNameEvateVisible);
            ViewBindingUtils.loadAvatar(avatarView, avatarViewandroidImageUrlReplayBeanGetEvaluateManPhotoTeacherNameViewandroidTextReplayBeanGetCommentTeacherNameEvateVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Handlers are attached only on a full pass. They are fixed objects, so later listener
            // changes need no reattachment.
            replyButton.setOnClickListener(mLikeClickHandler);
            deleteView.setOnClickListener(mDeleteClickHandler);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Uses the same mask as canDelete, so visibility follows either a new bean or a new
            // user name.
            deleteView.setVisibility(teacherNameViewandroidVisible);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deleteClickListener
        android.view.View.OnClickListener deleteClickListener = mDeleteClickListener;
        // likeClickListener != null
        boolean likeClickListenerJavaLangObjectNull = false;
        // likeClickListener
        android.view.View.OnClickListener likeClickListener = mLikeClickListener;
        // deleteClickListener != null
        boolean deleteClickListenerJavaLangObjectNull = false;



        // sourceId is the id given to each handler in the constructor. An unset (null) listener
        // turns the click into a no-op.
        switch(sourceId) {
            case 2: {
                // deleteClickListener != null
                deleteClickListenerJavaLangObjectNull = (deleteClickListener) != (null);
                if (deleteClickListenerJavaLangObjectNull) {



                    deleteClickListener.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // likeClickListener != null
                likeClickListenerJavaLangObjectNull = (likeClickListener) != (null);
                if (likeClickListenerJavaLangObjectNull) {


                    likeClickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails with ClassCastException at the cast.
        if (17 == variableId) {
            setLikeClickListener((android.view.View.OnClickListener) variable);
        } else if (6 == variableId) {
            setReplayBean((CircleDetailServiceBean.CircleReplayBean) variable);
        } else if (10 == variableId) {
            setUserName((String) variable);
        } else if (14 == variableId) {
            setDeleteClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
