/*
 * Binds one editable choice option to a row holding a label text, a content edit field and a
 * delete icon. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later copies and clears those bits under the object's lock, then writes only the
 * views whose inputs changed. The label shows the option's own label, or a letter from LetterUtils
 * for the position when that label is empty. The content field shows the option content, and the
 * delete icon is only looked up, never given a value.
 */
package com.jalsafen.android.hyx.databinding;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.utils.LetterUtils;

/** @noinspection SpellCheckingInspection*/
public class ChoiceSubjectEditBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The delete icon has no bound expression, so it is found by its resource id and lands at
    // index 3 of the four-slot bindings array; that is why its tag is not cleared in the
    // constructor.
    sViewsWithIds.put(R.id.subject_option_delete, 3);
  }
  // views
  public final android.support.v7.widget.AppCompatEditText contentEdit;
  public final com.jalsafen.android.hyx.widget.CustomImageView deleteView;
  public final com.jalsafen.android.hyx.widget.CustomTextView labelView;
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption subjectOption;
  private java.lang.Integer position;

  public ChoiceSubjectEditBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentEdit = (android.support.v7.widget.AppCompatEditText) bindings[2];
    this.contentEdit.setTag(null);
    this.deleteView = (com.jalsafen.android.hyx.widget.CustomImageView) bindings[3];
    this.labelView = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.labelView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Resets the mask to bit 0x4 alone. executeBindings tests with 0x7 and 0x5, and both include
     * 0x4, so this single bit forces both the label and the content to be recomputed and written.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
     * A new option marks bit 0x1, which is in both masks, so it refreshes the label (0x7) and the
     * content field (0x5).
     */
    public void setSubjectOption(com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption SubjectOption) {
        this.subjectOption = SubjectOption;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * A new position marks bit 0x2, which is in 0x7 but not in 0x5. The label is rebuilt, while
     * the content edit field keeps whatever the user has typed.
     */
    public void setPosition(java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setter that runs during the rebind
        // then leaves its bit for the next pass instead of having it wiped here.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption subjectOption = this.subjectOption;
        java.lang.Integer position = this.position;

        java.lang.String subjectOptionLabel = null;
        java.lang.String NumberToUpperCase = null;
        java.lang.String subjectOptionContent = null;
        boolean isEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (subjectOption != null) {
                    // read subjectOption.subjectOptionLabel
                    subjectOptionLabel = subjectOption.getSubjectOptionLabel();
                }


                // A null option leaves the label null, which TextUtils.isEmpty treats as empty, so
                // it too selects the letter fallback.
                isEmpty = android.text.TextUtils.isEmpty(subjectOptionLabel);



            // Bit 0x10 records the empty-label case, so the letter lookup below runs only when the
            // label will actually use it.
            if((dirtyFlags & 0x7L) != 0) {
                if(isEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                if ((dirtyFlags & 0x5L) != 0 && subjectOption != null) {
                    // read subjectOption.subjectOptionContent
                    subjectOptionContent = subjectOption.getSubjectOptionContent();
                }
        }
        // safeUnbox turns a null position into 0, so until a position is set the letter for index
        // 0 is used.
        if ((dirtyFlags & 0x10L) != 0) {

                // empty label: fall back to the letter for the position
                NumberToUpperCase = LetterUtils.getLetter(android.databinding.ViewDataBinding.safeUnbox(position));
        }

        if ((dirtyFlags & 0x7L) != 0) {

                if(isEmpty) {
                    subjectOptionLabel = NumberToUpperCase;
                }
        }
        // Example: after setPosition(2) alone the copied flags are 0x2. 0x2 & 0x5 is 0, so the
        // edit field is skipped and only the label below is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, subjectOptionContent);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, subjectOptionLabel);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): subjectOption
        flag 1 (0x2L): position
        flag 2 (0x4L): null
        flag 3 (0x8L): subjectOption.subjectOptionLabel is not empty
        flag 4 (0x10L): subjectOption.subjectOptionLabel is empty
       flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Dispatches on the same ids the setters pass to notifyPropertyChanged. Any id other than
        // 6 or 18 is ignored and returns false, and a value of the wrong type fails at the cast.
        if (6 == variableId) {
            setSubjectOption((com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption) variable);
        } else if (18 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
