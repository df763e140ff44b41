/*
 * Lists the teachers of a school sign-up in a RecyclerView. Each item is cast to a teacher bean in
 * convert and set on the row's data binding by bindTeacher. The layout id is chosen by the caller,
 * and getItemLayoutId returns it for every view type.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.ActiveSignSchoolTeacherBinding;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolTeacherServiceBean;

import java.util.List;

public class ActiveSignSchoolTeacherAdapter extends RecycleCommonAdapter {

    private int layoutId;

    public ActiveSignSchoolTeacherAdapter(Context context, int layoutId, List datas) {
        super(context, datas);

        this.layoutId = layoutId;
    }

    protected void bindTeacher(RecycleCommonViewHolder viewHolder, int position, ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean teacherBean) {
        ActiveSignSchoolTeacherBinding binding = DataBindingUtil.bind(viewHolder.itemView);
        binding.setTeacherBean(teacherBean);
        // Runs the pending binding immediately so a reused row is updated before it appears on
        // screen.
        binding.executePendingBindings();
    }

    @Override
    protected void convert(RecycleCommonViewHolder viewHolder, int position, Object teacherBean) {
        bindTeacher(viewHolder, position, (ActiveSignSchoolTeacherServiceBean.ActiveSignSchoolTeacherBean) teacherBean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }
}
