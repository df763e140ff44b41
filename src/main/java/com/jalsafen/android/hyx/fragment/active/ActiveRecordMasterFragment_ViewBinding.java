/*
 * Binds the master fragment's add-picture button on top of the tab-layout views bound by the
 * parent binding. Unbind nulls its own target first, clears the button, then delegates to the
 * parent, so a second unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.BaseTabLayoutFragment_ViewBinding;
import com.jalsafen.android.hyx.widget.CustomImageView;

public class ActiveRecordMasterFragment_ViewBinding extends BaseTabLayoutFragment_ViewBinding {
  private ActiveRecordMasterFragment target;

  public ActiveRecordMasterFragment_ViewBinding(ActiveRecordMasterFragment target, View source) {
    // The parent runs first so that the pager and tab views exist before this field is filled.
    super(target, source);

    this.target = target;

    target.addPicture = Utils.findRequiredViewAsType(source, R.id.add_picture, "field 'addPicture'", CustomImageView.class);
  }

  @Override
  public void unbind() {
    ActiveRecordMasterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addPicture = null;

    super.unbind();
  }
}
