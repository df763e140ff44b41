/*
 * Binds one title string into titleLabel. setTitle stores it and marks bit 0x1, and
 * executeBindings copies and clears the flags under the lock, then writes the title when that bit
 * or the full-rebind bit 0x2 is set. titleRight is exposed without a bound value for callers to
 * set directly.
 */
package com.jalsafen.android.hyx.databinding;

import com.jalsafen.android.hyx.R;

/** @noinspection SpellCheckingInspection*/
public class TitleBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title_label, 2);
  }
  // views
  public final com.jalsafen.android.hyx.widget.CustomTextView titleLabel;
  public final com.jalsafen.android.hyx.widget.CustomTextView titleRight;
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private java.lang.String title;

  public TitleBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root at 0, the bound title at 1, and an id-only view at 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleLabel = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.titleLabel.setTag(null);
    // This view gets no bound value, so its tag is not cleared and nothing in executeBindings
    // writes to it.
    this.titleRight = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Bit 0x2 is covered by mask 0x3, so the title is written on the next pass even if setTitle
     * was never called. In that case the view gets null text.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Marks bit 0x1 and notifies id 25, the same id setVariable accepts.
     */
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setTitle during the rebind keeps
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;

        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, title);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
       flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted, and a non-String value fails at the cast. Other ids return
        // false.
        if (25 == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
