package com.jalsafen.android.hyx.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ChoiceSubjectOptionBinding;
import com.jalsafen.android.hyx.databinding.QuestionnaireSubjectBinding;
import com.jalsafen.android.hyx.databinding.SubjectTitleBinding;
import com.jalsafen.android.hyx.entry.QuestionnaireSubject;

import java.util.List;

/**
 * The subjects of a questionnaire being written: choice subjects ("1", "2") with their options,
 * fill-in subjects ("3") with the title only. With showAddAction a last row asks for a new subject
 * through the ActionCallback. The list is the caller's, so its changes show after a notify.
 */
public class QuestionnaireAdapter extends RecycleCommonAdapter<QuestionnaireSubject> {

    private ActionCallback addActionCallback;
    private boolean showAddAction;

    public QuestionnaireAdapter(Activity activity, List<QuestionnaireSubject> subjects, ActionCallback addActionCallback, boolean showAddAction) {
        super(activity, subjects);
        this.addActionCallback = addActionCallback;
        this.showAddAction = showAddAction;
    }

    private int getSubjectCount() {
        return commonDataList == null ? 0 : commonDataList.size();
    }

    @Override
    public int getItemCount() {
        return getSubjectCount() + (showAddAction ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getSubjectCount()) {
            return R.layout.item_questionnaire_add_subject;
        }
        if (TextUtils.equals(commonDataList.get(position).getAsType(), "3")) {
            return R.layout.item_questionnaire_create_fill_item;
        }
        return R.layout.item_questionnaire_create_choice;
    }

    /**
     * The view type is the layout id.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, QuestionnaireSubject subject) {
        if (subject == null) {
            // The add row replaces the item listeners the base class set, which expect a subject.
            holder.itemView.setOnClickListener(v -> addActionCallback.onAction());
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        if (TextUtils.equals(subject.getAsType(), "3")) {
            SubjectTitleBinding binding = DataBindingUtil.bind(holder.itemView);
            binding.setSubject(subject);
            binding.setPosition(position);
            binding.executePendingBindings();
            return;
        }
        QuestionnaireSubjectBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setSubject(subject);
        binding.setIndex(position);
        binding.executePendingBindings();
        // Rows are reused, so the options of the last subject are removed first.
        binding.contentLayout.removeAllViews();
        for (int i = 0; i < subject.getSubjectOptionCount(); i++) {
            View optionView = layoutInflater.inflate(R.layout.item_questionnaire_create_choice_view_option, binding.contentLayout, false);
            ChoiceSubjectOptionBinding optionBinding = DataBindingUtil.bind(optionView);
            optionBinding.setSubjectOption(subject.getSubjectOption(i));
            optionBinding.executePendingBindings();
            binding.contentLayout.addView(optionView);
        }
    }
}
