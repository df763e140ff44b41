/*
 * Binds the fill-in question fragment's title input from its layout. unbind nulls it and throws if
 * called twice.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public final class QuestionnaireCreateFillFragment_ViewBinding implements Unbinder {
  private QuestionnaireCreateFillFragment target;

  public QuestionnaireCreateFillFragment_ViewBinding(QuestionnaireCreateFillFragment target,
      View source) {
    this.target = target;

    target.questionnaireFillTitle = Utils.findRequiredViewAsType(source, R.id.questionnaire_fill_title, "field 'questionnaireFillTitle'", AppCompatEditText.class);
  }

  /**
   * Clearing target first makes any later unbind fail fast instead of touching a released
   * fragment.
   */
  @Override
  public void unbind() {
    QuestionnaireCreateFillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionnaireFillTitle = null;
  }
}
