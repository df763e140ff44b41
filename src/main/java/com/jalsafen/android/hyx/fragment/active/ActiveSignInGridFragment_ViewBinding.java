/*
 * Finds the grid fragment's recycler view and swipe layout in the inflated view by id and stores
 * them in its fields. unbind sets those fields back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.jalsafen.android.hyx.fragment.active;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsafen.android.hyx.R;

public class ActiveSignInGridFragment_ViewBinding implements Unbinder {
    private ActiveSignInGridFragment target;

    /**
     * findRequiredViewAsType fails when an id is missing from the layout or has a different view
     * type. The field name is passed in so the failure message names it.
     */
    public ActiveSignInGridFragment_ViewBinding(ActiveSignInGridFragment target, View source) {
        this.target = target;

        target.signRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycle_view, "field 'signRecycleView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActiveSignInGridFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signRecycleView = null;
        target.swipeRefreshLayout = null;
    }
}
