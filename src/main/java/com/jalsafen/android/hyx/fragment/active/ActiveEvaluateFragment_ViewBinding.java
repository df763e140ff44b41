/*
 * Wires an ActiveEvaluateFragment's views from its layout on top of the bindings the parent
 * LRecyclerViewFragment binding already makes, and routes taps on the comment_evaluate view to the
 * fragment's commentEvaluate method; unbind undoes all of it.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveEvaluateFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
  private ActiveEvaluateFragment target;

  private View commentEvaluateView;

  public ActiveEvaluateFragment_ViewBinding(final ActiveEvaluateFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewText = Utils.findRequiredViewAsType(source, R.id.view_text, "field 'viewText'", CustomTextView.class);
    View view;
    // The same view serves as both the commentEvaluate field and the click target, so it is looked
    // up once and kept in commentEvaluateView for unbind.
    view = Utils.findRequiredView(source, R.id.comment_evaluate, "field 'commentEvaluate' and method 'commentEvaluate'");
    target.commentEvaluate = Utils.castView(view, R.id.comment_evaluate, "field 'commentEvaluate'", CustomTextView.class);
    commentEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commentEvaluate();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveEvaluateFragment target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewText = null;
    target.commentEvaluate = null;

    commentEvaluateView.setOnClickListener(null);
    commentEvaluateView = null;

    super.unbind();
  }
}
