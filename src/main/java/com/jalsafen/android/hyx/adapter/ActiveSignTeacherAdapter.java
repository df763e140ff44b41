/*
 * Fills RecyclerView rows with signed-up teacher data. convert casts the item, and bindSignTeacher
 * sets it on the row's generated binding, leaving the view updates to the layout's binding
 * expressions. One caller-supplied layout is used for all rows.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.ActiveSignTeacherItemBinding;
import com.jalsafen.android.hyx.entry.ActiveSignTeacherServiceBean;

import java.util.List;

public class ActiveSignTeacherAdapter extends RecycleCommonAdapter {
    private int layoutId;

    public ActiveSignTeacherAdapter(Context context, int layoutId, List datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    protected void bindSignTeacher(RecycleCommonViewHolder viewHolder, int position, ActiveSignTeacherServiceBean.SignTeacherBean signTeacherBean) {
        ActiveSignTeacherItemBinding binding = DataBindingUtil.bind(viewHolder.itemView);
        binding.setSignTeacherBean(signTeacherBean);
        binding.executePendingBindings();
    }

    @Override
    protected void convert(RecycleCommonViewHolder viewHolder, int position, Object signTeacherBean) {
        // The cast throws ClassCastException if the list holds anything other than SignTeacherBean
        // items.
        bindSignTeacher(viewHolder, position, (ActiveSignTeacherServiceBean.SignTeacherBean) signTeacherBean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }
}
