/*
 * Shows one option's result within a service subject: the option label, an answer count text, a
 * percentage text and a progress bar. The subject and the position are both inputs to every
 * output, so either setter marks its bit and triggers the same full recomputation. executeBindings
 * copies and clears the flags, unboxes the position and passes it as the index to four subject
 * getters.
 */
package com.jalsafen.android.hyx.databinding;

/** @noinspection SpellCheckingInspection*/
public class ServiceSubjectProgressBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // No view is looked up by id; all four child views have bound values and are found through
    // their binding tags.
    sViewsWithIds = null;
  }
  // views
  public final android.widget.ProgressBar answerProgress;
  public final com.jalsafen.android.hyx.widget.CustomTextView answerCountText;
  public final com.jalsafen.android.hyx.widget.CustomTextView answerPercent;
  private final android.support.constraint.ConstraintLayout rootLayout;
  public final com.jalsafen.android.hyx.widget.CustomTextView optionLabel;
  // variables
  private com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject subject;
  private java.lang.Integer position;

  public ServiceSubjectProgressBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.answerProgress = (android.widget.ProgressBar) bindings[3];
    this.answerProgress.setTag(null);
    this.answerCountText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
    this.answerCountText.setTag(null);
    this.answerPercent = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[4];
    this.answerPercent.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.optionLabel = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.optionLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Bit 0x4 is the full-rebind marker and falls inside the single 0x7 mask used by
     * executeBindings.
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
     * Bit 0x1 alone is enough to recompute all four outputs, because they share one mask.
     */
    public void setSubject(com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject Subject) {
        this.subject = Subject;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x2 triggers the same recomputation, since every getter below takes the position as its
     * argument.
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
        // Copying and zeroing the flags under the lock keeps a concurrent setter's bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject subject = this.subject;
        java.lang.Integer position = this.position;

        java.lang.String subjectAnswerPercent = null;
        java.lang.String subjectOptionContent = null;
        java.lang.String subjectOptionAnswerCountText = null;
        int subjectFlags = 0;
        int subjectOptionAnswerProgress = 0;

        // safeUnbox maps a null position to 0. Example: a position of 1 calls all four getters
        // with 1, while a position left unset uses option 0.
        if ((dirtyFlags & 0x7L) != 0) {



                // read position
                subjectFlags = android.databinding.ViewDataBinding.safeUnbox(position);


                // With a null subject the three texts are set to null and the progress is set to
                // 0.
                if (subject != null) {
                    // read subject.getSubjectAnswerPercent(subjectFlags)
                    subjectAnswerPercent = subject.getSubjectAnswerPercent(subjectFlags);
                    // read subject.getSubjectOptionContentWithLable(subjectFlags)
                    subjectOptionContent = subject.getSubjectOptionContentWithLable(subjectFlags);
                    // read subject.getSubjectOptionAnswerCountText(subjectFlags)
                    subjectOptionAnswerCountText = subject.getSubjectOptionAnswerCountText(subjectFlags);
                    // read subject.getSubjectOptionAnswerProgress(subjectFlags)
                    subjectOptionAnswerProgress = subject.getSubjectOptionAnswerProgress(subjectFlags);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.optionLabel, subjectOptionContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answerCountText, subjectOptionAnswerCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answerPercent, subjectAnswerPercent);
            // ProgressBar.setProgress clamps the value to the bar's range, so a getter result
            // outside that range shows as empty or full.
            this.answerProgress.setProgress(subjectOptionAnswerProgress);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): subject
        flag 1 (0x2L): position
        flag 2 (0x4L): null
       flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 sets the subject and id 18 the position. Any other id returns false.
        if (6 == variableId) {
            setSubject((com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject) variable);
        } else if (18 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
