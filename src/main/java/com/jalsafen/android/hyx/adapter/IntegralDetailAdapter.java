/*
 * Binds integral detail beans into item_integral_detail rows, passes the row position to the
 * binding as index and stripes the row backgrounds. convert casts each item to IntegralDetailBean
 * before bindItem runs.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.IntegralDetailBinding;
import com.jalsafen.android.hyx.entry.IntegralDetailServiceBean;

import java.util.List;

public final class IntegralDetailAdapter extends RecycleCommonAdapter {

    public IntegralDetailAdapter(Context context, List list) {
        super(context, list);
    }

    protected void bindItem(RecycleCommonViewHolder holder, int position, IntegralDetailServiceBean.IntegralDetailBean item) {
        final IntegralDetailBinding dataBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
        if (dataBinding != null) {
            dataBinding.setIntegralDetail(item);
        }
        if (dataBinding != null) {
            // The index variable receives the raw adapter position, so the first row gets 0.
            dataBinding.setIndex(position);
        }
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
        // The background is set on every bind because a recycled view keeps the colour from its
        // previous row.
        View v = holder.getView(R.id.act_layout);
        int backgroud = 0;
        // Even positions get colour 0, which is fully transparent, and odd positions white;
        // position 3 gives 3 % 2 == 1, so white.
        if(0 == position % 2){
            backgroud = 0;
        } else {
            backgroud = Color.parseColor("#ffffff");
        }
        v.setBackgroundColor(backgroud);
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindItem(holder, position, (IntegralDetailServiceBean.IntegralDetailBean) item);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_integral_detail;
    }
}
