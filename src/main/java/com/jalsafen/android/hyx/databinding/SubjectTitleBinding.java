/*
 * Shows a questionnaire subject's title for a given position in a single text view. setSubject and
 * setPosition each set a dirty bit and request a rebind. executeBindings copies and clears the
 * flags, then asks the subject for its title at the unboxed position and writes it whenever any of
 * the three bits is set.
 */
package com.jalsafen.android.hyx.databinding;

/** @noinspection SpellCheckingInspection*/
public class SubjectTitleBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }
  // views
  public final com.jalsafen.android.hyx.widget.CustomTextView titleView;
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private com.jalsafen.android.hyx.entry.QuestionnaireSubject subject;
  private java.lang.Integer position;

  public SubjectTitleBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Two slots, the root and the title view, both found by binding tags since sViewsWithIds is
    // null.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Bit 0x4 is the full-rebind marker inside mask 0x7, so the title is fetched and written on
     * the next pass.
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
     * Either setter alone causes the title to be re-read, because it depends on both the subject
     * and the position.
     */
    public void setSubject(com.jalsafen.android.hyx.entry.QuestionnaireSubject Subject) {
        this.subject = Subject;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.QuestionnaireSubject subject = this.subject;
        java.lang.Integer position = this.position;

        java.lang.String subjectTitle = null;
        int subjectFlags = 0;

        // Example: after setPosition(3) alone the flags are 0x2, which passes 0x7, so
        // getSubjectTitle(3) is called on the current subject. A null position becomes 0.
        if ((dirtyFlags & 0x7L) != 0) {



                // read position
                subjectFlags = android.databinding.ViewDataBinding.safeUnbox(position);


                // A null subject leaves the title null, and the view is cleared.
                if (subject != null) {
                    // read subject.getSubjectTitle(subjectFlags)
                    subjectTitle = subject.getSubjectTitle(subjectFlags);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, subjectTitle);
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
        // Id 6 sets the subject and id 18 the position. Other ids return false.
        if (6 == variableId) {
            setSubject((com.jalsafen.android.hyx.entry.QuestionnaireSubject) variable);
        } else if (18 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
