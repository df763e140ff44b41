/*
 * Shows the title of one questionnaire subject, chosen by a row index, in a text view above a
 * content layout. The subject (bit 1) and the index (bit 2) are both inputs, and invalidateAll()
 * sets bit 4. executeBindings() recomputes the title whenever any of the three bits is pending by
 * calling getSubjectTitle() with the unboxed index. The content layout is only mapped and exposed,
 * never written here.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.QuestionnaireSubject;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class QuestionnaireSubjectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout contentLayout;
    public final CustomTextView subjectTitleText;
    private final ConstraintLayout root;
    private QuestionnaireSubject subject;
    /**
     * Null unboxes to 0 through safeUnbox(), so getSubjectTitle(0) is called when no index has
     * been set.
     */
    private Integer index;
    private long dirtyFlags = -1;

    static {
        // The content layout has an id but no binding, so it sits at slot 2 and keeps its tag.
        sViewsWithIds.put(R.id.subject_content_layout, 2);
    }

    public QuestionnaireSubjectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.subjectTitleText = (CustomTextView) bindings[1];
        this.subjectTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setSubject(QuestionnaireSubject subject) {
        this.subject = subject;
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
            // An index change alone also refreshes the title, because the title is derived from
            // it.
            this.dirtyFlags |= 2;
        }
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
        QuestionnaireSubject subject = this.subject;
        Integer index = this.index;
        String title = null;
        // Example: setIndex(2) leaves bit 2, which passes mask 7, so the title becomes
        // subject.getSubjectTitle(2); a null subject clears the text instead.
        if ((dirtyFlags & 7) != 0) {
            int indexInt = safeUnbox(index);
            if (subject != null) {
                title = subject.getSubjectTitle(indexInt);
            }
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.subjectTitleText, title);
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
            // 4 passes mask 7, so the next pass recomputes the title from the current subject and
            // index.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6 and 18 route to setSubject() and setIndex(); any other id returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setSubject((QuestionnaireSubject) variable);
        } else if (18 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
