/*
 * Binds the choice-question fragment to its layout. It fills the subject edit text and option
 * container, and sends clicks on the add-option area to addOption. unbind clears the fields and
 * that listener; a second unbind throws.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public final class QuestionnaireCreateChoiceFragment_ViewBinding implements Unbinder {
  private QuestionnaireCreateChoiceFragment target;

  private View addOptionView;

  /**
   * The add-option view gets no fragment field; only its click handler is bound, so it is held
   * here to detach the listener later.
   */
  public QuestionnaireCreateChoiceFragment_ViewBinding(final QuestionnaireCreateChoiceFragment target,
      View source) {
    this.target = target;

    View view;
    target.questionnaireSubjectEdit = Utils.findRequiredViewAsType(source, R.id.questionnaire_title, "field 'questionnaireSubjectEdit'", AppCompatEditText.class);
    target.subjectOptionLayout = Utils.findRequiredViewAsType(source, R.id.subject_option_layout, "field 'subjectOptionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.subject_option_add_layout, "method 'addOption'");
    addOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOption();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionnaireCreateChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionnaireSubjectEdit = null;
    target.subjectOptionLayout = null;

    addOptionView.setOnClickListener(null);
    addOptionView = null;
  }
}
