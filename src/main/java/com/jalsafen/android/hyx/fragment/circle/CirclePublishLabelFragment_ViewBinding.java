/*
 * Wires the publish and cancel buttons of the CirclePublishLabelFragment layout to publishTheme
 * and cancelTheme; the list bindings come from the superclass. Clicks go through
 * DebouncingOnClickListener, which collapses taps that arrive in the same frame into one call.
 * unbind detaches both listeners and drops the views before delegating to super, and a second
 * unbind throws because target is already null.
 */
package com.jalsafen.android.hyx.fragment.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment_ViewBinding;

public final class CirclePublishLabelFragment_ViewBinding extends LRecyclerViewFragment_ViewBinding {
    private CirclePublishLabelFragment target;

    private View viewCirclePublish;
    private View viewCircleCancel;

    public CirclePublishLabelFragment_ViewBinding(final CirclePublishLabelFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // A required view: if the id is missing from the layout, binding fails with a message that
        // names the handler method.
        view = Utils.findRequiredView(source, R.id.circle_publish, "method 'publishTheme'");
        viewCirclePublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.publishTheme();
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_cancel, "method 'cancelTheme'");
        viewCircleCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelTheme();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners releases the anonymous classes' reference to the fragment.
        viewCirclePublish.setOnClickListener(null);
        viewCirclePublish = null;
        viewCircleCancel.setOnClickListener(null);
        viewCircleCancel = null;

        super.unbind();
    }
}
