/*
 * Binds one education-activity card from two variables. The EducationActivityBean fills the theme,
 * date, location, school, percentage text, progress and circle icon. Section, grade, subject,
 * level and school are each hidden when their string is empty, and enrollText shows only for
 * enrolled activities. The separate Integer activityStatus shows statusText only when it equals 3.
 * Each variable has its own dirty bit, so setting one rewrites only the views that depend on it;
 * invalidateAll's bit refreshes both groups. No fields are observed, so the card changes only when
 * a setter or invalidateAll runs.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

public class EducationActivityItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These two views have no bound value, so they are found by view id and placed in slots 14
        // and 15.
        sViewsWithIds.put(R.id.condition_layout, 14);
        sViewsWithIds.put(R.id.percentage_label, 15);
    }

    // views
    public final android.widget.ImageView circleIcon;
    public final com.google.android.flexbox.FlexboxLayout conditionLayout;
    private final android.support.v7.widget.CardView rootCard;
    private final com.jalsafen.android.hyx.widget.CustomTextView dateText;
    private final com.jalsafen.android.hyx.widget.CustomTextView schoolText;
    private final ProgressBar progressBar;
    // variables
    private EducationActivityServiceBean.EducationActivityBean educationActivity;
    /**
     * activityStatus is nullable. executeBindings unboxes it with safeUnbox, so null acts as 0.
     */
    private Integer activityStatus;
    private final com.jalsafen.android.hyx.widget.CustomTextView locationText;
    /**
     * Bit meanings: 0x1 bean, 0x2 activityStatus, 0x4 full invalidation. The initial -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    public final com.jalsafen.android.hyx.widget.CustomTextView percentageLabel;
    public final com.jalsafen.android.hyx.widget.CustomTextView percentageValueText;

    public final com.jalsafen.android.hyx.widget.CustomTextView sectionText;

    public final com.jalsafen.android.hyx.widget.CustomTextView gradeText;

    public final com.jalsafen.android.hyx.widget.CustomTextView subjectText;

    public final com.jalsafen.android.hyx.widget.CustomTextView levelText;

    public final com.jalsafen.android.hyx.widget.CustomTextView statusText;

    public final com.jalsafen.android.hyx.widget.CustomTextView themeText;

    public final com.jalsafen.android.hyx.widget.CustomTextView enrollText;


    public EducationActivityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 16 slots: 0 to 13 are views found by tag, and 14 and 15 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes,
                sViewsWithIds);
        this.circleIcon = (android.widget.ImageView) bindings[1];
        this.circleIcon.setTag(null);
        this.conditionLayout = (com.google.android.flexbox.FlexboxLayout) bindings[14];
        this.rootCard = (android.support.v7.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.dateText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[10];
        this.dateText.setTag(null);
        this.schoolText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[11];
        this.schoolText.setTag(null);
        this.progressBar = (ProgressBar) bindings[12];
        this.progressBar.setTag(null);
        this.locationText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[9];
        this.locationText.setTag(null);
        this.percentageLabel = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[15];
        this.percentageValueText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[13];
        this.percentageValueText.setTag(null);
        this.sectionText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[5];
        this.sectionText.setTag(null);
        this.gradeText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[6];
        this.gradeText.setTag(null);
        this.subjectText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[7];
        this.subjectText.setTag(null);
        this.levelText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[8];
        this.levelText.setTag(null);
        this.statusText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[4];
        this.statusText.setTag(null);
        this.themeText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
        this.themeText.setTag(null);
        this.enrollText = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[3];
        this.enrollText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once into locals, so one pass works on a consistent pair of
        // values.
        com.jalsafen.android.hyx.entry.EducationActivityServiceBean.EducationActivityBean educationActivityJavaLangObjectNull = educationActivity;
        java.lang.Integer activityStatusJavaLangObjectNull = activityStatus;

        java.lang.String educationActivityActSubjectNameStr = null;
        java.lang.String educationActivityActLevelStr = null;
        int educationActivityPercentageValue = 0;
        boolean activityStatusJavaLangObjectUnboxActivityStatus = false;
        int enrollVisibility = 0;
        java.lang.String educationActivityActGradeStr = null;
        java.lang.String educationActivityActTheme = null;
        int levelVisibility = 0;
        boolean educationActivityIsEncrolledActivity = false;
        boolean stringUtilsIsEmptyEducationActivityActSubjectNameStr = false;
        boolean stringUtilsIsEmptyEducationActivityActLevelStr = false;
        int gradeVisibility = 0;
        java.lang.String educationActivityActSectionStr = null;
        java.lang.String educationActivitySchoolText = null;
        int sectionVisibility = 0;
        boolean stringUtilsIsEmptyEducationActivityActGradeStr = false;
        int subjectVisibility = 0;
        boolean stringUtilsIsEmptyEducationActivityActSectionStr = false;
        boolean stringUtilsIsEmptyEducationActivitySchoolText = false;
        int schoolVisibility = 0;
        int educationActivityCircleDrawableId = 0;
        java.lang.String educationActivityDate = null;
        java.lang.String educationActivityLocation = null;
        java.lang.String educationActivityPercentageValueText = null;
        int statusVisibility = 0;
        // 0x5 is the bean bit or full invalidation. Every value that comes from the bean is
        // computed inside this block.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null bean all strings stay null, so TextUtils.isEmpty is true and section,
            // grade, subject, level and school become GONE. Enrolled stays false, so enrollText is
            // GONE too. Progress and the icon resource id are 0.
            if (educationActivityJavaLangObjectNull != null) {
                // read educationActivity.actSubjectNameStr
                educationActivityActSubjectNameStr = educationActivityJavaLangObjectNull.getActSubjectNameStr();
                // read educationActivity.actLevelStr
                educationActivityActLevelStr = educationActivityJavaLangObjectNull.getActLevelStr();
                // read educationActivity.percentageValue
                educationActivityPercentageValue = educationActivityJavaLangObjectNull.getPercentageValue();
                // read educationActivity.actGradeStr
                educationActivityActGradeStr = educationActivityJavaLangObjectNull.getActGradeStr();
                // read educationActivity.actTheme
                educationActivityActTheme = educationActivityJavaLangObjectNull.getActTheme();
                // read educationActivity.isEncrolledActivity()
                educationActivityIsEncrolledActivity = educationActivityJavaLangObjectNull.isEncrolledActivity();
                // read educationActivity.actSectionStr
                educationActivityActSectionStr = educationActivityJavaLangObjectNull.getActSectionStr();
                // read educationActivity.schoolText()
                educationActivitySchoolText = educationActivityJavaLangObjectNull.schoolText();
                // read educationActivity.date
                educationActivityDate = educationActivityJavaLangObjectNull.getDate();
                // read educationActivity.location
                educationActivityLocation = educationActivityJavaLangObjectNull.getLocation();
                // read educationActivity.percentageValueText
                educationActivityPercentageValueText = educationActivityJavaLangObjectNull.getPercentageValueText();
                // read educationActivity.circleDrawableId
                educationActivityCircleDrawableId = educationActivityJavaLangObjectNull.getCircleDrawableId();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (educationActivityIsEncrolledActivity) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read educationActivity.isEncrolledActivity() ? View.VISIBLE : View.GONE
            enrollVisibility = educationActivityIsEncrolledActivity ? android.view.View.VISIBLE : android.view.View.GONE;


            // read TextUtils.isEmpty(educationActivity.actSubjectNameStr)
            stringUtilsIsEmptyEducationActivityActSubjectNameStr = android.text.TextUtils.isEmpty(educationActivityActSubjectNameStr);
            // read TextUtils.isEmpty(educationActivity.actLevelStr)
            stringUtilsIsEmptyEducationActivityActLevelStr = android.text.TextUtils.isEmpty(educationActivityActLevelStr);
            // read TextUtils.isEmpty(educationActivity.actGradeStr)
            stringUtilsIsEmptyEducationActivityActGradeStr = android.text.TextUtils.isEmpty(educationActivityActGradeStr);
            // read TextUtils.isEmpty(educationActivity.actSectionStr)
            stringUtilsIsEmptyEducationActivityActSectionStr = android.text.TextUtils.isEmpty(educationActivityActSectionStr);
            // read TextUtils.isEmpty(educationActivity.schoolText)
            stringUtilsIsEmptyEducationActivitySchoolText = android.text.TextUtils.isEmpty(educationActivitySchoolText);
            if ((dirtyFlags & 0x5L) != 0) {
                // These bits are set only on the local copy. The visibilities below depend only on
                // the isEmpty results.
                if (stringUtilsIsEmptyEducationActivityActSubjectNameStr) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (stringUtilsIsEmptyEducationActivityActLevelStr) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (stringUtilsIsEmptyEducationActivityActGradeStr) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (stringUtilsIsEmptyEducationActivityActSectionStr) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (stringUtilsIsEmptyEducationActivitySchoolText) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read !TextUtils.isEmpty(educationActivity.actLevelStr) ? View.VISIBLE : View.GONE
            levelVisibility = (!stringUtilsIsEmptyEducationActivityActLevelStr) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read !TextUtils.isEmpty(educationActivity.actGradeStr) ? View.VISIBLE : View.GONE
            gradeVisibility = (!stringUtilsIsEmptyEducationActivityActGradeStr) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read !TextUtils.isEmpty(educationActivity.actSectionStr) ? View.VISIBLE : View.GONE
            sectionVisibility = (!stringUtilsIsEmptyEducationActivityActSectionStr) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read !TextUtils.isEmpty(educationActivity.schoolText) ? View.VISIBLE : View.GONE
            schoolVisibility = (!stringUtilsIsEmptyEducationActivitySchoolText) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read !TextUtils.isEmpty(educationActivity.actSubjectNameStr) ? View.VISIBLE : View.GONE
            subjectVisibility = (!stringUtilsIsEmptyEducationActivityActSubjectNameStr) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // 0x6 is the status bit or full invalidation. Setting only the bean leaves statusText as
        // it is.
        if ((dirtyFlags & 0x6L) != 0) {


            // read safeUnbox(activityStatus) == 3
            activityStatusJavaLangObjectUnboxActivityStatus = ViewDataBinding.safeUnbox(activityStatusJavaLangObjectNull) == 3;
            // safeUnbox turns null into 0. For example, a status of 3 gives VISIBLE, while 2 or
            // null gives GONE.
            if ((dirtyFlags & 0x6L) != 0) {
                if (activityStatusJavaLangObjectUnboxActivityStatus) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read safeUnbox(activityStatus) == 3 ? View.VISIBLE : View.GONE
            statusVisibility = activityStatusJavaLangObjectUnboxActivityStatus ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Status visibility is written in its own block, so setActivityStatus alone touches only
        // statusText.
        if ((dirtyFlags & 0x6L) != 0) {

            this.statusText.setVisibility(statusVisibility);
        }
        // schoolText gets both text and visibility. themeText gets text only. enrollText gets only
        // visibility, so its text comes from the layout.
        if ((dirtyFlags & 0x5L) != 0) {

            com.jalsafen.android.hyx.utils.ViewBindingUtils.setImageRes(this.circleIcon, educationActivityCircleDrawableId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, educationActivityDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.schoolText, educationActivitySchoolText);
            this.schoolText.setVisibility(schoolVisibility);
            // ProgressBar.setProgress clamps the value to the range from 0 to the bar's max.
            this.progressBar.setProgress(educationActivityPercentageValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, educationActivityLocation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.percentageValueText, educationActivityPercentageValueText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionText, educationActivityActSectionStr);
            this.sectionText.setVisibility(sectionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeText, educationActivityActGradeStr);
            this.gradeText.setVisibility(gradeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subjectText, educationActivityActSubjectNameStr);
            this.subjectText.setVisibility(subjectVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, educationActivityActLevelStr);
            this.levelText.setVisibility(levelVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.themeText, educationActivityActTheme);
            this.enrollText.setVisibility(enrollVisibility);
        }
    }

    public void setEducationActivity(EducationActivityServiceBean.EducationActivityBean educationActivity) {
        // The field is assigned before the bit is set, so the requested rebind sees the new bean.
        this.educationActivity = educationActivity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public void invalidateAll() {
        synchronized (this) {
            // This assigns 0x4, replacing pending bits. Both the 0x5 and 0x6 masks include 0x4, so
            // every view is refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no field change is
        // ever handled here.
        return false;
    }

    public void setActivityStatus(Integer activityStatus) {
        // Setting status marks only 0x2, so the bean-derived views are not rewritten. Id 22 is the
        // one setVariable maps to this setter.
        this.activityStatus = activityStatus;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setEducationActivity((EducationActivityServiceBean.EducationActivityBean) variable);
        } else if (22 == variableId) {
            setActivityStatus((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
