/*
 * Holds one row view and caches its child views by id, so each id is searched with findViewById
 * only until a view is found. The typed getters cast the cached view to the type asked for, and
 * setText and setClickListener return the holder so calls can be chained.
 */
package com.android.library.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.library.core.widget.AttachBeanGridLayout;
import com.google.android.flexbox.FlexboxLayout;

public class RecycleCommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Maps a view id to the view found for it; an id with no view stores null, so it is searched
     * again on the next call.
     */
    private SparseArray<View> viewSparseArray;

    public RecycleCommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.viewSparseArray = new SparseArray<>();
    }

    /**
     * The cast is unchecked, so asking for the wrong type throws ClassCastException at the caller;
     * an id missing from the row gives null.
     */
    private <T extends View> T findViewById(int itemLayoutId) {
        View view = viewSparseArray.get(itemLayoutId);
        if (view == null) {
            view = itemView.findViewById(itemLayoutId);
            viewSparseArray.put(itemLayoutId, view);
        }
        return (T) view;
    }

    public RatingBar geRatingBar(int viewId) {
        return findViewById(viewId);
    }

    public AttachBeanGridLayout getAttachBeanGridLayout(int resId) {
        return (AttachBeanGridLayout) getView(resId);
    }

    public FlexboxLayout getFlexboxLayout(int resId) {
        return (FlexboxLayout) getView(resId);
    }

    public ImageView getImageView(int resId) {
        return (ImageView) getView(resId);
    }

    public LinearLayout getLinearLayout(int resId) {
        return (LinearLayout) findViewById(resId);
    }

    public ProgressBar getProgressBar(int resId) {
        return (ProgressBar) getView(resId);
    }

    public TextView getTextView(int resId) {
        return (TextView) getView(resId);
    }

    public View getView(int resId) {
        return findViewById(resId);
    }

    public ViewStub getViewStub(int viewId) {
        return (ViewStub) findViewById(viewId);
    }

    /**
     * Throws NullPointerException if the id is not in the row, and the same holds for setText.
     */
    public RecycleCommonViewHolder setClickListener(int resId, View.OnClickListener listener) {
        findViewById(resId).setOnClickListener(listener);
        return this;
    }

    public RecycleCommonViewHolder setText(int resId, String text) {
        ((TextView) findViewById(resId)).setText(text);
        return this;
    }
}
