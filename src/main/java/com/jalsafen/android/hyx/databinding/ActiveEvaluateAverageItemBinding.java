/*
 * Binds one rating row of an averaged evaluation: a bean supplies a term title and a score string,
 * and a Boolean chooses between a full rating container and a compact one. The constructor
 * collects the views once. Each state change sets bits in mDirtyFlags, and executeBindings later
 * reads and clears those bits so it updates only the affected views. Per the flag mapping, bit 0x1
 * stands for the bean, 0x2 for the Boolean and 0x4 for a full refresh, so the masks 0x5 and 0x6
 * both include the full-refresh bit.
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
import com.jalsafen.android.hyx.entry.ActiveEvaluateAverageServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class ActiveEvaluateAverageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no bound expression are found by id instead of by tag. The number is their slot
     * in the bindings array, after slots 0 to 4, which the tagged views take.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_title, 5);
        sViewsWithIds.put(R.id.small_ratingbar, 6);
        sViewsWithIds.put(R.id.ratingbar, 7);
    }
    // views
    private final FrameLayout rootLayout;
    private final RelativeLayout ratingContainer;
    private final LinearLayout smallRatingContainer;
    private final CustomTextView termTitle;
    public final CustomTextView itemTitle;
    public final AppCompatRatingBar ratingBar;
    public final CustomTextView itemScore;
    public final AppCompatRatingBar smallRatingBar;
    // variables
    private ActiveEvaluateAverageServiceBean.ActiveAverageEvaluateBean bean;
    /**
     * Null is allowed here; executeBindings unboxes it with safeUnbox, which turns null into
     * false.
     */
    private Boolean average;

    public ActiveEvaluateAverageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks root and fills an 8-slot array with one slot per tagged or id-listed
        // view. The casts below rely on the layout placing each view type at that index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemTitle = (CustomTextView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingContainer = (RelativeLayout) bindings[1];
        this.ratingContainer.setTag(null);
        this.smallRatingContainer = (LinearLayout) bindings[3];
        this.smallRatingContainer.setTag(null);
        this.termTitle = (CustomTextView) bindings[4];
        this.termTitle.setTag(null);
        this.ratingBar = (AppCompatRatingBar) bindings[7];
        this.itemScore = (CustomTextView) bindings[2];
        this.itemScore.setTag(null);
        this.smallRatingBar = (AppCompatRatingBar) bindings[6];
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views get written even if no
        // variable is ever assigned.
        invalidateAll();
    }

    /**
     * Any set bit means executeBindings still has work to do. The field starts as all ones, so
     * this returns true until the first pass clears it.
     */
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
            // Setting only 0x4 is enough because both masks tested in executeBindings, 0x5 and
            // 0x6, contain it, so every bound view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so a change made while the views are being
     * written sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean averageJavaLangObjectNull = false;
        int averageViewVISIBLEViewGONE = 0;
        java.lang.String beanItemBeanTermTitle = null;
        java.lang.Boolean average = this.average;
        int averageViewGONEViewVISIBLE = 0;
        java.lang.String beanItemBeanItemScore = null;
        com.jalsafen.android.hyx.entry.ActiveEvaluateAverageServiceBean.ActiveAverageEvaluateBean bean = this.bean;

        // Text values are read only when the bean bit or the full-refresh bit is set. A null bean
        // leaves both strings null, and they are still written below, which empties the two text
        // views.
        if ((dirtyFlags & 0x5L) != 0) {
            if (bean != null) {
                // read bean.termTitle
                beanItemBeanTermTitle = bean.getTermTitle();
                // read bean.itemScore
                beanItemBeanItemScore = bean.getItemScore();
            }
        }
        // Example: average = true gives ratingContainer VISIBLE and smallRatingContainer GONE. A
        // null or false value gives the reverse, so an unset Boolean shows the compact layout.
        if ((dirtyFlags & 0x6L) != 0) {

            // read safeUnbox(average)
            averageJavaLangObjectNull = ViewDataBinding.safeUnbox(average);
            if ((dirtyFlags & 0x6L) != 0) {
                if (averageJavaLangObjectNull) {
                    // These bits only record in the local copy which branch of the conditional
                    // applies, as listed in the flag mapping below.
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

            // The two containers always receive opposite values, so exactly one of them is visible
            // after a pass.
            this.ratingContainer.setVisibility(averageViewVISIBLEViewGONE);
            this.smallRatingContainer.setVisibility(averageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.termTitle, beanItemBeanTermTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemScore, beanItemBeanItemScore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): average
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L): safeUnbox(average) is false
        flag 4 (0x10L), flag 6 (0x40L): safeUnbox(average) is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as not handled by returning false, and changes no state.
        return false;
    }
}
