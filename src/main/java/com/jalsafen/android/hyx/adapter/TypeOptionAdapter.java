/*
 * Single-select list of type options using a caller-supplied layout: convert casts each item to
 * TypeOptionBean, and bindOption styles the row at selectedIndex as selected and shows the bean's
 * toString text.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.TypeOptionBean;

import java.util.List;

/**
 * 类型选项适配器
 *
 */

public class TypeOptionAdapter extends RecycleCommonAdapter {

    private int layoutResId;

    /**
     * Defaults to 0, so the first option looks selected until setSelectedIndex is called.
     */
    private int selectedIndex = 0;

    /**
     * 适配器
     * @param context 上下文
     * @param layoutId 列表项布局id
     * @param datas 数据源
     */
    public TypeOptionAdapter(Context context, int layoutId, List datas) {
        super(context, datas);
        this.layoutResId = layoutId;
    }

    /**
     * 设置选中某一个，改变其样式
     */
    public void setSelectedIndex( int index ){
        // Only records the index; rows already bound keep their style until they are bound again.
        selectedIndex = index ;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindOption(holder, position, (TypeOptionBean) item);
    }

    /**
     * 绑定数据
     * @param holder holder
     * @param position 位置
     * @param bean 数据bean
     */
    protected void bindOption(RecycleCommonViewHolder holder, int position, TypeOptionBean bean) {
        // Example: with selectedIndex 2, row 2 gets the select drawable and opaque white text
        // while rows 0, 1 and 3 get the plain drawable and #232323 text; bean must be non-null for
        // toString.
        if( selectedIndex == position ){
            holder.itemView.setBackgroundResource(R.drawable.popup_filter_item_select);
            ((TextView)holder.getView(R.id.popup_filter_item_text)).setTextColor(0xFFFFFFFF);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.popup_filter_item);
            ((TextView)holder.getView(R.id.popup_filter_item_text)).setTextColor(Color.parseColor("#232323"));
        }
        ((TextView)holder.getView(R.id.popup_filter_item_text)).setText(bean.toString());
    }

    @Override
    protected int getItemLayoutId(int position) {
        return layoutResId;
    }
}
