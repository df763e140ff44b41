/*
 * Binds the edit fragment's single text field. Construction throws if the layout lacks the field
 * or it is not a CustomEditText. unbind nulls the field and throws if called a second time.
 */
package com.jalsafen.android.hyx.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomEditText;

public class EditTextFragment_ViewBinding implements Unbinder {
  private EditTextFragment target;

  public EditTextFragment_ViewBinding(EditTextFragment target, View source) {
    this.target = target;

    target.fragmentEditText = Utils.findRequiredViewAsType(source, R.id.fragment_edittext, "field 'fragmentEditText'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    EditTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentEditText = null;
  }
}
