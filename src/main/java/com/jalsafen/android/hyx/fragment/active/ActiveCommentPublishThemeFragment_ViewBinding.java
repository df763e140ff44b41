/*
 * Fills the fragmentEditText2 field of ActiveCommentPublishThemeFragment from the view
 * fragment_edittext2 and clears it again on unbind. findRequiredViewAsType throws if that view is
 * missing or is not a CustomEditText, and a second unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomEditText;

public class ActiveCommentPublishThemeFragment_ViewBinding implements Unbinder {
  private ActiveCommentPublishThemeFragment target;

  public ActiveCommentPublishThemeFragment_ViewBinding(ActiveCommentPublishThemeFragment target, View source) {
    this.target = target;

    target.fragmentEditText2 = Utils.findRequiredViewAsType(source, R.id.fragment_edittext2, "field 'fragmentEditText2'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    ActiveCommentPublishThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentEditText2 = null;
  }
}
