/*
 * Binds the header of a school sign-in screen: a SchoolBean supplies the name and logo, and a
 * separate string fills the detail text. The refresh layout and list are only exposed for callers.
 * setSchool and setDetailText each set their own dirty bit and request a rebind. executeBindings
 * takes and clears the flags, updates the school views on bit 1 or 4 and the detail on bit 2 or 4.
 * The logo string goes to ViewBindingUtils.loadSchoolImage together with the logo view.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;

public class SignSchoolBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.sign_detail_header, 5);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 6);
    sViewsWithIds.put(R.id.comment_recycle_view, 7);
  }
  // views
  private final LinearLayout root;
  private final FrameLayout headerContainer;
  public final ConstraintLayout header;
  public final ImageView logo;
  public final RecyclerView list;
  public final TextView name;
  public final TextView detail;
  public final SwipeRefreshLayout refreshLayout;
  // variables
  private ActiveSignSchoolServiceBean.SchoolBean school;
  private String detailText;
  // one bit per variable, the highest bit forces a full rebind
  private long mDirtyFlags = -1L;

    public SignSchoolBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // Fills 8 slots: slots 0 to 4 come from the layout's binding tags and slots 5 to 7 from
      // sViewsWithIds.
      final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
this.list = (RecyclerView) bindings[7];
this.root = (LinearLayout) bindings[0];
this.root.setTag(null);
this.headerContainer = (FrameLayout) bindings[4];
this.headerContainer.setTag(null);
this.header = (ConstraintLayout) bindings[5];
this.logo = (ImageView) bindings[1];
this.logo.setTag(null);
this.name = (TextView) bindings[2];
this.name.setTag(null);
this.detail = (TextView) bindings[3];
this.detail.setTag(null);
this.refreshLayout = (SwipeRefreshLayout) bindings[6];
setRootTag(root);
// Bit 4 makes the first pass write the name, logo and detail, even if no setter has run.
invalidateAll();
    }

    public void setSchool( ActiveSignSchoolServiceBean.SchoolBean Variable) {
this.school = Variable;synchronized(this){
            // Bit 1 is the school's; setDetailText uses bit 2, and the masks in executeBindings
            // depend on this split.
            mDirtyFlags |= (long)1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setDetailText( String Variable) {
this.detailText = Variable;synchronized(this){
            mDirtyFlags |= (long)2;
        }
        notifyPropertyChanged(24);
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
String FieldResult = null;
String TempStr;
    ActiveSignSchoolServiceBean.SchoolBean schoolValue;
        schoolValue = this.school;
        String detailValue;
        detailValue = this.detailText;
        long dirtyFlagsRead = dirtyFlags;
        // Mask 5 is bit 1 plus bit 4. With a null school the name becomes null and loadSchoolImage
        // receives null, because FieldResult starts as null and the else branch resets TempStr.
        // Example: setDetailText alone gives flags 2, so 2 & 5 = 0 skips the name and logo, and 2
        // & 6 = 2 rewrites only the detail.
        if((dirtyFlagsRead & (long)5) != 0 && schoolValue != null)
{
FieldResult = schoolValue.getSchoolName();
TempStr = schoolValue.getSchoolLogoIcon();
}        else {TempStr = null;}
        if((dirtyFlags & (long)5) != 0)
        {
TextViewBindingAdapter.setText(this.name, FieldResult);
ViewBindingUtils.loadSchoolImage(this.logo, TempStr);
}
        if((dirtyFlagsRead & (long)6) != 0)
        {TextViewBindingAdapter.setText(this.detail, detailValue);}

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 4;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setSchool((ActiveSignSchoolServiceBean.SchoolBean) variable);
        } else if (24 == variableId) {
            setDetailText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
