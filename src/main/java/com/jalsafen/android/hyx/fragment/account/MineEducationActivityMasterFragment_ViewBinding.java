/*
 * Looks up the fragment's annotated views in the inflated layout and routes clicks on the three
 * condition views to their filter handlers. unbind clears every field and listener it set, and a
 * second call throws because the target has already been cleared.
 */
package com.jalsafen.android.hyx.fragment.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.widget.CustomTextView;
import com.jalsafen.android.hyx.widget.SelectPagerView;
import com.jalsafen.android.hyx.widget.TextIconView;

public class MineEducationActivityMasterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private MineEducationActivityMasterFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View filter1View;
    private View filter2View;
    private View filter3View;

    public MineEducationActivityMasterFragment_ViewBinding(
            final MineEducationActivityMasterFragment target,
            View source) {
        this.target = target;

        // The view must exist with the given type, or binding fails with a message naming the
        // field.
        target.itemScore = Utils.findRequiredViewAsType(source, R.id.itemScore, "field 'itemScore'", CustomTextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", SelectPagerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);

        View view;
        // One lookup serves both the field and its click handler.
        view = Utils.findRequiredView(source, R.id.fragment_condition_1, "field 'fragmentCondition1' and method 'onFilter1Click'");
        target.fragmentCondition1 = Utils.castView(view, R.id.fragment_condition_1, "field 'fragmentCondition1'", TextIconView.class);
        filter1View = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilter1Click();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_condition_2, "field 'fragmentCondition2' and method 'onFilter2Click'");
        target.fragmentCondition2 = Utils.castView(view, R.id.fragment_condition_2, "field 'fragmentCondition2'", TextIconView.class);
        filter2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilter2Click();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_condition_3, "field 'fragmentCondition3' and method 'onFilter3Click'");
        target.fragmentCondition3 = Utils.castView(view, R.id.fragment_condition_3, "field 'fragmentCondition3'", TextIconView.class);
        filter3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilter3Click();
            }
        });

        target.popupWindowShadow = Utils.findRequiredView(source, R.id.popup_window_shadow, "field 'popupWindowShadow'");
    }

    @Override
    public void unbind() {
        MineEducationActivityMasterFragment target = this.target;
        // A second unbind fails here instead of touching already-cleared fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemScore = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.fragmentCondition1 = null;
        target.fragmentCondition2 = null;
        target.fragmentCondition3 = null;
        target.popupWindowShadow = null;

        // Removing the listeners stops these views from calling back into the fragment after
        // unbinding.
        filter1View.setOnClickListener(null);
        filter1View = null;
        filter2View.setOnClickListener(null);
        filter2View = null;
        filter3View.setOnClickListener(null);
        filter3View = null;
    }
}
