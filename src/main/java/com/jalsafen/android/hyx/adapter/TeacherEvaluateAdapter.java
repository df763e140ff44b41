/*
 * Lists teachers for evaluation in a recycler view, using one layout for every row and binding
 * each teacher bean and its evaluated flag through data binding.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.EducationTeacherItemBinding;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

import java.util.List;

public class TeacherEvaluateAdapter extends RecycleCommonAdapter {

    private int layoutId;

    public TeacherEvaluateAdapter(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        this.layoutId = layoutId;
    }

    protected void bindTeacherEvaluateItem(RecycleCommonViewHolder holder, int relativePosition,
                                           EducationActivityServiceBean.AsTeacherBean serviceBean) {
        EducationTeacherItemBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setTeacher(serviceBean);
        // The evaluated state is passed as its own binding variable, taken from isEvaluateFlg; no
        // null check is made here, so every item must be a real teacher bean.
        binding.setEvaluated(serviceBean.isEvaluateFlg());
        binding.executePendingBindings();
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindTeacherEvaluateItem(holder, relativePosition, (EducationActivityServiceBean.AsTeacherBean) item);
    }


    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
