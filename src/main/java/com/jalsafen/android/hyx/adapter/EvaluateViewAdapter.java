/*
 * Lists evaluation comments in a recycler view with one layout for every row. Each row first gets
 * the comment bean through data binding, and then the comment_content text view is set to either
 * the bean's view text or its advantage text, chosen by viewType.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ActiveEvaluateCommentItemBinding;
import com.jalsafen.android.hyx.entry.ActiveEvaluateCommentListServiceBean;

import java.util.List;

public class EvaluateViewAdapter extends RecycleCommonAdapter {

    /**
     * Selects which bean field fills comment_content; it starts as "evaluateView".
     */
    private String viewType = "evaluateView"; //评价类别
    private int layoutId;

    public EvaluateViewAdapter(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        this.layoutId = layoutId;
    }

    protected void bindEvaluateItem(RecycleCommonViewHolder holder, int relativePosition,
                                    ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean serviceBean) {

        ActiveEvaluateCommentItemBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setEvaluateComment(serviceBean);
        binding.executePendingBindings();
        // 显示评论内容
        if (TextUtils.equals(viewType, "evaluateView")) {
            holder.getTextView(R.id.comment_content).setText(serviceBean.getEvaluateView());
        } else if (TextUtils.equals(viewType, "evaluateAdvantage")){
            holder.getTextView(R.id.comment_content).setText(serviceBean.getEvaluateAdvantage());
        }
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindEvaluateItem(holder, relativePosition, (ActiveEvaluateCommentListServiceBean.ActiveEvaluateCommentBean) item);
    }


    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
