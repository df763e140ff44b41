/*
 * Binds one circle list item. A CircleBean supplies the reply text, praise text, praise icon and
 * praise text color, and clicks on the reply and praise buttons are passed on to two listeners.
 * Each setter records a dirty bit and requests a rebind. executeBindings later takes and clears
 * the bits under the lock and updates only the views whose bits are set. Changes inside the bean
 * reach the same path through updateRegistration and onCircleChanged. Clicks go through two fixed
 * callback objects that look up the current listener at click time, so the buttons get their
 * listeners only on a full rebind.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.CircleServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.LRecyclerView;

public class CircleItemBinding2 extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids of views with no binding expression to their slots in the bindings array.
   * Slots 7 to 10 come from here, and slots 0 to 6 come from the layout's binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.comment_recycle_view, 7);
    sViewsWithIds.put(R.id.comment_line, 8);
    sViewsWithIds.put(R.id.bottom_menu_layout, 9);
    sViewsWithIds.put(R.id.circle_menu, 10);
  }
  // views
  private final RelativeLayout root;
  private final FrameLayout praiseContainer;
  private final LinearLayout replyButton;
  private final CustomTextView replyText;
  private final ImageView praiseIcon;
  private final CustomTextView praiseText;
  public final LinearLayout praiseButton;
  public final FrameLayout bottomMenu;
  public final LinearLayout circleMenu;
  public final View commentLine;
  // variables
  private CircleServiceBean.CircleBean circle;
  private View.OnClickListener praiseListener;
  private View.OnClickListener replyListener;
  // one bit per variable, the highest bit forces a full rebind
  private long mDirtyFlags = -1L;
  /**
   * Each callback forwards a click to _internalCallbackOnClick together with its index. They are
   * attached to the buttons only when bit 8 is set in executeBindings.
   */
  private final android.view.View.OnClickListener praiseClick;
  private final android.view.View.OnClickListener replyClick;
  public final LRecyclerView commentList;

    public CircleItemBinding2(DataBindingComponent bindingComponent, View root) {
      // The 1 reserves one observed-field slot, which setCircle uses as local field id 0 to follow
      // changes inside the bean.
      super(bindingComponent, root, 1);
      // Fills 11 slots, with the root at slot 0; the casts below must match the view types at
      // those slots in the layout.
      final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
this.bottomMenu = (FrameLayout) bindings[9];
this.circleMenu = (LinearLayout) bindings[10];
this.commentLine = (View) bindings[8];
this.commentList = (LRecyclerView) bindings[7];
this.root = (RelativeLayout) bindings[0];
// Clears the binding tag so the tag slot is free; replyButton and praiseButton later carry the
// bound bean as their tag.
this.root.setTag(null);
this.praiseContainer = (FrameLayout) bindings[1];
this.praiseContainer.setTag(null);
this.replyButton = (LinearLayout) bindings[2];
this.replyButton.setTag(null);
this.replyText = (CustomTextView) bindings[3];
this.replyText.setTag(null);
this.praiseIcon = (ImageView) bindings[5];
this.praiseIcon.setTag(null);
this.praiseText = (CustomTextView) bindings[6];
this.praiseText.setTag(null);
this.praiseButton = (LinearLayout) bindings[4];
this.praiseButton.setTag(null);
setRootTag(root);
// These indices must stay in step with the cases in _internalCallbackOnClick(): 2 selects praiseListener and 1 selects
// replyListener.
this.praiseClick = new android.databinding.generated.callback.OnClickListener(this, 2);
this.replyClick = new android.databinding.generated.callback.OnClickListener(this, 1);
// Starts from a full rebind, so the first executeBindings both attaches the click callbacks and
// fills the circle views, from a null bean if setCircle has not been called yet.
invalidateAll();
    }

    public void setCircle( CircleServiceBean.CircleBean Variable) {
// Moves observed field 0 to the new bean, so onFieldChange can mark bit 1 when that bean reports a
// change.
updateRegistration(0, Variable );
this.circle = Variable;synchronized(this){
            mDirtyFlags |= (long)1;
        }
        // The id passed here is the same id that setVariable maps back to setCircle.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * executeBindings never tests bit 4. _internalCallbackOnClick() reads replyListener at click time, so a new listener
     * takes effect on the next click.
     */
    public void setReplyListener( View.OnClickListener Variable) {
this.replyListener = Variable;synchronized(this){
            mDirtyFlags |= (long)4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * executeBindings never tests bit 2. _internalCallbackOnClick() reads praiseListener at click time, so no rebind is
     * needed for the new listener.
     */
    public void setPraiseListener( View.OnClickListener Variable) {
this.praiseListener = Variable;synchronized(this){
            mDirtyFlags |= (long)2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the circle, is observed. Returning true tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onCircleChanged((CircleServiceBean.CircleBean) object, fieldId);
            default:
                return false;
        }
    }
    private boolean onCircleChanged( CircleServiceBean.CircleBean Object, int fieldId ) {
        // Only fieldId 0 sets bit 1. Any other fieldId returns false and causes no rebind, so
        // those changes show only after the next full or circle rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (long)1;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int _idx, View _var){
        // The listener is chosen when the click happens, so the listener in place at tap time is
        // used. A null listener or an unknown index makes the click do nothing.
        View.OnClickListener listener;
        switch(_idx){
            case 2: {
                listener = CircleItemBinding2.this.praiseListener;
                break;
            }
            case 1: {
                listener = CircleItemBinding2.this.replyListener;
                break;
            }
            default:
                return;
        }
        if (listener != null) {
            listener.onClick(_var);
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step. A setter running at the same time either
        // lands in this snapshot or keeps its bit for the next pass.
        synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
        };
    android.view.View.OnClickListener praiseListenerValue;
        praiseListenerValue = this.praiseListener;
        CircleServiceBean.CircleBean circleValue;
        circleValue = this.circle;
        android.view.View.OnClickListener replyListenerValue;
        replyListenerValue = this.replyListener;
        String replyTextValue = null;
int praiseIconRes;
int praiseTextColor;
String praiseTextValue;
// Mask 9 is bit 1 (circle) plus bit 8 (full rebind). With a null circle the values fall back to
// null texts, icon resource 0 and color 0, and color 0 is fully transparent. Example:
// setCircle(bean) gives flags 1, so 1 & 9 = 1 reads the bean, while 1 & 8 = 0 skips the listener
// block.
if((dirtyFlags & (long)9) != 0 && circleValue != null)
{
praiseTextColor = circleValue.getPraiseTextColor();
praiseTextValue = circleValue.getPraiseText();
praiseIconRes = circleValue.getPraiseIcon();
replyTextValue = circleValue.getReplayText();
}        else {praiseIconRes = 0;praiseTextColor = 0;praiseTextValue = null;}
if((dirtyFlags & (long)8) != 0)
{
 // Runs only on a full rebind. The callback objects are final, so attaching them again would
 // change nothing.
 this.replyButton.setOnClickListener(this.replyClick);
 this.praiseButton.setOnClickListener(this.praiseClick);
}
        if((dirtyFlags & (long)9) != 0)
        {
// Stores the bean as the tag of both buttons, so a click listener can read it from the clicked
// view; a null circle clears both tags.
this.replyButton.setTag(circleValue);
TextViewBindingAdapter.setText(this.replyText, replyTextValue);
ViewBindingUtils.setImageRes(this.praiseIcon, praiseIconRes);
TextViewBindingAdapter.setText(this.praiseText, praiseTextValue);
this.praiseText.setTextColor(praiseTextColor);
this.praiseButton.setTag(circleValue);
}

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 8;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setCircle((CircleServiceBean.CircleBean) variable);
        } else if (12 == variableId) {
            setReplyListener((View.OnClickListener) variable);
        } else if (16 == variableId) {
            setPraiseListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
