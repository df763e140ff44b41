/*
 * Binds one dictionary entry label: a Boolean selected picks the label's background drawable, and
 * a UserDictionary supplies its text and text color. Each setter sets its own bit, 1 for selected
 * and 2 for dictionary, and requests a rebind. executeBindings takes and clears the flags,
 * recomputes the background on bit 1 or 4, and the text and color on bit 2 or 4.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.UserDictionaryServiceBean;

public class UserDictionaryItemBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because both bound views, the root and the label, are reached through the layout's
   * binding tags; none is looked up by id.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final FrameLayout root;
  private final TextView label;
  // variables
  private Boolean selected;
  private UserDictionaryServiceBean.UserDictionary dictionary;
  // one bit per variable, the highest bit forces a full rebind
  private long mDirtyFlags = -1L;

    public UserDictionaryItemBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
this.root = (FrameLayout) bindings[0];
this.root.setTag(null);
this.label = (TextView) bindings[1];
this.label.setTag(null);
setRootTag(root);
// Bit 4 makes the first pass set the background, text and color even if no setter has run.
invalidateAll();
    }


    public void setSelected( Boolean Variable) {
this.selected = Variable;synchronized(this){
            mDirtyFlags |= (long)1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setDictionary( UserDictionaryServiceBean.UserDictionary Variable) {
this.dictionary = Variable;synchronized(this){
            mDirtyFlags |= (long)2;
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
int labelDrawableId;
String dictionaryText = null;
int dictionaryTextColor = 0;
Drawable labelBackground;
    Boolean selectedValue;
        selectedValue = this.selected;
        UserDictionaryServiceBean.UserDictionary dictionaryValue;
        dictionaryValue = this.dictionary;
        long dirtyFlagsRead = dirtyFlags;
        if((dirtyFlagsRead & (long)5) != 0)
{
// safeUnbox turns a null selected into false, so an unset value shows the unselected drawable.
// Example: setSelected(true) gives flags 1, 1 & 5 = 1, and the label gets
// circle_filter_item_select.
boolean isSelected = ViewDataBinding.safeUnbox(selectedValue);
if(isSelected)
 dirtyFlagsRead |= (long)16;
else dirtyFlagsRead |= (long)8;
if(isSelected)
 labelDrawableId = R.drawable.circle_filter_item_select;
else labelDrawableId = R.drawable.circle_filter_item;
// Loads the chosen drawable through the label's own resources, once per pass in which bit 1 or 4
// is set.
labelBackground = getDrawableFromResource(this.label, labelDrawableId);
}        else {labelBackground = null;}
        // With a null dictionary, the text stays null and the color stays 0, which is fully
        // transparent, because both start at those values.
        if((dirtyFlagsRead & (long)6) != 0 && dictionaryValue != null)
{
dictionaryTextColor = dictionaryValue.getTextColor();
dictionaryText = dictionaryValue.getText();
}
        if((dirtyFlagsRead & (long)5) != 0)
        {ViewBindingAdapter.setBackground(this.label, labelBackground);}
        if((dirtyFlagsRead & (long)6) != 0)
        {TextViewBindingAdapter.setText(this.label, dictionaryText);this.label.setTextColor(dictionaryTextColor);}

    }
    @Override
    public boolean hasPendingBindings(){synchronized(this){return (mDirtyFlags != 0);}}
    public void invalidateAll(){synchronized(this){mDirtyFlags = (long) 4;}requestRebind();}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setSelected((Boolean) variable);
        } else if (6 == variableId) {
            setDictionary((UserDictionaryServiceBean.UserDictionary) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
