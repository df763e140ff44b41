/*
 * Assigns the base fragment's tab strip and pager from the inflated view, and nulls them on
 * unbind. A missing or wrongly typed view throws during construction, and a second unbind throws.
 */
package com.jalsafen.android.hyx.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public class BaseTabLayoutFragment_ViewBinding implements Unbinder {
  private BaseTabLayoutFragment target;

  public BaseTabLayoutFragment_ViewBinding(BaseTabLayoutFragment target, View source) {
    this.target = target;

    // Both lookups must succeed before setupTabs can use these fields.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabLayoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
