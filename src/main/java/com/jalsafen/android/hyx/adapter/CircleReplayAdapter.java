/*
 * Lists the replies of a circle post under a head entry that is passed in separately from the
 * reply list. getItemViewType returns layout resource ids directly, the head layout for row 0 and
 * the list layout for all others, and getItemLayoutId hands that value back unchanged, so the view
 * type doubles as the layout id. convert forwards its second argument as the position to bindItem,
 * which binds the head bean at 0 and otherwise the reply at position - 1.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.CircleReplayBinding;
import com.jalsafen.android.hyx.databinding.CircleReplayBottomBinding;
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean;

import java.util.List;

/**
 * 晒圈回复列表适配器
 *
 */

public final class CircleReplayAdapter extends RecycleCommonAdapter {

    /**
     * Bound only into row 0; it is not part of commonDataList.
     */
    private CircleDetailServiceBean.CircleReplayBean headBean;

    public CircleReplayAdapter(Context context, CircleDetailServiceBean.CircleReplayBean head, List<CircleDetailServiceBean.CircleReplayBean> replayList) {
        super(context, replayList);
        this.headBean = head;
    }

    /**
     * Example: position 2 binds commonDataList.get(1); the null checks skip setting and executing
     * when no binding comes back.
     */
    protected void bindItem(RecycleCommonViewHolder holder, int position, CircleDetailServiceBean.CircleReplayBean item) {
        if(position == 0) {
            final CircleReplayBinding replayBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
            if (replayBinding != null) {
                replayBinding.setReplayBean(headBean);
            }
            if(replayBinding != null) {
                replayBinding.executePendingBindings();
            }
        } else {
            final CircleReplayBottomBinding bottomBinding = DataBindingUtil.bind(holder != null ? holder.itemView : null);
            CircleDetailServiceBean.CircleReplayBean bottomBean = (CircleDetailServiceBean.CircleReplayBean) commonDataList.get(position - 1);
            if (bottomBinding != null) {
                bottomBinding.setReplayBean(bottomBean);
            }
            if(bottomBinding != null) {
                bottomBinding.executePendingBindings();
            }
        }
    }

    @Override
    protected int getItemLayoutId(int item) {
        return item;
    }

    /**
     * One head row plus one row per reply, so 3 replies give 4 rows.
     */
    @Override
    public int getItemCount() {
        return commonDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        switch(position) {
            case 0:
                return R.layout.item_circle_replay_head_list;
            default:
                return R.layout.item_circle_replay_list;
        }
    }

    @Override
    public void convert(RecycleCommonViewHolder holder, int viewType, Object item) {
        bindItem(holder, viewType, (CircleDetailServiceBean.CircleReplayBean) item);
    }
}
