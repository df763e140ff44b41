/*
 * Gives typed access to the views of an option editing screen: the scroll root, the title label
 * and editor, and the layouts for the options and for adding an option. No data is bound. There
 * are no variables, setVariable rejects every id, and executeBindings only clears the flags.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class SubjectOptionEditBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.questionnaire_title_view, 1);
    sViewsWithIds.put(R.id.questionnaire_title_label, 2);
    sViewsWithIds.put(R.id.questionnaire_title, 3);
    sViewsWithIds.put(R.id.subject_option_layout, 4);
    sViewsWithIds.put(R.id.subject_option_add_layout, 5);
  }
  // views
  private final NestedScrollView scrollRoot;
  public final AppCompatEditText titleEdit;
  public final CustomTextView titleLabel;
  public final LinearLayout titleView;
  public final FrameLayout addOptionLayout;
  public final LinearLayout optionLayout;
  // set to force a full rebind
  private long mDirtyFlags = -1L;

    public SubjectOptionEditBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Only slot 0, the scroll root, comes from a binding tag; slots 1 to 5 are found by the ids
      // above.
      final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
this.scrollRoot = (NestedScrollView) bindings[0];
this.scrollRoot.setTag(null);
this.titleEdit = (AppCompatEditText) bindings[3];
this.titleLabel = (CustomTextView) bindings[2];
this.titleView = (LinearLayout) bindings[1];
this.addOptionLayout = (FrameLayout) bindings[5];
this.optionLayout = (LinearLayout) bindings[4];
setRootTag(root);
// Sets bit 2, so hasPendingBindings stays true until the first executeBindings, which does nothing
// else, clears it.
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
