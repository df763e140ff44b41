/*
 * Shows school entries in a RecyclerView list. convert casts each item to a school bean, and
 * bindSchool hands it to the row's data binding, which fills the views from the layout's
 * expressions. Every row uses the single layout id given to the constructor.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.ActiveSignSchoolItemBinding;
import com.jalsafen.android.hyx.entry.ActiveSignSchoolServiceBean;

import java.util.List;

public class ActiveSignSchoolAdapter extends RecycleCommonAdapter {
    private int layoutId;

    public ActiveSignSchoolAdapter(Context context, int layoutId, List datas) {
        super(context, datas);
        this.layoutId = layoutId;
    }

    protected void bindSchool(RecycleCommonViewHolder viewHolder, int position, ActiveSignSchoolServiceBean.SchoolBean schoolBean) {
        ActiveSignSchoolItemBinding binding = DataBindingUtil.bind(viewHolder.itemView);
        binding.setSchoolBean(schoolBean);
        // Flushes the binding at once so the row shows this school before it is drawn, not a
        // recycled row's old values.
        binding.executePendingBindings();
    }

    @Override
    protected void convert(RecycleCommonViewHolder viewHolder, int position, Object schoolBean) {
        bindSchool(viewHolder, position, (ActiveSignSchoolServiceBean.SchoolBean) schoolBean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }
}
