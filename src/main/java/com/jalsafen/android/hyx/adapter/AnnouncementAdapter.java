/*
 * Binds announcement beans to rows laid out by item_announcement, through the row's data binding.
 * Unlike the other list adapters here, the layout is fixed rather than passed in. bindAnnouncement
 * checks the view holder and the binding for null before using them.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.AnnouncementItemBinding;
import com.jalsafen.android.hyx.entry.AnnouncementServiceBean;

import java.util.List;

public final class AnnouncementAdapter extends RecycleCommonAdapter {
    public AnnouncementAdapter(Context context, List datas) {
        super(context, datas);
    }

    protected void bindAnnouncement(RecycleCommonViewHolder viewHolder, int position, AnnouncementServiceBean.AnnouncementBean announcementBean) {
        View view = viewHolder != null ? viewHolder.itemView : null;
        AnnouncementItemBinding binding = DataBindingUtil.bind(view);
        // Setting the bean and flushing it are each skipped when no binding exists for the view,
        // so such a row is left as it was.
        if (binding != null) {
            binding.setAnnouncementBean(announcementBean);
        }

        if (binding != null) {
            binding.executePendingBindings();
        }
    }

    @Override
    public void convert(RecycleCommonViewHolder viewHolder, int position, Object announcementBean) {
        bindAnnouncement(viewHolder, position, (AnnouncementServiceBean.AnnouncementBean) announcementBean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_announcement;
    }
}
