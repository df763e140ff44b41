/*
 * Fills a fifteen-view card from one education activity bean. It sets texts for theme, section,
 * grade, subject, level, school, location, date and percentage, plus a progress value, an icon
 * resource and several visibilities. The constructor maps the views and calls invalidateAll().
 * setActivity() or setVariable() stores the bean and raises a dirty bit, and requestRebind() leads
 * to executeBindings(), which takes and clears the bits under the object lock before writing the
 * views. The setters, invalidateAll(), hasPendingBindings() and executeBindings() all share
 * dirtyFlags behind that lock. Rows whose string is null or empty are hidden rather than left
 * blank.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CustomTextView;

/**
 * Binds one EducationActivityBean onto a card of 15 mapped views. Bit 1 marks a new activity and
 * bit 4 a full invalidate, so every update in executeBindings() is gated on mask 5, which covers both.
 */
public class EducationActivityBinding2 extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the two views that have ids but no bound expression, so mapBindings() still returns
     * them, at slots 13 and 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView icon;
    public final FlexboxLayout conditionLayout;
    private final CardView card;
    private final CustomTextView schoolText;
    private final ProgressBar progressBar;
    private final CustomTextView locationText;
    private final CustomTextView dateText;
    public final CustomTextView percentageLabel;
    public final CustomTextView percentage;
    public final CustomTextView sectionText;
    public final CustomTextView gradeText;
    public final CustomTextView subjectText;
    public final CustomTextView levelText;
    public final CustomTextView themeText;
    public final CustomTextView enrolledText;
    private EducationActivityServiceBean.EducationActivityBean activity;
    private Integer index;
    /**
     * Starts with every bit set, so hasPendingBindings() is true from the start; the constructor's
     * invalidateAll() then replaces it with 4.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.condition_layout, 13);
        sViewsWithIds.put(R.id.percentage_label, 14);
    }

    public EducationActivityBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 15 views indexed by slot: slot 0 is the root card, slots 1 to 12 are the views
        // written in executeBindings(), and slots 13 and 14 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        // Each view that executeBindings() writes to has its tag cleared here; conditionLayout and
        // percentageLabel are only exposed as fields, so their tags are not touched.
        this.icon.setTag(null);
        this.conditionLayout = (FlexboxLayout) bindings[13];
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.schoolText = (CustomTextView) bindings[10];
        this.schoolText.setTag(null);
        this.progressBar = (ProgressBar) bindings[11];
        this.progressBar.setTag(null);
        this.locationText = (CustomTextView) bindings[8];
        this.locationText.setTag(null);
        this.dateText = (CustomTextView) bindings[9];
        this.dateText.setTag(null);
        this.percentageLabel = (CustomTextView) bindings[14];
        this.percentage = (CustomTextView) bindings[12];
        this.percentage.setTag(null);
        this.sectionText = (CustomTextView) bindings[4];
        this.sectionText.setTag(null);
        this.gradeText = (CustomTextView) bindings[5];
        this.gradeText.setTag(null);
        this.subjectText = (CustomTextView) bindings[6];
        this.subjectText.setTag(null);
        this.levelText = (CustomTextView) bindings[7];
        this.levelText.setTag(null);
        this.themeText = (CustomTextView) bindings[2];
        this.themeText.setTag(null);
        this.enrolledText = (CustomTextView) bindings[3];
        this.enrolledText.setTag(null);
        setRootTag(root);
        // Queues a first pass with bit 4, so even with no bean set the views get their defaults:
        // null texts, hidden optional rows, zero progress and a hidden enrolled view.
        invalidateAll();
    }

    /**
     * The bit is set under the lock, so a call made while executeBindings() runs is not lost and is picked up on
     * the next pass.
     */
    public void setActivity(EducationActivityServiceBean.EducationActivityBean Activity) {
        this.activity = Activity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Announces the change under id 6, the same id that setVariable() routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the bean never triggers a
        // rebind; only setActivity() or invalidateAll() do.
        return false;
    }

    /**
     * Stores the value only. No dirty bit is set, and executeBindings() does not read index.
     */
    public void setIndex(Integer Index) {
        this.index = Index;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the shared field in one locked step; from here on only the local copy
        // is read, and the bits added to it below never reach the field.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so every view in this pass comes from the same bean even if
        // setActivity() runs meanwhile.
        EducationActivityServiceBean.EducationActivityBean activity = this.activity;
        int activityColorDeclut = 0;
        int displayGrad = 0;
        String activitySectionStr = null;
        String activityTheme = null;
        boolean percentageVisibility = false;
        String activityGradeStr = null;
        String activityLevelStr = null;
        String location = null;
        String schoolText = null;
        String time = null;
        String text = null;
        String subjectStr = null;
        int iconId = 0;
        int subjectVisibility = 0;
        int levelVisibility = 0;
        int gradeVisibility = 0;
        int sectionVisibility = 0;
        int schoolVisibility = 0;
        if ((dirtyFlags & 5) != 0) {
            // With a null bean every local keeps its default: strings null, numbers 0 and the
            // enrolled flag false, which the steps below turn into hidden rows.
            if (activity != null) {
                subjectStr = activity.getActSubjectNameStr();
                activityLevelStr = activity.getActLevelStr();
                displayGrad = activity.getPercentageValue();
                activityGradeStr = activity.getActGradeStr();
                activityTheme = activity.getActTheme();
                percentageVisibility = activity.isEncrolledActivity();
                activitySectionStr = activity.getActSectionStr();
                schoolText = activity.schoolText();
                time = activity.getDate();
                location = activity.getLocation();
                text = activity.getPercentageValueText();
                iconId = activity.getCircleDrawableId();
            }
            if ((dirtyFlags & 5) != 0) {
                if (percentageVisibility) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // TextUtils.isEmpty() is true for both null and "", so a null bean hides the subject,
            // level, grade, section and school rows alike.
            boolean picturSubject = TextUtils.isEmpty(subjectStr);
            boolean grade = TextUtils.isEmpty(activityLevelStr);
            boolean gradeString = TextUtils.isEmpty(activityGradeStr);
            // 0 and 8 are View.VISIBLE and View.GONE: the enrolled view shows only when
            // isEncrolledActivity() returns true.
            activityColorDeclut = percentageVisibility ? 0 : 8;
            boolean section = TextUtils.isEmpty(activitySectionStr);
            boolean unGrade = TextUtils.isEmpty(schoolText);
            if ((dirtyFlags & 5) != 0) {
                if (picturSubject) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (grade) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (gradeString) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (section) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (unGrade) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // Example: a subject string of "" or null gives 8 and the subject row is removed from
            // the layout; any non-empty text gives 0 and the row shows.
            subjectVisibility = picturSubject ? 8 : 0;
            levelVisibility = grade ? 8 : 0;
            gradeVisibility = gradeString ? 8 : 0;
            sectionVisibility = section ? 8 : 0;
            schoolVisibility = unGrade ? 8 : 0;
        }
        if ((dirtyFlags & 5) != 0) {
            // The icon id comes from getCircleDrawableId(); with a null bean 0 is passed to
            // ViewBindingUtils.setImageRes().
            ViewBindingUtils.setImageRes(this.icon, iconId);
            TextViewBindingAdapter.setText(this.schoolText, schoolText);
            this.schoolText.setVisibility(schoolVisibility);
            // The raw percentage value becomes the bar's progress with no scaling; a null bean
            // sets it to 0.
            this.progressBar.setProgress(displayGrad);
            TextViewBindingAdapter.setText(this.locationText, location);
            TextViewBindingAdapter.setText(this.dateText, time);
            // The percentage text is always written, but its visibility is not changed here; only
            // enrolledText follows the enrolled flag.
            TextViewBindingAdapter.setText(this.percentage, text);
            TextViewBindingAdapter.setText(this.sectionText, activitySectionStr);
            this.sectionText.setVisibility(sectionVisibility);
            TextViewBindingAdapter.setText(this.gradeText, activityGradeStr);
            this.gradeText.setVisibility(gradeVisibility);
            TextViewBindingAdapter.setText(this.subjectText, subjectStr);
            this.subjectText.setVisibility(subjectVisibility);
            TextViewBindingAdapter.setText(this.levelText, activityLevelStr);
            this.levelText.setVisibility(levelVisibility);
            // themeText gets no visibility rule, so it stays in the layout even when the theme is
            // empty.
            TextViewBindingAdapter.setText(this.themeText, activityTheme);
            this.enrolledText.setVisibility(activityColorDeclut);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, which includes the initial all-ones value and the 4 from
        // invalidateAll().
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces any pending bits with bit 4, which executeBindings() treats as a full rebind through mask 5.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted; its value is cast to the bean type, and any other id returns
        // false with no state changed. The index has no id here and can only be set through
        // setIndex().
        boolean variableSet = true;
        if (6 == variableId) {
            setActivity((EducationActivityServiceBean.EducationActivityBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
