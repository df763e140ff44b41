/*
 * Gives typed access to the views of a questionnaire layout, including the title editor and the
 * comment list, without binding any data. There are no variables, so setVariable rejects every id
 * and executeBindings only clears the flags. Callers drive the views themselves through the public
 * fields.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.LRecyclerView;

public class QuestionnaireBinding2 extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 2 to 6 are found by these ids; slots 0 and 1 come from the layout's binding tags, 7
    // slots in all.
    sViewsWithIds.put(R.id.questionnaire_title_view, 2);
    sViewsWithIds.put(R.id.questionnaire_title_label, 3);
    sViewsWithIds.put(R.id.questionnaire_title, 4);
    sViewsWithIds.put(R.id.questionnaire_bottom_view, 5);
    sViewsWithIds.put(R.id.comment_recycle_view, 6);
  }
  // views
  private final FrameLayout root;
  public final LinearLayout bottomView;
  public final FrameLayout titleViewContainer;
  public final AppCompatEditText title;
  public final CustomTextView titleLabel;
  public final LinearLayout titleView;
  // set to force a full rebind
  private long mDirtyFlags = -1L;
  public final LRecyclerView comments;

    public QuestionnaireBinding2(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
this.comments = (LRecyclerView) bindings[6];
this.root = (FrameLayout) bindings[0];
this.root.setTag(null);
this.bottomView = (LinearLayout) bindings[5];
this.titleViewContainer = (FrameLayout) bindings[1];
// Clears the binding tag on the two tagged views so that their tag slot is free for callers.
this.titleViewContainer.setTag(null);
this.title = (AppCompatEditText) bindings[4];
this.titleLabel = (CustomTextView) bindings[3];
this.titleView = (LinearLayout) bindings[2];
setRootTag(root);
// Sets bit 2, so hasPendingBindings reports true until the first executeBindings, which does
// nothing else, clears it.
invalidateAll();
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
        synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
        };

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 2;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is reported as not set and the value is ignored.
        return false;
    }
}
