/*
 * Binds a service subject's title label and title, plus a separately supplied subject name, into a
 * layout that also holds content texts, a content list, a pie chart, a bar chart and two toggle
 * buttons. Those extra views get no bound values; they are exposed as public fields for the caller
 * to fill and wire. setSubject and setSubjectName each set their own dirty bit. executeBindings
 * copies and clears the flags, then writes the name under mask 0xc and the two title texts under
 * mask 0x9.
 */
package com.jalsafen.android.hyx.databinding;

import com.jalsafen.android.hyx.R;

/** @noinspection SpellCheckingInspection*/
public class ServiceSubjectChartBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ten views with no bound value are located by id at indexes 4 to 13. Their tags are left as
    // they are, and only the views bound below have their tags cleared.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.subject_content_line, 4);
    sViewsWithIds.put(R.id.subject_content_1, 5);
    sViewsWithIds.put(R.id.subject_content_2, 6);
    sViewsWithIds.put(R.id.subject_content_3, 7);
    sViewsWithIds.put(R.id.subject_content_layout, 8);
    sViewsWithIds.put(R.id.subject_content_layout_space, 9);
    sViewsWithIds.put(R.id.pie_chart_btn, 10);
    sViewsWithIds.put(R.id.histogram_btn, 11);
    sViewsWithIds.put(R.id.subject_choice_piechart, 12);
    sViewsWithIds.put(R.id.subject_choice_histogram, 13);
  }
  // views
  public final com.jalsafen.android.hyx.widget.CustomTextView content1View;
  public final com.jalsafen.android.hyx.widget.CustomTextView content2View;
  public final com.jalsafen.android.hyx.widget.CustomTextView content3View;
  public final com.jalsafen.android.hyx.widget.CustomTextView histogramButton;
  public final com.github.mikephil.charting.charts.BarChart histogramChart;
  public final android.widget.LinearLayout contentLayout;
  public final android.widget.FrameLayout contentLayoutSpace;
  public final android.widget.FrameLayout contentLine;
  public final com.jalsafen.android.hyx.widget.CustomTextView pieChartButton;
  public final com.github.mikephil.charting.charts.PieChart pieChart;
  public final com.jalsafen.android.hyx.widget.CustomTextView subjectNameView;
  public final com.jalsafen.android.hyx.widget.CustomTextView titleLabel;
  public final com.jalsafen.android.hyx.widget.CustomTextView titleValue;
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject subject;
  private java.lang.String subjectName;
  private java.lang.Integer position;

  public ServiceSubjectChartBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    // Fourteen slots: the root at 0, the three bound texts at 1 to 3, and the id-only views above.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.content1View = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[5];
    this.content2View = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[6];
    this.content3View = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[7];
    this.histogramButton = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[11];
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.histogramChart = (com.github.mikephil.charting.charts.BarChart) bindings[13];
    this.contentLayout = (android.widget.LinearLayout) bindings[8];
    this.contentLayoutSpace = (android.widget.FrameLayout) bindings[9];
    this.contentLine = (android.widget.FrameLayout) bindings[4];
    this.pieChart = (com.github.mikephil.charting.charts.PieChart) bindings[12];
    this.pieChartButton = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[10];
    this.subjectNameView = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[2];
    this.subjectNameView.setTag(null);
    this.titleLabel = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[1];
    this.titleLabel.setTag(null);
    this.titleValue = (com.jalsafen.android.hyx.widget.CustomTextView) bindings[3];
    this.titleValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    /**
     * Bit 0x8 falls inside both 0x9 and 0xc, so a full rebind writes the subject name and both
     * title views.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Bit 0x1 reaches only mask 0x9, so the title label and title are refreshed while the subject
     * name view keeps its text.
     */
    public void setSubject(com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject Subject) {
        this.subject = Subject;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x4 reaches only mask 0xc, so the name is rewritten without touching the subject.
     */
    public void setSubjectName(java.lang.String SubjectName) {
        this.subjectName = SubjectName;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPosition(java.lang.Integer Position) {
        this.position = Position;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter running during the rebind
        // keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject subject = this.subject;
        java.lang.String subjectName = this.subjectName;

        java.lang.String subjectTitleLabel = null;
        java.lang.String subjectTitle = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null subject leaves both strings null, so both title views are cleared on the
                // next write.
                if (subject != null) {
                    // read subject.subjectTitle
                    subjectTitle = subject.getSubjectTitle();
                    // read subject.subjectTitleLabel
                    subjectTitleLabel = subject.getSubjectTitleLabel();
                }
        }
        // Example: after only setSubjectName the flags are 0x4. 0x4 & 0xc is nonzero, so this
        // write runs, while 0x4 & 0x9 is 0 and the title views are skipped.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subjectNameView, subjectName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, subjectTitleLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleValue, subjectTitle);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): subject
        flag 2 (0x4L): subjectName
        flag 3 (0x8L): null
       flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts id 6 for the subject and id 23 for the name. Other ids return false.
        if (6 == variableId) {
            setSubject((com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject) variable);
        } else if (23 == variableId) {
            setSubjectName((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
