/*
 * Binds integral beans into item_integral_list rows through the IntegralBinding data-binding
 * class. convert casts each list item to IntegralBean and hands it to bindItem, so the list must
 * hold only that type.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.IntegralBinding;
import com.jalsafen.android.hyx.entry.IntegralServiceBean;

import java.util.List;

public final class IntegralAdapter extends RecycleCommonAdapter {

    public IntegralAdapter(Context context, List list) {
        super(context, list);
    }

    protected void bindItem(RecycleCommonViewHolder holder, int position, IntegralServiceBean.IntegralBean item) {
        // Each step runs only when a binding came back; executePendingBindings applies the new
        // bean at once instead of on the next frame.
        final IntegralBinding dataBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
        if (dataBinding != null) {
            dataBinding.setIntegral(item);
        }
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindItem(holder, position, (IntegralServiceBean.IntegralBean) item);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_integral_list;
    }
}
