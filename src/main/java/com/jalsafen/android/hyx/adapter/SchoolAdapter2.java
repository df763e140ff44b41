/*
 * Lists schools in a recycler view with one layout for every row, showing each school's round logo
 * and name. A null item is kept as a blank slot that holds its place but is made invisible.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.android.library.core.glide.GlideUtil;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

import java.util.List;

public class SchoolAdapter2 extends RecycleCommonAdapter {

    private int layoutId;

    public SchoolAdapter2(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        this.layoutId = layoutId;
    }

    protected void bindSchoolItem(RecycleCommonViewHolder holder, int relativePosition,
                                  EducationActivityServiceBean.AsSchoolBean serviceBean) {
        // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
        if (serviceBean == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // A recycled view may have been hidden by an earlier null item, so every real item
            // makes it visible again.
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // Loads the logo as a round image, with the default school drawable as the fallback.
        GlideUtil.loadRoundImage(context, serviceBean.getSchoolLogo(), R.drawable.default_school_new,
                holder.getImageView(R.id.active_notice_school_icon));
        holder.getTextView(R.id.active_notice_school_name).setText(serviceBean.getAsSchoolName());
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindSchoolItem(holder, relativePosition, (EducationActivityServiceBean.AsSchoolBean) item);
    }


    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
