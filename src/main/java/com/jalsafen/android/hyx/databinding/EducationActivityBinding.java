/*
 * Fills an activity-detail layout from one EducationActivityBean: theme, status, date, time,
 * description, place, agenda, invitation code, address and the section, grade, subject and level
 * tags. The constructor maps the layout's 33 views, clears the tags on the views that take bound
 * values, and calls invalidateAll so the first pass binds everything. setActivity and
 * setVariable(6) mark the bean as dirty and request a rebind. executeBindings then reads every
 * value from the bean in one pass, works out visibilities from boolean flags and empty strings,
 * and writes all bound views. Views listed in sViewsWithIds are only exposed as fields and are not
 * written by this class.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.utils.ViewBindingUtils;
import com.jalsafen.android.hyx.widget.CustomImageView;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class EducationActivityBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to binding slots 21 to 32, for views that have an id but no binding
        // expression. Slots 0 to 20 are the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 21);
        sViewsWithIds.put(R.id.fragment_detail_condition, 22);
        sViewsWithIds.put(R.id.fragment_detail_time_1, 23);
        sViewsWithIds.put(R.id.fragment_detail_content_title, 24);
        sViewsWithIds.put(R.id.detail_content_teacher_title, 25);
        sViewsWithIds.put(R.id.detail_teacher_list, 26);
        sViewsWithIds.put(R.id.detail_creator_title, 27);
        sViewsWithIds.put(R.id.detail_creator_list, 28);
        sViewsWithIds.put(R.id.detail_content_school_title, 29);
        sViewsWithIds.put(R.id.detail_content_school_list, 30);
        sViewsWithIds.put(R.id.detail_content_address_title, 31);
        sViewsWithIds.put(R.id.detail_content_address_title2_icon, 32);
    }
    // views
    public final LinearLayout liveUrlContainer;
    public final LinearLayout enrolledContainer;
    public final CustomTextView addressTitle;
    public final CustomTextView addressText;
    public final CustomImageView addressIcon;
    public final RecyclerView schoolList;
    public final CustomTextView schoolTitle;
    public final CustomTextView teacherTitle;
    public final RecyclerView creatorList;
    public final CustomTextView creatorTitle;
    public final RecyclerView teacherList;
    public final CustomTextView bmStatusText;
    public final FlexboxLayout conditionLayout;
    public final CustomTextView contentText;
    public final CustomTextView contentTitle;
    public final CustomTextView dateText;
    public final CustomTextView stateText;
    public final CustomTextView timeText;
    public final CustomTextView timeTitle;
    public final CustomTextView themeText;
    public final RelativeLayout mainContent;
    /**
     * rootLayout is only tagged. Every other private view here is written only by executeBindings.
     */
    private final FrameLayout rootLayout;
    private final CardView invitationCard;
    private final CustomTextView invitationCodeText;
    private final CustomTextView agendaText;
    private final CustomTextView partinTeacherText;
    private final CustomTextView placeText;
    private final CardView lineCard;
    private final CustomTextView bmText;
    public final CustomTextView sectionText;
    public final CustomTextView gradeText;
    public final CustomTextView subjectText;
    public final CustomTextView levelText;
    // variables
    private EducationActivityServiceBean.EducationActivityBean mActivity;
    /**
     * Bit 0x1 marks a new bean and 0x2 a full invalidation. Both fall in the 0x3 mask that gates
     * every view write. The starting value of -1 keeps hasPendingBindings true until invalidateAll
     * sets the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public EducationActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the FrameLayout root. The setTag(null) calls clear the binding tags that the
        // data binding layout left on views carrying expressions, so those views look untagged to
        // other code.
        Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.liveUrlContainer = (LinearLayout) bindings[20];
        this.liveUrlContainer.setTag(null);
        // Slot 1 is shown only when the bean reports isEncrolledActivity(), and is GONE otherwise.
        this.enrolledContainer = (LinearLayout) bindings[1];
        this.enrolledContainer.setTag(null);
        this.addressTitle = (CustomTextView) bindings[31];
        this.addressText = (CustomTextView) bindings[17];
        this.addressText.setTag(null);
        this.addressIcon = (CustomImageView) bindings[32];
        this.schoolList = (RecyclerView) bindings[30];
        this.schoolTitle = (CustomTextView) bindings[29];
        this.teacherTitle = (CustomTextView) bindings[25];
        this.creatorList = (RecyclerView) bindings[28];
        this.creatorTitle = (CustomTextView) bindings[27];
        this.teacherList = (RecyclerView) bindings[26];
        this.bmStatusText = (CustomTextView) bindings[3];
        this.bmStatusText.setTag(null);
        this.conditionLayout = (FlexboxLayout) bindings[22];
        this.contentText = (CustomTextView) bindings[12];
        this.contentText.setTag(null);
        this.contentTitle = (CustomTextView) bindings[24];
        this.dateText = (CustomTextView) bindings[10];
        this.dateText.setTag(null);
        this.stateText = (CustomTextView) bindings[9];
        this.stateText.setTag(null);
        this.timeText = (CustomTextView) bindings[11];
        this.timeText.setTag(null);
        this.timeTitle = (CustomTextView) bindings[23];
        this.themeText = (CustomTextView) bindings[4];
        this.themeText.setTag(null);
        this.mainContent = (RelativeLayout) bindings[21];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // invitationCard and lineCard follow the bean's showInvitationCode() and showLine() flags.
        this.invitationCard = (CardView) bindings[13];
        this.invitationCard.setTag(null);
        this.invitationCodeText = (CustomTextView) bindings[14];
        this.invitationCodeText.setTag(null);
        this.agendaText = (CustomTextView) bindings[15];
        this.agendaText.setTag(null);
        this.partinTeacherText = (CustomTextView) bindings[16];
        this.partinTeacherText.setTag(null);
        this.placeText = (CustomTextView) bindings[18];
        this.placeText.setTag(null);
        this.lineCard = (CardView) bindings[19];
        this.lineCard.setTag(null);
        this.bmText = (CustomTextView) bindings[2];
        this.bmText.setTag(null);
        this.sectionText = (CustomTextView) bindings[5];
        this.sectionText.setTag(null);
        this.gradeText = (CustomTextView) bindings[6];
        this.gradeText.setTag(null);
        this.subjectText = (CustomTextView) bindings[7];
        this.subjectText.setTag(null);
        this.levelText = (CustomTextView) bindings[8];
        this.levelText.setTag(null);
        setRootTag(root);
        // Called last, so the first pass binds every view from mActivity, which stays null until
        // setActivity is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so a full invalidation rewrites every bound view
                // even when the bean has not changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is set; executeBindings() clears all of them at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setActivity(EducationActivityServiceBean.EducationActivityBean Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 6 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super call registers zero local observable fields, so there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The mask is copied and then zeroed under the lock. A setActivity that arrives during
            // binding therefore sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every view written in this pass reflects the same bean.
        EducationActivityServiceBean.EducationActivityBean activity = mActivity;
        // The bean bit and the invalidation bit lead into the same branch. Every view reads from
        // the one bean, so the bits are not split any further.
        long activityDirty = dirtyFlags & 0x3L;
        String actBmStatues;
        String actDesc;
        String date;
        String stateText;
        String time;
        String actTheme;
        String invitationCode;
        String actAgenda;
        String actPartinTeacher;
        String actPlace;
        String actBmText;
        String actSectionStr;
        String actGradeStr;
        String actSubjectNameStr;
        String actLevelStr;
        String actAddress;
        int enrolledVisibility;
        int addressVisibility;
        int liveUrlVisibility;
        int textColor;
        int invitationVisibility;
        int lineVisibility;
        int sectionVisibility;
        int gradeVisibility;
        int subjectVisibility;
        int levelVisibility;
        if (activityDirty != 0) {
            String actLiveUrl;
            boolean showInvitationCode;
            boolean showLine;
            boolean encrolledActivity;
            // A null bean gives null for every text, false for every flag and 0 for the colour.
            // Bound text views are then cleared, the live-URL container becomes INVISIBLE, and the
            // cards, the enrolled container, the address and the tag views become GONE.
            if (activity != null) {
                showInvitationCode = activity.showInvitationCode();
                actSubjectNameStr = activity.getActSubjectNameStr();
                time = activity.getTime();
                showLine = activity.showLine();
                actLevelStr = activity.getActLevelStr();
                invitationCode = activity.getInvitationCode();
                actPlace = activity.getActPlace();
                textColor = activity.getTextColor();
                actLiveUrl = activity.getActLiveUrl();
                actBmStatues = activity.getActBmStatues();
                actGradeStr = activity.getActGradeStr();
                actTheme = activity.getActTheme();
                actDesc = activity.getActDesc();
                actAddress = activity.getActAddress();
                encrolledActivity = activity.isEncrolledActivity();
                actPartinTeacher = activity.getActPartinTeacher();
                actSectionStr = activity.getActSectionStr();
                date = activity.getDate();
                actBmText = activity.getActBmText();
                stateText = activity.getStateText();
                actAgenda = activity.getActAgenda();
            } else {
                actSubjectNameStr = null;
                actLiveUrl = null;
                actLevelStr = null;
                time = null;
                invitationCode = null;
                actPlace = null;
                actBmStatues = null;
                actTheme = null;
                actDesc = null;
                actPartinTeacher = null;
                date = null;
                actBmText = null;
                stateText = null;
                actAgenda = null;
                actGradeStr = null;
                actAddress = null;
                actSectionStr = null;
                showInvitationCode = false;
                showLine = false;
                textColor = 0;
                encrolledActivity = false;
            }
            if (activityDirty != 0) {
                dirtyFlags |= showInvitationCode ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= showLine ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= encrolledActivity ? 0x20L : 0x10L;
            }
            // Cards and the enrolled container follow boolean helpers on the bean, while the tag
            // views and the address follow whether their string is empty.
            invitationVisibility = showInvitationCode ? View.VISIBLE : View.GONE;
            boolean subjectEmpty = TextUtils.isEmpty(actSubjectNameStr);
            lineVisibility = showLine ? View.VISIBLE : View.GONE;
            boolean levelEmpty = TextUtils.isEmpty(actLevelStr);
            // TextUtils.isEmpty treats null and "" the same way, so a missing value hides its view
            // exactly as an empty one does.
            boolean liveUrlEmpty = TextUtils.isEmpty(actLiveUrl);
            boolean gradeEmpty = TextUtils.isEmpty(actGradeStr);
            boolean addressEmpty = TextUtils.isEmpty(actAddress);
            enrolledVisibility = encrolledActivity ? View.VISIBLE : View.GONE;
            boolean sectionEmpty = TextUtils.isEmpty(actSectionStr);
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= subjectEmpty ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= levelEmpty ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= liveUrlEmpty ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= gradeEmpty ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= addressEmpty ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= sectionEmpty ? 0x80000L : 0x40000L;
            }
            // The live-URL container uses INVISIBLE, which keeps its space in the layout, while
            // the other views use GONE and collapse. For example, an empty grade string hides
            // gradeText and frees its space.
            liveUrlVisibility = liveUrlEmpty ? View.INVISIBLE : View.VISIBLE;
            gradeVisibility = gradeEmpty ? View.GONE : View.VISIBLE;
            addressVisibility = addressEmpty ? View.GONE : View.VISIBLE;
            sectionVisibility = sectionEmpty ? View.GONE : View.VISIBLE;
            subjectVisibility = subjectEmpty ? View.GONE : View.VISIBLE;
            levelVisibility = levelEmpty ? View.GONE : View.VISIBLE;
        } else {
            // Reached only when neither 0x1 nor 0x2 is set. Every write below is gated on that
            // same mask, so these defaults exist only to satisfy Java's definite-assignment rule
            // and are never shown.
            actBmStatues = null;
            actDesc = null;
            date = null;
            stateText = null;
            time = null;
            actTheme = null;
            invitationCode = null;
            actAgenda = null;
            actPartinTeacher = null;
            actPlace = null;
            actBmText = null;
            actSectionStr = null;
            actGradeStr = null;
            actSubjectNameStr = null;
            actLevelStr = null;
            actAddress = null;
            enrolledVisibility = 0;
            addressVisibility = 0;
            liveUrlVisibility = 0;
            textColor = 0;
            invitationVisibility = 0;
            lineVisibility = 0;
            sectionVisibility = 0;
            gradeVisibility = 0;
            subjectVisibility = 0;
            levelVisibility = 0;
        }
        // All bound views are written together whenever bit 0x1 or 0x2 is set. There is no
        // per-field dirty tracking, so changing the bean rewrites every view.
        if ((dirtyFlags & 0x3L) != 0) {
            this.liveUrlContainer.setVisibility(liveUrlVisibility);
            this.enrolledContainer.setVisibility(enrolledVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, actAddress);
            this.addressText.setVisibility(addressVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bmStatusText, actBmStatues);
            // The status background is applied from the whole bean rather than from one field, and
            // the bean passed in may be null.
            ViewBindingUtils.applyActivityStatusBackground(this.bmStatusText, activity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, actDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, date);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stateText, stateText);
            // textColor is the bean's getTextColor(), or 0 when there is no bean, and it is handed
            // to setTextColorRes.
            ViewBindingUtils.setTextColorRes(this.stateText, textColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.themeText, actTheme);
            // The card's visibility and its code text come from the same pass, so a hidden card
            // still holds the latest code.
            this.invitationCard.setVisibility(invitationVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.invitationCodeText, invitationCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.agendaText, actAgenda);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.partinTeacherText, actPartinTeacher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.placeText, actPlace);
            this.lineCard.setVisibility(lineVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bmText, actBmText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sectionText, actSectionStr);
            // Each tag view gets its text and then its visibility, both taken from the same
            // string.
            this.sectionText.setVisibility(sectionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeText, actGradeStr);
            this.gradeText.setVisibility(gradeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subjectText, actSubjectNameStr);
            this.subjectText.setVisibility(subjectVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, actLevelStr);
            this.levelText.setVisibility(levelVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 6 returns false and leaves the bound bean unchanged.
        if (6 == variableId) {
            setActivity((EducationActivityServiceBean.EducationActivityBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
