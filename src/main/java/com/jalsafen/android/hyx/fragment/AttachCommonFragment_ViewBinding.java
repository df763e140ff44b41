/*
 * Binds the attachment fragment's views to its fields and routes four clicks to its handlers:
 * playAudioClick, userAudioClick, userPhotoClick and recordAudioClick. The constructor looks up
 * each view in the source hierarchy and assigns it to the target. Each clickable view is also kept
 * in a private field so that unbind can detach its listener. unbind may be called once. After it,
 * the fragment's view fields are null and the clickable views hold no listener that points back at
 * it.
 */
package com.jalsafen.android.hyx.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.VolumCircleButton;

public final class AttachCommonFragment_ViewBinding implements Unbinder {
  private AttachCommonFragment target;

  /**
   * Held only so unbind can clear the click listener. The fragment's own field is nulled
   * separately.
   */
  private View viewCircleRecordPlayBtn;

  private View viewAddRecord;

  private View viewAddPicture;

  private View viewCircleRecordBtn;

  public AttachCommonFragment_ViewBinding(final AttachCommonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout change shows up at bind time.
    target.attachRecyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.attach_recyclerview_layout, "field 'attachRecyclerViewLayout'", FrameLayout.class);
    // A view that is both a field and a click target is looked up once. It is then cast, stored
    // for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.circle_record_play_btn, "field 'circleRecordPlayBtn' and method 'playAudioClick'");
    target.circleRecordPlayBtn = Utils.castView(view, R.id.circle_record_play_btn, "field 'circleRecordPlayBtn'", ImageView.class);
    viewCircleRecordPlayBtn = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_record, "field 'addRecord' and method 'userAudioClick'");
    target.addRecord = Utils.castView(view, R.id.add_record, "field 'addRecord'", ImageView.class);
    viewAddRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAudioClick();
      }
    });
    // Kept as a plain View, so any view type under this id is accepted.
    target.addRecordCircle = Utils.findRequiredView(source, R.id.add_record_circle, "field 'addRecordCircle'");
    view = Utils.findRequiredView(source, R.id.add_picture, "field 'addPicture' and method 'userPhotoClick'");
    target.addPicture = Utils.castView(view, R.id.add_picture, "field 'addPicture'", ImageView.class);
    viewAddPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPhotoClick();
      }
    });
    target.addPictureCircle = Utils.findRequiredView(source, R.id.add_picture_circle, "field 'addPictureCircle'");
    target.circleRecordLayout = Utils.findRequiredViewAsType(source, R.id.circle_record_layout, "field 'circleRecordLayout'", LinearLayout.class);
    target.attachContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_content_recyclerView, "field 'attachContentRecyclerView'", RecyclerView.class);
    target.circleRecordBtnText = Utils.findRequiredViewAsType(source, R.id.circle_record_btn_text, "field 'circleRecordBtnText'", TextView.class);
    target.circleRecordPlayLayout = Utils.findRequiredViewAsType(source, R.id.circle_record_play_layout, "field 'circleRecordPlayLayout'", FrameLayout.class);
    target.circleRecordPlayVolumCircle = Utils.findRequiredViewAsType(source, R.id.circle_record_play_volumcircle, "field 'circleRecordPlayVolumCircle'", VolumCircleButton.class);
    // This button has a click handler but no fragment field, so only the private reference keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.circle_record_btn, "method 'recordAudioClick'");
    viewCircleRecordBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordAudioClick();
      }
    });
  }

  @Override
  public void unbind() {
    AttachCommonFragment target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachRecyclerViewLayout = null;
    target.circleRecordPlayBtn = null;
    target.addRecord = null;
    target.addRecordCircle = null;
    target.addPicture = null;
    target.addPictureCircle = null;
    target.circleRecordLayout = null;
    target.attachContentRecyclerView = null;
    target.circleRecordBtnText = null;
    target.circleRecordPlayLayout = null;
    target.circleRecordPlayVolumCircle = null;

    // Clearing the listeners means the views no longer hold the anonymous classes that reference
    // the fragment.
    viewCircleRecordPlayBtn.setOnClickListener(null);
    viewCircleRecordPlayBtn = null;
    viewAddRecord.setOnClickListener(null);
    viewAddRecord = null;
    viewAddPicture.setOnClickListener(null);
    viewAddPicture = null;
    viewCircleRecordBtn.setOnClickListener(null);
    viewCircleRecordBtn = null;
  }
}
