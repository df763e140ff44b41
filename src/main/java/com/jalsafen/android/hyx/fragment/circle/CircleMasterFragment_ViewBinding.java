/*
 * Connects CircleMasterFragment's viewpager field to the R.id.viewpager view and clears the field
 * on unbind. findRequiredViewAsType fails when the view is missing or is not a ChildViewPager.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.ChildViewPager;

public class CircleMasterFragment_ViewBinding implements Unbinder {
    private CircleMasterFragment target;

    public CircleMasterFragment_ViewBinding(CircleMasterFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ChildViewPager.class);
    }

    @Override
    public void unbind() {
        CircleMasterFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
    }
}
