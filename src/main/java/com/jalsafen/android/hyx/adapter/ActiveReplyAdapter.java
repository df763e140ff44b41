/*
 * Shows a reply list headed by one title row: row 0 is always the title and each later row is one
 * comment bean from commonDataList. getItemCount adds one slot for the title, getItemViewType
 * marks position 0 as the title type, and onBindViewHolder binds either the title text or the
 * comment at position minus one. The title comes from setTitleAndRecord, which should run before
 * rows are bound, or the title row binds a null title.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ActiveRecordCommentItemBinding;
import com.jalsafen.android.hyx.databinding.CommentTextBinding;
import com.jalsafen.android.hyx.entry.ActiveRecordDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveRecordServiceBean;

import java.util.List;

public class ActiveReplyAdapter extends RecycleCommonAdapter {

    private final int TYPE_TITLE = 1;
    private final int TYPE_REPLY  = 2;
    private ActiveRecordServiceBean.ActiveRecordBean recordBean;
    private String title;

    public ActiveReplyAdapter(Context context, ActiveRecordServiceBean.ActiveRecordBean bean, List commonDataList) {
        super(context, commonDataList);
        recordBean = bean;
    }

    protected void bindReplyItem(RecycleCommonViewHolder holder, int relativePosition,
                                 ActiveRecordDetailServiceBean.ActiveRecordCommentBean serviceBean) {
    }

    /**
     * Replaces the header text and the held record bean; this method does not notify the adapter,
     * so the caller must refresh for the new title to appear.
     */
    public void setTitleAndRecord(String title, ActiveRecordServiceBean.ActiveRecordBean bean) {
        this.title = title;
        recordBean = bean;
    }

    /**
     * The title row is counted even with no data, so a null or empty list gives 1 row and three
     * comments give 4.
     */
    @Override
    public int getItemCount() {
        if (commonDataList != null){
            if (commonDataList.size() == 0) {
                return 1;
            } else {
                return 1 + commonDataList.size();
            }
        } else
            return 1;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindReplyItem(holder, relativePosition, (ActiveRecordDetailServiceBean.ActiveRecordCommentBean) item);
    }


    @Override
    protected int getItemLayoutId(int i) {
        // Maps the two view-type constants to their layouts; any other value yields -1.
        switch (i) {
            case TYPE_TITLE:
                return R.layout.item_active_comment_detail_list_replay_title;
            case TYPE_REPLY:
                return R.layout.item_active_record_detail_list_replay;
            default:
                return -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_TITLE;
        else
            return TYPE_REPLY;
    }

    /**
     * Chooses the binding class by view type, since the title row and the comment rows use
     * different layouts and bindings.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case TYPE_TITLE:
                CommentTextBinding textBinding = DataBindingUtil.bind(holder.itemView);
                textBinding.setText(title);
                textBinding.executePendingBindings();
                break;
            case TYPE_REPLY:
                ActiveRecordCommentItemBinding binding = DataBindingUtil.bind(holder.itemView);
                // Comment rows are shifted down by the title, so position 1 reads list index 0;
                // with three comments, positions 1 to 3 map to indices 0 to 2.
                binding.setRecordComment((ActiveRecordDetailServiceBean.ActiveRecordCommentBean) commonDataList.get(position - 1));
                binding.executePendingBindings();
                break;
            default:
                break;
        }
    }
}
