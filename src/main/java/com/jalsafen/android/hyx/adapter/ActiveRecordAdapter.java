/*
 * Shows a list of activity record beans in a recycler view, inflating every row from the single
 * layout id passed to the constructor. The base adapter calls convert for each row, which casts
 * the item and hands it to bindRecordItem, where the row's data-binding object receives the bean.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.ActiveRecordFileItemBinding;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;

import java.util.List;

public class ActiveRecordAdapter extends RecycleCommonAdapter {

    private int layoutId;

    public ActiveRecordAdapter(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        this.layoutId = layoutId;
    }

    protected void bindRecordItem(RecycleCommonViewHolder holder, int relativePosition,
                                  ActiveRecordServiceBean.ActiveRecordBean serviceBean) {
        // Attaches a binding to the recycled row view; executePendingBindings then applies the
        // bean at once rather than on the next frame, so the row is filled before it is drawn.
        ActiveRecordFileItemBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setRecordBean(serviceBean);
        binding.executePendingBindings();
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        // Items must be record beans, or the cast throws.
        bindRecordItem(holder, relativePosition, (ActiveRecordServiceBean.ActiveRecordBean) item);
    }


    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
