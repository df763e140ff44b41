/*
 * Binds the publish_theme button of YTQListFragment to publishCircleTheme; the list bindings come
 * from the superclass. The click passes through a DebouncingOnClickListener. unbind removes the
 * listener and clears the view, then lets the superclass release its own bindings.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;

public class YTQListFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
    private YTQListFragment target;

    private View viewPublishTheme;

    public YTQListFragment_ViewBinding(final YTQListFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.publish_theme, "method 'publishCircleTheme'");
        viewPublishTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.publishCircleTheme();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing the listener drops the anonymous click handler's reference to the fragment.
        viewPublishTheme.setOnClickListener(null);
        viewPublishTheme = null;

        super.unbind();
    }
}
