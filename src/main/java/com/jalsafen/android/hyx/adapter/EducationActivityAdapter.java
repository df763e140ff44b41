/*
 * Binds education activity beans into RecyclerView rows using one layout given at construction.
 * convert casts each item and passes it to bindEducationItem, which picks between two binding
 * classes by the status value fixed in the constructor.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.databinding.EducationActivityBinding2;
import com.jalsafen.android.hyx.databinding.EducationActivityItemBinding;
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

import java.util.List;

/**
 * 教育活动列表适配器
 */
public class EducationActivityAdapter extends RecycleCommonAdapter {

    private int layoutResId;


    /**
     * Fixed per adapter; 3 selects the alternative binding, any other value the standard one.
     */
    private int status;

    public EducationActivityAdapter(Context context, int layoutRes, List list, int status) {
        super(context, list);
        this.status = status;
        layoutResId = layoutRes;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindEducationItem(holder, position, (EducationActivityServiceBean.EducationActivityBean) item);
    }

    /**
     * 将数据传入item中
     * @param holder
     * @param position
     * @param activity
     */
    protected void bindEducationItem(RecycleCommonViewHolder holder, int position, EducationActivityServiceBean.EducationActivityBean activity) {
        // DataBindingUtil.bind returns the binding generated for layoutResId, so that layout must
        // produce EducationActivityBinding2 when status is 3 and EducationActivityItemBinding
        // otherwise; a mismatch fails at the assignment with a ClassCastException. In this branch
        // the status itself is passed as index.
        if(status == 3) {
            EducationActivityBinding2 dataBinding = DataBindingUtil.bind(holder.itemView);
            dataBinding.setActivity(activity);
            dataBinding.setIndex(status);
            dataBinding.executePendingBindings();
            return;
        }
        EducationActivityItemBinding itemDataBing = DataBindingUtil.bind(holder.itemView);
        itemDataBing.setEducationActivity(activity);
        itemDataBing.setActivityStatus(status);
        itemDataBing.executePendingBindings();
    }

    @Override
    protected int getItemLayoutId(int position) {
        return layoutResId;
    }
}
