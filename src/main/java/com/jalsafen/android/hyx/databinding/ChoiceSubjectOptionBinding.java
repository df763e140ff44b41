/*
 * Binds a read-only choice option to a label text and a content text inside one constraint layout.
 * setSubjectOption stores the option, marks bit 0x1 and requests a rebind. executeBindings then
 * copies and clears the flags, reads both strings from the option and writes them together
 * whenever that bit or the full-rebind bit 0x2 is set.
 */
package com.jalsafen.android.hyx.databinding;

/** @noinspection SpellCheckingInspection*/
public class ChoiceSubjectOptionBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  public final com.jalsafen.android.hyx.widget.CustomTextView contentView;
  public final com.jalsafen.android.hyx.widget.CustomTextView labelView;
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption subjectOption;

  public ChoiceSubjectOptionBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root at 0, the label at 1 and the content at 2. No view is looked up by id,
    // because sViewsWithIds is null.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentView = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
    this.contentView.setTag(null);
    this.labelView = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.labelView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Bit 0x2 is the full-rebind marker. It falls inside the 0x3 mask, so the next pass rewrites
     * both texts even if no option was ever set.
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

    public void setSubjectOption(com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption SubjectOption) {
        this.subjectOption = SubjectOption;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps a concurrent setter's bit for the
        // following pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption subjectOption = this.subjectOption;

        java.lang.String subjectOptionLabel = null;
        java.lang.String subjectOptionContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null option both strings stay null, and both views are set to null text.
                // Their old values are cleared rather than kept.
                if (subjectOption != null) {
                    // read subjectOption.subjectOptionContent
                    subjectOptionContent = subjectOption.getSubjectOptionContent();
                    // read subjectOption.subjectOptionLabel
                    subjectOptionLabel = subjectOption.getSubjectOptionLabel();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, subjectOptionContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, subjectOptionLabel);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): subjectOption
        flag 1 (0x2L): null
       flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted. Any other id returns false, so the caller can tell the variable
        // is not part of this layout.
        if (6 == variableId) {
            setSubjectOption((com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
