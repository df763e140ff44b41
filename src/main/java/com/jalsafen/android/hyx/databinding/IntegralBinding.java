/*
 * Binds one integral bean's name and score onto a card with two text views. setIntegral() or
 * setVariable() stores the bean, sets bit 1 under the lock and requests a rebind.
 * executeBindings() then takes and clears the bits and writes both texts when bit 1 or the
 * invalidate bit 4 is set.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.entry.IntegralServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class IntegralBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomTextView scoreText;
    public final CustomTextView nameText;
    private final CardView card;
    private IntegralServiceBean.IntegralBean integral;
    /**
     * All bits start set; the constructor's invalidateAll() narrows this to 4.
     */
    private long dirtyFlags = -1;

    public IntegralBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root card, 1 the name text and 2 the score text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.scoreText = (CustomTextView) bindings[2];
        this.scoreText.setTag(null);
        this.nameText = (CustomTextView) bindings[1];
        this.nameText.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setIntegral(IntegralServiceBean.IntegralBean integral) {
        this.integral = integral;
        synchronized (this) {
            // Set under the lock so a concurrent executeBindings() pass cannot lose it; bit 1
            // passes mask 5, so the next pass rewrites both texts.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the bean are not observed; only setIntegral() or invalidateAll() cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntegralServiceBean.IntegralBean integral = this.integral;
        String time = null;
        String integrayl = null;
        // A null bean leaves both strings null, so the two texts are cleared rather than kept from
        // an earlier bean.
        if ((dirtyFlags & 5) != 0 && integral != null) {
            integrayl = integral.getName();
            time = integral.getScore();
        }
        if ((dirtyFlags & 5) != 0) {
            // The score goes to scoreText and the name to nameText, both set in the same pass.
            TextViewBindingAdapter.setText(this.scoreText, time);
            TextViewBindingAdapter.setText(this.nameText, integrayl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces any pending bits with 4, which executeBindings() handles the same way as a new bean.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 maps to setIntegral(); any other id returns false.
        if (6 == variableId) {
            setIntegral((IntegralServiceBean.IntegralBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
