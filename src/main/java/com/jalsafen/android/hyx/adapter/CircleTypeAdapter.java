/*
 * Draws filter items for circle types and highlights those whose text is in the selected list.
 * Selection is matched by text, not by position. setSelectedTexts stores the given list itself and
 * rebinds every row, so later changes to that list show on the next bind.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;

import java.util.ArrayList;
import java.util.List;

public class CircleTypeAdapter extends RecycleCommonAdapter {
    private List<String> selectedTexts = new ArrayList<>();

    private int layoutId;

    public CircleTypeAdapter(Context context, int layoutId, List datas) {
        super(context, datas);

        this.layoutId = layoutId;
    }

    protected void bindType(RecycleCommonViewHolder viewHolder, int position, CircleTypeServiceBean.CircleTypeBean circleType) {


        // Both branches set the background and the text colour because rows are recycled, so a row
        // that was selected must be reset when it shows an unselected type. Selected rows get the
        // select drawable and white text, others the plain drawable and #232323.
        if (selectedTexts.contains(circleType.getText())) {
            viewHolder.itemView.setBackgroundResource(R.drawable.popup_filter_item_select);
            ((TextView) viewHolder.getView(R.id.popup_filter_item_text)).setTextColor(Color.WHITE);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.popup_filter_item);
            ((TextView) viewHolder.getView(R.id.popup_filter_item_text)).setTextColor(Color.parseColor("#232323"));
        }
        ((TextView) viewHolder.getView(R.id.popup_filter_item_text)).setText(circleType.getText());
    }

    public void setSelectedTexts(List<String> texts) {
        this.selectedTexts = texts;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecycleCommonViewHolder viewHolder, int position, Object circleType) {
        bindType(viewHolder, position, (CircleTypeServiceBean.CircleTypeBean) circleType);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layoutId;
    }
}
