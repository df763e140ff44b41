/*
 * Binds one teacher row of an education activity. The name, title and avatar come from a teacher
 * bean, while a boolean named evaluated picks the status text, its color and a flag text.
 * setTeacher sets bit 0x1 and setEvaluated sets bit 0x2, and each then requests a rebind.
 * executeBindings tests 0x5 for the teacher views and 0x6 for the status views, and the 0x4 bit
 * from invalidateAll satisfies both. Strings and colors are read from resources through the very
 * views they are written to.
 */
package com.jalsafen.android.hyx.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;
import com.jalsafen.android.hyx.widget.CustomTextView;

public class EducationTeacherItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The flag layout carries no bound expression, so it is found by id into slot 6.
        // executeBindings never writes it.
        sViewsWithIds.put(R.id.evaluate_flag_layout, 6);
    }
    // views
    private final ConstraintLayout rootLayout;
    public final CustomTextView flagText;
    public final CustomTextView statusText;
    public final CustomTextView teacherName;
    public final CustomTextView title;
    public final ImageView avatar;
    public final LinearLayout evaluateFlagLayout;
    // variables
    private EducationActivityServiceBean.AsTeacherBean teacher;
    /**
     * Being primitive, it starts false, so until setEvaluated(true) is called the first pass shows
     * the not-yet-evaluated state.
     */
    private boolean evaluated;

    public EducationTeacherItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slots 0 to 5 are tagged views whose tags are cleared below, and slot 6 is
        // the id-listed flag layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.evaluateFlagLayout = (LinearLayout) bindings[6];
        this.flagText = (CustomTextView) bindings[4];
        this.flagText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teacherName = (CustomTextView) bindings[2];
        this.teacherName.setTag(null);
        this.title = (CustomTextView) bindings[3];
        this.title.setTag(null);
        this.statusText = (CustomTextView) bindings[5];
        this.statusText.setTag(null);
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
            // 0x4 falls in both 0x5 and 0x6, so the next pass writes every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Marks bit 0x1 only, so a new teacher rewrites the avatar, name and title but not the status
     * views. Property id 6 matches the id setVariable routes here.
     */
    public void setTeacher(com.jalsafen.android.hyx.entry.EducationActivityServiceBean.AsTeacherBean Teacher) {
        this.teacher = Teacher;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x2 falls only in mask 0x6, so toggling it rewrites the flag text, status text and
     * status color without reloading the avatar.
     */
    public void setEvaluated(boolean Evaluated) {
        this.evaluated = Evaluated;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock, so setter calls made during the writes mark
     * work for a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.EducationActivityServiceBean.AsTeacherBean teacher = this.teacher;
        boolean evaluated = this.evaluated;
        java.lang.String evaluatedStatusText = null;
        java.lang.String teacherThPic = null;
        java.lang.String teacherAtTitle = null;
        java.lang.String teacherAtTeacherName = null;
        int evaluatedStatusTextColor = 0;
        java.lang.String evaluatedFlagText = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null teacher leaves the three strings null. They are still written below, so
            // loadAvatar receives null and the two text views are emptied.
            if (teacher != null) {
                // read teacher.atTitle
                teacherAtTitle = teacher.getAtTitle();
                // read teacher.atTeacherName
                teacherAtTeacherName = teacher.getAtTeacherName();
                // read teacher.thPic
                teacherThPic = teacher.getThPic();
            }
        }
        // Example: evaluated = true yields view_evaluated_result as the status text,
        // evaluated_flag as the flag text and color_d8d8d8 as the status color. false yields
        // wait_evaluate_flag, the resource named empty, and color_c94240.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // These three bit pairs only record in the local copy which branch of each
                // conditional applies, per the flag mapping below.
                if (evaluated) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }


            // read evaluated ? @string/view_evaluated_result : @string/wait_evaluate_flag
            evaluatedStatusText = evaluated ? this.statusText.getResources().getString(R.string.view_evaluated_result) : this.statusText.getResources().getString(R.string.wait_evaluate_flag);
            // read evaluated ? @string/evaluated_flag : @string/empty
            evaluatedFlagText = evaluated ? this.flagText.getResources().getString(R.string.evaluated_flag) : this.flagText.getResources().getString(R.string.empty);
            // read evaluated ? @color/color_d8d8d8 : @color/color_c94240
            evaluatedStatusTextColor = evaluated ? getColorFromResource(this.statusText, R.color.color_d8d8d8) : getColorFromResource(this.statusText, R.color.color_c94240);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The avatar URL goes unchanged to ViewBindingUtils.loadAvatar, which loads it into
            // the ImageView.
            com.jalsafen.android.hyx.utils.ViewBindingUtils.loadAvatar(this.avatar, teacherThPic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teacherName, teacherAtTeacherName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, teacherAtTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.flagText, evaluatedFlagText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, evaluatedStatusText);
            // The color is set in the same 0x6 pass as the status text, so after a pass the text
            // and its color always match one state.
            this.statusText.setTextColor(evaluatedStatusTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teacher
        flag 1 (0x2L): evaluated
        flag 2 (0x4L): null
        flag 3 (0x8L), flag 5 (0x20L), flag 7 (0x80L): evaluated is false
        flag 4 (0x10L), flag 6 (0x40L), flag 8 (0x100L): evaluated is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 goes to setTeacher. For id 7 the value is cast to Boolean and unboxed before it
        // reaches setEvaluated. Any other id returns false without changing state.
        boolean variableSet = true;
        if (6 == variableId) {
            setTeacher((com.jalsafen.android.hyx.entry.EducationActivityServiceBean.AsTeacherBean) variable);
        } else if (7 == variableId) {
            setEvaluated((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
