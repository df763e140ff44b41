/*
 * Shows filter options as single-select RecyclerView rows using a caller-supplied layout, styling
 * the row whose position equals selectedIndex as selected and writing each item's toString into
 * the text view.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;

import java.util.List;

public class FilterOptionAdapter extends RecycleCommonAdapter<Object> {

    private int layoutResId;

    /**
     * Starts at 0, so the first row appears selected before setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    public FilterOptionAdapter(Context mContext, int layoutId, List mDatas ) {
        super(mContext, mDatas);
        this.layoutResId = layoutId;
    }

    /**
     * 设置选中某一个，改变其样式
     */
    public void setSelectedIndex( int index ){
        // Only stores the index; rows already on screen keep their style until they are bound
        // again.
        selectedIndex = index ;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, Object item) {
        // Selected rows get the select background and opaque white text, others the plain
        // background and #232323 text; the item must be non-null for toString.
        if( selectedIndex == position ){
            holder.itemView.setBackgroundResource(R.drawable.popup_filter_item_select);
            ((TextView)holder.getView(R.id.popup_filter_item_text)).setTextColor(0xFFFFFFFF);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.popup_filter_item);
            ((TextView)holder.getView(R.id.popup_filter_item_text)).setTextColor(Color.parseColor("#232323"));
        }
        ((TextView)holder.getView(R.id.popup_filter_item_text)).setText(item.toString());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return layoutResId;
    }
}
