/*
 * Binds the questionnaire fragment's name input and recycler view. The name input uses the same
 * questionnaire_title id as the choice fragment, with a different field name. unbind nulls both
 * fields and throws on a second call.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.LRecyclerView;

public final class QuestionnaireCreateFragment_ViewBinding implements Unbinder {
  private QuestionnaireCreateFragment target;

  public QuestionnaireCreateFragment_ViewBinding(QuestionnaireCreateFragment target,
      View source) {
    this.target = target;

    target.questionnaireName = Utils.findRequiredViewAsType(source, R.id.questionnaire_title, "field 'questionnaireName'", AppCompatEditText.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycle_view, "field 'lRecyclerView'", LRecyclerView.class);
  }

  /**
   * The fragment reference is dropped before its fields are cleared, so the bindings hold no view
   * or fragment afterwards.
   */
  @Override
  public void unbind() {
    QuestionnaireCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionnaireName = null;
    target.lRecyclerView = null;
  }
}
