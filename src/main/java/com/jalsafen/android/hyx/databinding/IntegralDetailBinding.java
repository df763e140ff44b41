/*
 * Binds one integral-detail row: three title texts, a score text and the three titles'
 * visibilities. It has two inputs, the bean (bit 1) and the row index (bit 2), and invalidateAll()
 * sets bit 4. executeBindings() uses the index to decide whether the row is the header. Row 0
 * shows the bean's three titles and a fixed label, and any other row shows level, theme, start
 * time and score. Visibility comes only from the bean, so it is rewritten on bit 1 or 4 but not on
 * an index change alone.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.entry.IntegralDetailServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class IntegralDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomTextView title1Text;
    public final CustomTextView title2Text;
    public final CustomTextView title3Text;
    public final CustomTextView scoreText;
    public final ConstraintLayout rootLayout;
    private IntegralDetailServiceBean.IntegralDetailBean integralDetail;
    /**
     * Boxed; null is read as 0 by safeUnbox(), so a row with no index is rendered as the header.
     */
    private Integer index;
    private long dirtyFlags = -1;

    public IntegralDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root layout, 1 to 3 the title texts and 4 the score text.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.title1Text = (CustomTextView) bindings[1];
        this.title1Text.setTag(null);
        this.title2Text = (CustomTextView) bindings[2];
        this.title2Text.setTag(null);
        this.title3Text = (CustomTextView) bindings[3];
        this.title3Text.setTag(null);
        this.scoreText = (CustomTextView) bindings[4];
        this.scoreText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setIntegralDetail(IntegralDetailServiceBean.IntegralDetailBean integralDetail) {
        this.integralDetail = integralDetail;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setIndex(Integer Index) {
        this.index = Index;
        synchronized (this) {
            // Bit 2 marks an index change only; it is inside mask 7, used for the texts, but
            // outside mask 5, used for the visibilities.
            this.dirtyFlags |= 2;
        }
        // Id 18 matches the index branch in setVariable().
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IntegralDetailServiceBean.IntegralDetailBean integralDetail = this.integralDetail;
        Integer index = this.index;
        int title1Visible = 0;
        boolean isHeader = false;
        int title3Visible = 0;
        int title2Visible = 0;
        String title1 = null;
        String title2 = null;
        String title3 = null;
        String startTime = null;
        String score = null;
        String actTheme = null;
        String actLevel = null;
        String text1 = null;
        String text2 = null;
        String text3 = null;
        String text4 = null;
        // The visibility values come straight from the bean's getters; with a null bean all three
        // stay 0, View.VISIBLE.
        if ((dirtyFlags & 5) != 0 && integralDetail != null) {
            title1Visible = integralDetail.getTitle1Visible();
            title3Visible = integralDetail.getTitle3Visible();
            title2Visible = integralDetail.getTitle2Visible();
        }
        // Row 0 shows the bean's titles; other rows show its values.
        if (((dirtyFlags & 7) != 0) && safeUnbox(index) == 0) {
            isHeader = true;
        }
        // The bits chosen here each select one getter below, so a header row calls only the title
        // getters and a data row only getActLevel(), getActTheme(), startTime() and getScore().
        if ((dirtyFlags & 7) != 0) {
            if (isHeader) {
                dirtyFlags = dirtyFlags | 16 | 64 | 256 | 1024;
            } else {
                dirtyFlags = dirtyFlags | 8 | 32 | 128 | 512;
            }
        }
        // 1016 is the sum of bits 8 through 512, so this block runs whenever either branch above
        // ran.
        if ((dirtyFlags & 1016) != 0) {
            if ((dirtyFlags & 16) != 0 && integralDetail != null) {
                title3 = integralDetail.getTitle3();
            }
            if ((dirtyFlags & 8) != 0 && integralDetail != null) {
                startTime = integralDetail.startTime();
            }
            if ((dirtyFlags & 512) != 0 && integralDetail != null) {
                score = integralDetail.getScore();
            }
            if ((dirtyFlags & 128) != 0 && integralDetail != null) {
                actTheme = integralDetail.getActTheme();
            }
            if ((dirtyFlags & 64) != 0 && integralDetail != null) {
                title1 = integralDetail.getTitle1();
            }
            if ((dirtyFlags & 32) != 0 && integralDetail != null) {
                actLevel = integralDetail.getActLevel();
            }
            if ((dirtyFlags & 256) != 0 && integralDetail != null) {
                title2 = integralDetail.getTitle2();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // Example: index 0 fills text1 to text3 from the titles and text4 from the fixed
            // label; index 3 gives actLevel, actTheme, startTime and score in that order.
            text3 = isHeader ? title3 : startTime;
            text4 = isHeader ? "获得积分" : score;
            text2 = isHeader ? title2 : actTheme;
            text1 = isHeader ? title1 : actLevel;
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.title1Text, text1);
            TextViewBindingAdapter.setText(this.title2Text, text2);
            TextViewBindingAdapter.setText(this.title3Text, text3);
            TextViewBindingAdapter.setText(this.scoreText, text4);
        }
        // Example: setIndex(3) alone leaves only bit 2, which passes mask 7 so the texts rebind
        // but fails mask 5, so the visibilities keep their earlier values.
        if ((dirtyFlags & 5) != 0) {
            this.title1Text.setVisibility(title1Visible);
            this.title2Text.setVisibility(title2Visible);
            this.title3Text.setVisibility(title3Visible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6 and 18 route to the two setters; a value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setIntegralDetail((IntegralDetailServiceBean.IntegralDetailBean) variable);
        } else if (18 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
