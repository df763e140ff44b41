/*
 * Extends the list fragment's binding by filling the detail fragment's reply layout and progress
 * bar from the source view. Unbind nulls its own target reference first, clears both fields, then
 * lets the parent binding clear the fields it bound, so a repeat unbind throws.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;

import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;
import com.jalsafen.android.hyx.widget.CustomReplayLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ActiveRecordDetailListFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
  private ActiveRecordDetailListFragment target;

  public ActiveRecordDetailListFragment_ViewBinding(ActiveRecordDetailListFragment target,
      View source) {
    // The parent binding runs first so that the inherited list views are bound before these two
    // fields.
    super(target, source);

    this.target = target;

    target.customReplayLayout = Utils.findRequiredViewAsType(source, R.id.replay_layout, "field 'customReplayLayout'", CustomReplayLayout.class);
    target.pageLoadingProgressbar = Utils.findRequiredViewAsType(source, R.id.page_loading_progressbar, "field 'pageLoadingProgressbar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    ActiveRecordDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customReplayLayout = null;
    target.pageLoadingProgressbar = null;

    // Called last so that the parent clears its inherited fields after this class has cleared its
    // own.
    super.unbind();
  }
}
