/*
 * Shows the text of one questionnaire option answer in a single text view. setAnswer stores the
 * answer, sets bit 1 and requests a rebind. executeBindings takes and clears the flags and, on bit
 * 1 or the full-rebind bit 2, writes the answer's getTagConentSplit value into the content view.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOptionAnswer;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class SubjectOptionAnswerBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.subject_content_line, 2);
  }
  // views
  private final ConstraintLayout rootLayout;
  public final FrameLayout frame;
  public final CustomTextView content;
  // variables
  private QuestionnaireChoiceSubjectOptionAnswer answer;
  // one bit per variable, the highest bit forces a full rebind
  private long mDirtyFlags = -1L;

    public SubjectOptionAnswerBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Slots 0 and 1 come from the layout's binding tags; slot 2, the frame, is found by id.
      final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
this.rootLayout = (ConstraintLayout) bindings[0];
this.rootLayout.setTag(null);
this.frame = (FrameLayout) bindings[2];
this.content = (CustomTextView) bindings[1];
this.content.setTag(null);
setRootTag(root);
// Bit 2 makes the first pass set the content text, to null if setAnswer has not run.
invalidateAll();
    }

    public void setAnswer( QuestionnaireChoiceSubjectOptionAnswer Variable) {
this.answer = Variable;synchronized(this){
            mDirtyFlags |= (long)1;
        }
        notifyPropertyChanged(6);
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
        synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
        };
String TempStr;
QuestionnaireChoiceSubjectOptionAnswer FieldRead;
    FieldRead = this.answer;
        long dirtyFlagsRead = dirtyFlags;
        // Both tests use mask 3, bit 1 plus bit 2, and a null answer sets the text to null.
        // Example: right after the constructor, with no answer set, the flags are 2, so 2 & 3 = 2
        // and the content is cleared to null.
        if((dirtyFlagsRead & (long)3) != 0)
        {if(FieldRead != null)
 TempStr = FieldRead.getTagConentSplit();
else TempStr = null;}else {TempStr = null;}
        if((dirtyFlagsRead & (long)3) != 0)
        {TextViewBindingAdapter.setText(this.content, TempStr);}

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 2;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setAnswer((QuestionnaireChoiceSubjectOptionAnswer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
