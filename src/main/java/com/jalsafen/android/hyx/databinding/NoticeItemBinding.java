/*
 * Fills one notice row from a NoticeBean, putting its subject, date and message content into three
 * text views; the divider is only exposed. setNotice stores the bean, sets bit 1 and requests a
 * rebind. executeBindings takes and clears the flags and, when bit 1 or the full-rebind bit 2 is
 * set, rewrites all three texts together.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class NoticeItemBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.message_line, 4);
  }
  // views
  private final ConstraintLayout root;
  public final CustomTextView date;
  public final CustomTextView subject;
  public final CustomTextView content;
  public final View divider;
  // variables
  private NoticeServiceBean.NoticeBean notice;
  // one bit per variable, the highest bit forces a full rebind
  private long mDirtyFlags = -1L;

    public NoticeItemBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Slots 0 to 3 come from the layout's binding tags; slot 4, the divider, is found by id.
      final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
this.root = (ConstraintLayout) bindings[0];
this.root.setTag(null);
this.date = (CustomTextView) bindings[2];
this.date.setTag(null);
this.subject = (CustomTextView) bindings[1];
this.subject.setTag(null);
this.content = (CustomTextView) bindings[3];
this.content.setTag(null);
this.divider = (View) bindings[4];
setRootTag(root);
// Bit 2 makes the first pass write the texts even before setNotice is called, leaving them null.
invalidateAll();
    }


    public void setNotice( NoticeServiceBean.NoticeBean Variable) {
this.notice = Variable;synchronized(this){
            mDirtyFlags |= (long)1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
        };
String noticeDate;
String TempStr = null;
String FieldResult;
    NoticeServiceBean.NoticeBean Field;
        Field = this.notice;
        long dirtyFlagsRead = dirtyFlags;
        // With a null notice all three texts become null, because TempStr starts as null and the
        // else branch resets the other two. Example: setNotice gives flags 1, and 1 & 3 = 1, so
        // all three texts are rewritten; they are never updated one at a time.
        if((dirtyFlags & (long)3) != 0 && Field != null)
{
TempStr = Field.getMesContent();
noticeDate = Field.getDate();
FieldResult = Field.getMesSubject();
}        else {noticeDate = null;FieldResult = null;}
        if((dirtyFlagsRead & (long)3) != 0)
        {
TextViewBindingAdapter.setText(this.subject, FieldResult);
TextViewBindingAdapter.setText(this.date, noticeDate);
TextViewBindingAdapter.setText(this.content, TempStr);
}

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 2;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setNotice((NoticeServiceBean.NoticeBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
