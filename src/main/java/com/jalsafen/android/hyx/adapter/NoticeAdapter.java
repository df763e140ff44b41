/*
 * Binds notice beans into RecyclerView rows whose layout the caller chooses; convert casts each
 * item to NoticeBean and bindItem pushes it through NoticeBinding.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.NoticeBinding;
import com.jalsafen.android.hyx.entry.NoticeServiceBean;

import java.util.List;

public class NoticeAdapter extends RecycleCommonAdapter {

    /**
     * Returned for every position, so all rows share one layout.
     */
    private int layoutResId;

    public NoticeAdapter(Context context, int layoutResId, List list) {
        super(context, list);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindItem(holder, position, (NoticeServiceBean.NoticeBean) item);
    }

    /**
     * 将数据传入item中
     * @param holder
     * @param position
     * @param notice
     */
    protected void bindItem(RecycleCommonViewHolder holder, int position, NoticeServiceBean.NoticeBean notice) {
        // The supplied layout must generate NoticeBinding, otherwise this assignment throws a
        // ClassCastException.
        NoticeBinding dataBinding = DataBindingUtil.bind(holder.itemView);
        dataBinding.setNotice(notice);
        dataBinding.executePendingBindings();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return layoutResId;
    }
}
