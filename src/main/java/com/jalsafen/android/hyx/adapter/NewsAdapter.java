/*
 * Binds news beans into item_news rows via NewsBinding. convert casts each item to NewsBean and
 * delegates to bindItem, which sets the bean and executes pending bindings at once so a recycled
 * row shows the new data before it is drawn; both steps are skipped if no binding comes back.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.NewsBinding;
import com.jalsafen.android.hyx.entry.NewsServiceBean;

import java.util.List;

public final class NewsAdapter extends RecycleCommonAdapter {

    public NewsAdapter(Context context, List list) {
        super(context, list);
    }

    protected void bindItem(RecycleCommonViewHolder holder, int position, NewsServiceBean.NewsBean item) {
        final NewsBinding dataBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
        if (dataBinding != null) {
            dataBinding.setNews(item);
        }
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindItem(holder, position, (NewsServiceBean.NewsBean) item);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_news;
    }
}
