/*
 * Shows the answers of a questionnaire choice subject as item_questionnaire_fill_answer_content
 * rows. convert casts each list item to QuestionnaireChoiceSubjectOptionAnswer and bindFillAnswer
 * passes it to SubjectOptionAnswerBinding, executing pending bindings at once so a recycled row
 * shows its new answer before drawing.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.SubjectOptionAnswerBinding;
import com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOptionAnswer;

import java.util.List;

public final class QuestionnaireFillAnswerAdapter extends RecycleCommonAdapter {

    public QuestionnaireFillAnswerAdapter(Context context, List list) {
        super(context, list);
    }

    protected void bindFillAnswer(RecycleCommonViewHolder holder, int position, QuestionnaireChoiceSubjectOptionAnswer item) {
        // When bind returns null the answer is neither set nor executed, and the row keeps
        // whatever it showed before.
        final SubjectOptionAnswerBinding answerBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
        if (answerBinding != null) {
            answerBinding.setAnswer(item);
        }
        if (answerBinding != null) {
            answerBinding.executePendingBindings();
        }
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindFillAnswer(holder, position, (QuestionnaireChoiceSubjectOptionAnswer) item);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_questionnaire_fill_answer_content;
    }
}
