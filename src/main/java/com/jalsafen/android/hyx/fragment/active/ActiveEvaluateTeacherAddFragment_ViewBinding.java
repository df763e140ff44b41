/*
 * Binds ActiveEvaluateTeacherAddFragment's six annotated views from its layout and connects taps
 * on comment_evaluate to its commentEvaluate method; unbind clears the same fields and the
 * listener. It implements Unbinder directly, so nothing else is bound or released.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomEditText;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveEvaluateTeacherAddFragment_ViewBinding implements Unbinder {
  private ActiveEvaluateTeacherAddFragment target;

  private View commentEvaluateView;

  public ActiveEvaluateTeacherAddFragment_ViewBinding(
      final ActiveEvaluateTeacherAddFragment target, View source) {
    this.target = target;

    target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", CustomImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", CustomTextView.class);
    target.teacherTitle = Utils.findRequiredViewAsType(source, R.id.teacher_title, "field 'teacherTitle'", CustomTextView.class);
    target.editTextLayout1Title = Utils.findRequiredViewAsType(source, R.id.editTextLayout1Title, "field 'editTextLayout1Title'", CustomTextView.class);
    target.evaluateContent1 = Utils.findRequiredViewAsType(source, R.id.evaluate_content_1, "field 'evaluateContent1'", CustomEditText.class);
    target.evaluateBoardContent = Utils.findRequiredViewAsType(source, R.id.item_active_evaluate_board_content, "field 'evaluateBoardContent'", LinearLayout.class);
    View view;
    // The comment_evaluate view is looked up only for its click handler and is not stored in a
    // fragment field, unlike the other six; the reference is kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.comment_evaluate, "method 'commentEvaluate'");
    commentEvaluateView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so one burst of taps starts
    // only one commentEvaluate call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commentEvaluate();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveEvaluateTeacherAddFragment target = this.target;
    // A second unbind fails fast instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherIcon = null;
    target.teacherName = null;
    target.teacherTitle = null;
    target.editTextLayout1Title = null;
    target.evaluateContent1 = null;
    target.evaluateBoardContent = null;

    commentEvaluateView.setOnClickListener(null);
    commentEvaluateView = null;
  }
}
