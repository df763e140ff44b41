/*
 * Binds resource rows in a RecyclerView list. Each item is cast to a resource bean and pushed into
 * the row's data binding. The photo slot then gets either a Glide-loaded picture or a file-type
 * icon, and the state slot gets the download icon. The row layout comes from the caller and is
 * shared by every row.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.android.library.core.glide.GlideUtil;
import com.android.library.core.utils.DensityUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ActiveResourceItemBinding;
import com.jalsafen.android.hyx.entry.ActiveResourcesListServiceBean;

import java.util.List;

public class ActiveResourceAdapter extends RecycleCommonAdapter {
    /**
     * The initial 65 is overwritten in the constructor with 65 dp converted to pixels, which is
     * the size later passed to Glide for pictures.
     */
    private int iconSize = 65;

    private int layoutId;

    public ActiveResourceAdapter(Context context, int layoutId, List datas) {
        super(context, datas);
        iconSize = DensityUtil.dip2px(context, 65);
        this.layoutId = layoutId;
    }

    protected void bindResource(RecycleCommonViewHolder viewHolder, int position, ActiveResourcesListServiceBean.ActiveResourceBean resourceBean) {
        ActiveResourceItemBinding binding = DataBindingUtil.bind(viewHolder.itemView);
        binding.setResourceBean(resourceBean);
        // Applies the bound values now rather than on the next frame, so a recycled row does not
        // briefly show the previous item's text.
        binding.executePendingBindings();

        if (resourceBean.isPicture()) {
            GlideUtil.loadImage(context, resourceBean.getResourcePath(), viewHolder.getImageView(R.id.file_photo), iconSize);
        } else {
            viewHolder.getImageView(R.id.file_photo).setImageResource(resourceBean.fileIcon());
        }
        viewHolder.getImageView(R.id.file_state).setImageResource(resourceBean.getDownLoadIcon());
    }

    @Override
    protected void convert(RecycleCommonViewHolder viewHolder, int position, Object resourceBean) {
        bindResource(viewHolder, position, (ActiveResourcesListServiceBean.ActiveResourceBean) resourceBean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }

}
