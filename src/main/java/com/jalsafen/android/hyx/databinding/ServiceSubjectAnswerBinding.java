/*
 * Shows an answered service subject: the subject name, a title label and title, and up to three
 * answer texts, with visibility driven by the subject's data. setSubject and setSubjectName each
 * mark their own dirty bit and request a rebind. executeBindings copies and clears the flags, then
 * reads the subject once. It turns empty answers into GONE views and uses the filled-answer count
 * to show or hide two containers. The subject name is written on its own, so renaming does not
 * re-read the subject.
 */
package com.jalsafen.android.hyx.databinding;

import android.view.View;

import com.jalsafen.android.hyx.R;

/** @noinspection SpellCheckingInspection*/
public class ServiceSubjectAnswerBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The three answer separator bars carry no bound value. They are found by id at indexes 9 to
    // 11 and keep their tags.
    sViewsWithIds.put(R.id.subject_answer_value1_line, 9);
    sViewsWithIds.put(R.id.subject_answer_value2_line, 10);
    sViewsWithIds.put(R.id.subject_answer_value3_line, 11);
  }
  // views
  public final android.widget.FrameLayout answer1Bar;
  public final android.widget.FrameLayout answer2Bar;
  public final android.widget.FrameLayout answer2Container;
  public final android.widget.FrameLayout answer3Bar;
  public final com.jalsafen.android.hyx.widget.CustomTextView answer1Label;
  public final com.jalsafen.android.hyx.widget.CustomTextView answer1Text;
  public final com.jalsafen.android.hyx.widget.CustomTextView answer2Text;
  public final com.jalsafen.android.hyx.widget.CustomTextView answer3Container;
  public final com.jalsafen.android.hyx.widget.CustomTextView answer3Text;
  public final com.jalsafen.android.hyx.widget.CustomTextView answerTitle;
  public final com.jalsafen.android.hyx.widget.CustomTextView subjectNameView;
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject subject;
  private java.lang.String subjectName;
  private java.lang.Integer position;

  public ServiceSubjectAnswerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Twelve slots: indexes 0 to 8 are views with bound values, and 9 to 11 are the id-only bars.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.answer1Bar = (android.widget.FrameLayout) bindings[9];
    this.answer2Bar = (android.widget.FrameLayout) bindings[10];
    this.answer2Container = (android.widget.FrameLayout) bindings[5];
    this.answer2Container.setTag(null);
    this.answer3Bar = (android.widget.FrameLayout) bindings[11];
    this.answer3Container = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[4];
    this.answer3Container.setTag(null);
    this.answer1Label = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.answer1Label.setTag(null);
    this.answer1Text = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[6];
    this.answer1Text.setTag(null);
    this.answer2Text = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[7];
    this.answer2Text.setTag(null);
    this.answer3Text = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[8];
    this.answer3Text.setTag(null);
    this.answerTitle = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[3];
    this.answerTitle.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subjectNameView = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
    this.subjectNameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Bit 0x8 lies in both the 0x9 mask and the 0xc mask, so a full rebind refreshes the answers,
     * the titles and the subject name.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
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
     * Bit 0x1 is in mask 0x9 only. A new subject refreshes the answers, visibilities and titles,
     * but not the subject name view.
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
     * Bit 0x4 is in mask 0xc only. The subject name is rewritten without re-reading any of the
     * subject's getters.
     */
    public void setSubjectName(java.lang.String SubjectName) {
        this.subjectName = SubjectName;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPosition(java.lang.Integer Position) {
        this.position = Position;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject subject = this.subject;
        java.lang.String subjectName = this.subjectName;

        java.lang.String subjectAnswerContent1 = null;
        java.lang.String subjectAnswerContent2 = null;
        java.lang.String subjectAnswerContent3 = null;
        java.lang.String subjectTitleLabel = null;
        java.lang.String subjectTitle = null;
        int fillSubjectAnswerCount = 0;
        boolean isEmptySubjectAnswerContent1 = false;
        boolean isEmptySubjectAnswerContent2 = false;
        boolean isEmptySubjectAnswerContent3 = false;
        boolean answerCountAboveThree = false;
        boolean answerCountAboveZero = false;
        int answer1TextVisibility = 0;
        int answer2TextVisibility = 0;
        int answer3TextVisibility = 0;
        int answer2ContainerVisibility = 0;
        int answer3ContainerVisibility = 0;

        if ((dirtyFlags & 0x9L) != 0) {



                // Answer indexes 0, 1 and 2 feed answer1Text, answer2Text and answer3Text. A null
                // subject leaves all strings null and the count at 0, so every answer text and
                // both containers become GONE.
                if (subject != null) {
                    // read subject.getSubjectAnswerContent(2)
                    subjectAnswerContent3 = subject.getSubjectAnswerContent(2);
                    // read subject.getSubjectAnswerContent(0)
                    subjectAnswerContent1 = subject.getSubjectAnswerContent(0);
                    // read subject.subjectTitle
                    subjectTitle = subject.getSubjectTitle();
                    // read subject.fillSubjectAnswerCount
                    fillSubjectAnswerCount = subject.getFillSubjectAnswerCount();
                    // read subject.getSubjectAnswerContent(1)
                    subjectAnswerContent2 = subject.getSubjectAnswerContent(1);
                    // read subject.subjectTitleLabel
                    subjectTitleLabel = subject.getSubjectTitleLabel();
                }


                isEmptySubjectAnswerContent3 = android.text.TextUtils.isEmpty(subjectAnswerContent3);
                isEmptySubjectAnswerContent1 = android.text.TextUtils.isEmpty(subjectAnswerContent1);
                // The count is compared with 3 for answer3Container and with 0 for
                // answer2Container. A negative count hides both.
                answerCountAboveThree = fillSubjectAnswerCount > 3;
                answerCountAboveZero = fillSubjectAnswerCount > 0;
                isEmptySubjectAnswerContent2 = android.text.TextUtils.isEmpty(subjectAnswerContent2);

            if ((dirtyFlags & 0x9L) != 0) {
                if (isEmptySubjectAnswerContent3) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (isEmptySubjectAnswerContent1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (answerCountAboveThree) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (answerCountAboveZero) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (isEmptySubjectAnswerContent2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // Example: a count of 2, with answer 1 set, answer 2 empty and answer 3 set, gives
                // answer3Container GONE, answer2Container VISIBLE, answer1Text VISIBLE,
                // answer2Text GONE and answer3Text VISIBLE.
                answer3ContainerVisibility = answerCountAboveThree ? View.VISIBLE : View.GONE;
                answer1TextVisibility = isEmptySubjectAnswerContent1 ? View.GONE : View.VISIBLE;
                answer2ContainerVisibility = answerCountAboveZero ? View.VISIBLE : View.GONE;
                answer2TextVisibility = isEmptySubjectAnswerContent2 ? View.GONE : View.VISIBLE;
                answer3TextVisibility = isEmptySubjectAnswerContent3 ? View.GONE : View.VISIBLE;
        }
        // Mask 0xc is subjectName or a full rebind, so a changed subject alone leaves the name
        // view untouched.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subjectNameView, subjectName);
        }
        // Each text and its visibility are written in the same pass, so a view being hidden still
        // has its text replaced, including with null.
        if ((dirtyFlags & 0x9L) != 0) {

            this.answer3Container.setVisibility(answer3ContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answer1Text, subjectAnswerContent1);
            this.answer1Text.setVisibility(answer1TextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answer2Text, subjectAnswerContent2);
            this.answer2Text.setVisibility(answer2TextVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answer3Text, subjectAnswerContent3);
            this.answer3Text.setVisibility(answer3TextVisibility);
            this.answer2Container.setVisibility(answer2ContainerVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answer1Label, subjectTitleLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.answerTitle, subjectTitle);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): subject
        flag 2 (0x4L): subjectName
        flag 3 (0x8L): null
        flag 4/5 (0x10L/0x20L): answer count above 3 false/true
        flag 6/7 (0x40L/0x80L): second answer empty false/true
        flag 8/9 (0x100L/0x200L): first answer empty false/true
        flag 10/11 (0x400L/0x800L): answer count above 0 false/true
        flag 12/13 (0x1000L/0x2000L): third answer empty false/true
       flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 goes to setSubject and id 23 to setSubjectName. Any other id returns false, and a
        // value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setSubject((com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject) variable);
        } else if (23 == variableId) {
            setSubjectName((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
