/*
 * Fills a questionnaire card from one bean, writing its subject, display name, answer count,
 * school name and creation time into five text views. Four labels and the share icon are mapped by
 * id through sViewsWithIds and exposed as fields, but no value is bound to them.
 * setQuestionnaire() or setVariable() stores the bean and raises bit 1. executeBindings() then
 * takes and clears the bits under the lock and rewrites all five texts together.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Binds a QuestionnaireBean's subject, real name, answer count, school and creation time. Bit 1
 * marks a new bean and bit 2 a full invalidate, so executeBindings() checks mask 3.
 */
public class QuestionnaireBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the id-only views, four labels and the share icon, which land at slots 6 to 10 of the
     * mapped array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CustomTextView createTimeText;
    public final CustomTextView schoolLabel;
    public final CustomTextView schoolText;
    public final CustomImageView shareIcon;
    public final CustomTextView teacherCountLabel;
    public final CustomTextView answerCountText;
    public final CustomTextView teacherLabel;
    public final CustomTextView realNameText;
    public final CustomTextView subjectText;
    public final CustomTextView titleLabel;
    private final ConstraintLayout root;
    private QuestionnaireServiceBean.QuestionnaireBean questionnaire;
    /**
     * All bits start set; the constructor's invalidateAll() replaces them with 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_label, 6);
        sViewsWithIds.put(R.id.share, 7);
        sViewsWithIds.put(R.id.teacher_label, 8);
        sViewsWithIds.put(R.id.teacher_count_label, 9);
        sViewsWithIds.put(R.id.school_label, 10);
    }

    public QuestionnaireBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: 0 is the root, 1 to 5 the bound texts and 6 to 10 the id-only views from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.createTimeText = (CustomTextView) bindings[5];
        this.createTimeText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // The id-only views keep their tags; only the root and the views written in
        // executeBindings() have theirs cleared.
        this.schoolLabel = (CustomTextView) bindings[10];
        this.schoolText = (CustomTextView) bindings[4];
        this.schoolText.setTag(null);
        this.shareIcon = (CustomImageView) bindings[7];
        this.teacherCountLabel = (CustomTextView) bindings[9];
        this.answerCountText = (CustomTextView) bindings[3];
        this.answerCountText.setTag(null);
        this.teacherLabel = (CustomTextView) bindings[8];
        this.realNameText = (CustomTextView) bindings[2];
        this.realNameText.setTag(null);
        this.subjectText = (CustomTextView) bindings[1];
        this.subjectText.setTag(null);
        this.titleLabel = (CustomTextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void setQuestionnaire(QuestionnaireServiceBean.QuestionnaireBean questionnaire) {
        // Only the reference is stored; the views change after the requested rebind runs
        // executeBindings().
        this.questionnaire = questionnaire;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Changes inside the bean are not observed, so they appear only after another
     * setQuestionnaire() or invalidateAll() call.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuestionnaireServiceBean.QuestionnaireBean questionnaire = this.questionnaire;
        String text = null;
        String showRealName = null;
        String tsSubject = null;
        String answerCount = null;
        String createTime = null;
        // All five values come from the bean in one pass; a null bean leaves every string null and
        // clears all five texts.
        if ((dirtyFlags & 3) != 0 && questionnaire != null) {
            showRealName = questionnaire.getShowRealName();
            tsSubject = questionnaire.getTsSubject();
            // getSchoolName() is the source for schoolText.
            text = questionnaire.getSchoolName();
            answerCount = questionnaire.getShowAnswerCount();
            createTime = questionnaire.createTime();
        }
        if ((dirtyFlags & 3) != 0) {
            // There are no per-field bits, so every text is rewritten on each pass that passes
            // mask 3.
            TextViewBindingAdapter.setText(this.createTimeText, createTime);
            TextViewBindingAdapter.setText(this.schoolText, text);
            TextViewBindingAdapter.setText(this.answerCountText, answerCount);
            TextViewBindingAdapter.setText(this.realNameText, showRealName);
            TextViewBindingAdapter.setText(this.subjectText, tsSubject);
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
            // Overwrites pending bits with 2, which alone passes mask 3 on the next pass.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 maps to setQuestionnaire(); any other id returns false.
        if (6 == variableId) {
            setQuestionnaire((QuestionnaireServiceBean.QuestionnaireBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
