/*
 * Binds one evaluation row that shows a term title and a score and switches between a full rating
 * container and a compact one. setEvaluate and setAverage each store their value, set their own
 * dirty bit (0x1 and 0x2) and request a rebind. executeBindings then rewrites only the views tied
 * to the bits that are set, and the 0x4 bit from invalidateAll counts for both. The text views
 * depend only on the evaluate bean, and the visibility of the two containers depends only on the
 * Boolean.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveEvaluateItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title and both rating bars carry no bound expression, so they are found by id into
        // slots 5 to 7. executeBindings never writes them.
        sViewsWithIds.put(R.id.item_title, 5);
        sViewsWithIds.put(R.id.small_ratingbar, 6);
        sViewsWithIds.put(R.id.ratingbar, 7);
    }
    // views
    private final FrameLayout rootLayout;
    private final RelativeLayout ratingContainer;
    private final LinearLayout smallRatingContainer;
    private final CustomTextView termTitleText;
    public final CustomTextView itemTitle;
    public final AppCompatRatingBar ratingBar;
    public final CustomTextView scoreText;
    public final AppCompatRatingBar smallRatingBar;
    // variables
    private ActiveEvaluateListServiceBean.ActiveEvaluateBean evaluate;
    /**
     * Null is accepted; executeBindings treats it as false through safeUnbox.
     */
    private Boolean average;

    public ActiveEvaluateItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills eight slots from root. Slots 0 to 4 hold the tagged views, whose tags
        // are cleared below once they have been mapped.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemTitle = (CustomTextView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingContainer = (RelativeLayout) bindings[1];
        this.ratingContainer.setTag(null);
        this.smallRatingContainer = (LinearLayout) bindings[3];
        this.smallRatingContainer.setTag(null);
        this.termTitleText = (CustomTextView) bindings[4];
        this.termTitleText.setTag(null);
        this.ratingBar = (AppCompatRatingBar) bindings[7];
        this.scoreText = (CustomTextView) bindings[2];
        this.scoreText.setTag(null);
        this.smallRatingBar = (AppCompatRatingBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone reaches both masks, 0x5 and 0x6, so every bound view is rewritten on the
            // next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Sets bit 0x1, so the next pass refreshes only the two text views and leaves the container
     * visibility alone.
     */
    public void setEvaluate(com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean.ActiveEvaluateBean Evaluate) {
        this.evaluate = Evaluate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 6 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    /**
     * Sets bit 0x2, which falls in the 0x6 mask but not the 0x5 mask, so a change here touches
     * only the container visibility.
     */
    public void setAverage(java.lang.Boolean Average) {
        this.average = Average;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Snapshots and clears the flags under the lock before reading the variables, so setter calls
     * made during the pass mark work for a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String evaluateBeanTermTitle = null;
        java.lang.String scoreText = null;
        com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean.ActiveEvaluateBean evaluate = this.evaluate;
        int averageViewGONEViewVISIBLE = 0;
        java.lang.Boolean average = this.average;
        boolean averageJavaLangObjectNull = false;
        int averageViewVISIBLEViewGONE = 0;

        // Example: after setEvaluate alone the flags are 0x1. Then 0x1 & 0x5 is nonzero and 0x1 &
        // 0x6 is zero, so only this block and the text writes below run.
        if ((dirtyFlags & 0x5L) != 0) {
            if (evaluate != null) {
                // read evaluate.score
                scoreText = evaluate.getScore();
                // read evaluate.termTitle
                evaluateBeanTermTitle = evaluate.getTermTitle();
            }
        }
        // safeUnbox maps null to false, so unless setAverage(true) has been called, the compact
        // container is the one shown.
        if ((dirtyFlags & 0x6L) != 0) {

            // read safeUnbox(average)
            averageJavaLangObjectNull = ViewDataBinding.safeUnbox(average);
            if ((dirtyFlags & 0x6L) != 0) {
                if (averageJavaLangObjectNull) {
                    // These bits only mark in the local copy which branch of the conditional was
                    // taken, per the flag mapping below.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read safeUnbox(average) ? View.VISIBLE : View.GONE
            averageViewVISIBLEViewGONE = averageJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
            // read safeUnbox(average) ? View.GONE : View.VISIBLE
            averageViewGONEViewVISIBLE = averageJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // ratingContainer follows the flag and smallRatingContainer takes the opposite, so one
            // is VISIBLE and the other GONE.
            this.ratingContainer.setVisibility(averageViewVISIBLEViewGONE);
            this.smallRatingContainer.setVisibility(averageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.termTitleText, evaluateBeanTermTitle);
            // A null bean writes null to both text views, emptying them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, scoreText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): evaluate
        flag 1 (0x2L): average
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): safeUnbox(average) is false
        flag 4 (0x10L), flag 6 (0x40L): safeUnbox(average) is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 goes to setEvaluate and id 7 to setAverage. A mismatched object type makes the cast
        // throw ClassCastException, and any other id returns false without changing state.
        boolean variableSet = true;
        if (6 == variableId) {
            setEvaluate((com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean.ActiveEvaluateBean) variable);
        } else if (7 == variableId) {
            setAverage((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
