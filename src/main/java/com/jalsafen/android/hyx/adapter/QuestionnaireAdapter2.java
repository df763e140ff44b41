/*
 * Binds questionnaire beans into item_questionnaire rows and routes two row gestures to listeners
 * held by the adapter. Each bind installs a long-press handler on the row and, if the row has a
 * share view, a click handler on it. Both handlers look up their listener through the getters when
 * the gesture happens, so listeners set after binding still take effect.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.QuestionnaireBinding;
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean;

import java.util.List;

public final class QuestionnaireAdapter2 extends RecycleCommonAdapter {

    public QuestionnaireAdapter2(Context context, List list) {
        super(context, list);
    }

    public final View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public final void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    protected void bindQuestionnaire(RecycleCommonViewHolder holder, int position, final QuestionnaireServiceBean.QuestionnaireBean questionnaire) {
        final QuestionnaireBinding dataBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
        if (dataBinding != null) {
            dataBinding.setQuestionnaire(questionnaire);
        }
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
        // Each bind replaces the handler a recycled row had, so it always carries the current
        // bean; the bean goes into the view's tag before delegating so the listener can read it
        // with v.getTag(), and the press counts as handled even with no listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                v.setTag(questionnaire);
                View.OnLongClickListener longClickListener = getLongClickListener();
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                }
                return true;
            }
        });
        // The share view is optional; without it the row only gets the long-press handler.
        View view = holder.getView(R.id.share);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    QuestionnaireServiceBean.QuestionnaireBean questionnaire1 = questionnaire;
                    // Sharing is skipped for a null bean or when no share listener is set.
                    if (questionnaire1 != null) {
                        OnQuestionnaireShareListener shareListener = getShareListener();
                        if (shareListener != null) {
                            shareListener.onShare(questionnaire1);
                        }
                    }
                }
            });
        }
    }

    /** 设置点击监听 */
    public final void setShareListener(OnQuestionnaireShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /** 长按监听 */
    private View.OnLongClickListener longClickListener;
    /** 分享点击监听 */
    private OnQuestionnaireShareListener shareListener;

    public final OnQuestionnaireShareListener getShareListener() {
        return shareListener;
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindQuestionnaire(holder, position, (QuestionnaireServiceBean.QuestionnaireBean) item);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_questionnaire;
    }
}
