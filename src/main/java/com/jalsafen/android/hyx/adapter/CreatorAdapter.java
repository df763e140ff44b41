/*
 * Lists activity creators in a recycler view using one layout for every row, showing each
 * creator's round photo, teacher name and school name. A null item is kept as a blank slot: the
 * row stays in place but is made invisible.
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

public class CreatorAdapter extends RecycleCommonAdapter {

    private int layoutId;

    public CreatorAdapter(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        this.layoutId = layoutId;
    }

    protected void bindCreatorItem(RecycleCommonViewHolder holder, int relativePosition,
                                   EducationActivityServiceBean.AsCreatorBean serviceBean) {
        // INVISIBLE rather than GONE keeps the empty slot's space, so a grid of rows keeps its
        // shape.
        if (serviceBean == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            // A recycled view may have been hidden by an earlier null item, so visibility is
            // restored for every real item.
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // Loads the photo as a round image, with the default teacher drawable as the fallback.
        GlideUtil.loadRoundImage(context, serviceBean.getThPic(), R.drawable.default_teacher_new,
                holder.getImageView(R.id.teacher_image));
        holder.getTextView(R.id.teacher_name).setText(serviceBean.getAtTeacherName());
        holder.getTextView(R.id.teacher_school_name).setText(serviceBean.getTeacherSchoolName());
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindCreatorItem(holder, relativePosition, (EducationActivityServiceBean.AsCreatorBean) item);
    }

    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
