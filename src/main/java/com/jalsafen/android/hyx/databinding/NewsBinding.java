/*
 * Shows one news bean's title and publish time in two text views on a constraint layout. setNews()
 * or setVariable() stores the bean and sets bit 1. executeBindings() snapshots and clears the bits
 * under the lock and then rewrites both texts.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.entry.NewsServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Binds a NewsBean's title and publish time. Here bit 1 is a new bean and bit 2 a full invalidate,
 * so executeBindings() checks mask 3.
 */
public class NewsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CustomTextView publishTimeText;
    public final CustomTextView titleText;
    private final ConstraintLayout root;
    private NewsServiceBean.NewsBean news;
    /**
     * All bits start set until the constructor's invalidateAll() sets 2.
     */
    private long dirtyFlags = -1;

    public NewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root layout, 1 the title and 2 the publish time.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.publishTimeText = (CustomTextView) bindings[2];
        this.publishTimeText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (CustomTextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNews(NewsServiceBean.NewsBean news) {
        this.news = news;
        synchronized (this) {
            // Set under the lock so a pass running in parallel cannot drop it; the next pass picks
            // it up through mask 3.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the bean are not observed; only setNews() or invalidateAll() cause a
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
        NewsServiceBean.NewsBean news = this.news;
        String text = null;
        String publishTime = null;
        // With a null bean both strings stay null, so both texts are cleared.
        if ((dirtyFlags & 3) != 0 && news != null) {
            text = news.getTitle();
            publishTime = news.getPublishTime();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.publishTimeText, publishTime);
            TextViewBindingAdapter.setText(this.titleText, text);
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
            // Overwrites rather than ORs, so any pending bit 1 is dropped; the next pass still
            // rewrites everything because 2 alone passes mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is handled; any other id returns false and leaves the bean unchanged.
        if (6 == variableId) {
            setNews((NewsServiceBean.NewsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
