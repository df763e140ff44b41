/*
 * Connects the publish button to ActiveCommentFragmentMaster.publishTheTheme and undoes that on
 * unbind, on top of the base tab fragment bindings. The constructor throws if the view with that
 * id is missing, and a second unbind throws IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.fragment.BaseTabLayoutFragment_ViewBinding;

public class ActiveCommentFragmentMaster_ViewBinding extends BaseTabLayoutFragment_ViewBinding {
    private ActiveCommentFragmentMaster target;

    private View publishView;

    public ActiveCommentFragmentMaster_ViewBinding(final ActiveCommentFragmentMaster target,
                                                   View source) {
        super(target, source);
        this.target = target;

        View view = Utils.findRequiredView(source, R.id
                .publish_the_theme, "method 'publishTheTheme'");
        publishView = view;
        // A debouncing listener ignores rapid repeat taps, so a quick double tap opens the publish
        // screen once.
        publishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.publishTheTheme();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listener is removed before the base unbind so the view no longer holds a reference
        // to the fragment.
        publishView.setOnClickListener(null);
        publishView = null;
        super.unbind();
    }
}
