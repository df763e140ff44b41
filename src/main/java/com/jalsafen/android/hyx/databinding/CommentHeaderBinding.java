/*
 * Binds a comment header: a title and a subtitle string are pushed into two text views, and the
 * other views are exposed for callers to use directly. Each setter stores its string, sets its own
 * dirty bit and requests a rebind. executeBindings takes and clears the bits, then sets only the
 * texts whose bit, or the full-rebind bit 4, is set. Nothing is observed, so new text reaches the
 * views only through the setters.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.LRecyclerView;

public class CommentHeaderBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.act_layout, 4);
    sViewsWithIds.put(R.id.act_2, 5);
    sViewsWithIds.put(R.id.act_3, 6);
    sViewsWithIds.put(R.id.comment_recycle_view, 7);
  }
  // views
  private final ConstraintLayout root;
  private final FrameLayout actFrame;
  public final Space spaceAct2;
  public final Space spaceAct3;
  public final FrameLayout actLayout;
  public final CustomTextView titleView;
  public final CustomTextView subtitleView;
  public final LRecyclerView commentList;
  // variables
  private String title;
  private String subtitle;
  // one bit per variable, the highest bit forces a full rebind
  private long mDirtyFlags = -1L;

    public CommentHeaderBinding(DataBindingComponent bindingComponent, View root) {
      // Passes 0 because no observable object is registered, which is why onFieldChange always
      // returns false.
      super(bindingComponent, root, 0);
      // Fills 8 slots: slots 0 to 3 come from the layout's binding tags and slots 4 to 7 from
      // sViewsWithIds.
      final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
this.titleView = (CustomTextView) bindings[1];
this.titleView.setTag(null);
this.spaceAct2 = (Space) bindings[5];
this.spaceAct3 = (Space) bindings[6];
this.subtitleView = (CustomTextView) bindings[2];
this.subtitleView.setTag(null);
this.actLayout = (FrameLayout) bindings[4];
this.commentList = (LRecyclerView) bindings[7];
this.root = (ConstraintLayout) bindings[0];
this.root.setTag(null);
this.actFrame = (FrameLayout) bindings[3];
this.actFrame.setTag(null);
setRootTag(root);
// Bit 4 makes the first pass set both texts, to null for any string whose setter has not run yet.
invalidateAll();
    }

    public void setSubtitle( String Variable) {
this.subtitle = Variable;synchronized(this){
            // Bit 2 is the subtitle's and bit 1 the title's, and the masks in executeBindings
            // depend on this split.
            mDirtyFlags |= (long)2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setTitle( String Variable) {
this.title = Variable;synchronized(this){
            mDirtyFlags |= (long)1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock keeps a concurrent setter's bit from being lost
        // between the read and the reset.
        synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
        };
    String subtitleValue;
        subtitleValue = this.subtitle;
        String titleValue;
        titleValue = this.title;
        long dirtyFlagsRead = dirtyFlags;
        // Mask 5 is bit 1 plus bit 4, and mask 6 is bit 2 plus bit 4. Example: setSubtitle alone
        // gives flags 2, so 2 & 5 = 0 leaves the title untouched and 2 & 6 = 2 rewrites the
        // subtitle.
        if((dirtyFlags & (long)5) != 0)
        {TextViewBindingAdapter.setText(this.titleView, titleValue);}
        if((dirtyFlagsRead & (long)6) != 0)
        {TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);}

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 4;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setSubtitle((String) variable);
        } else if (1 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
