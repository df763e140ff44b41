/*
 * Shows the replies to one activity comment as a RecyclerView list headed by a title row.
 * getItemCount adds one row to the reply list, getItemViewType marks row 0 as the title and every
 * later row as a reply, and onBindViewHolder binds each kind through data binding, shifting reply
 * positions down by one to index the list. The title text and the click listener sit in fields
 * filled by setCommentInfo and setClickListener, and rows read them only when bound, so set them
 * before the list shows or rebind afterwards.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ActiveCommentReplyItemBinding;
import com.jalsafen.android.hyx.databinding.CommentTextBinding;
import com.jalsafen.android.hyx.entry.ActiveCommentDetailServiceBean;
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;

import java.util.List;

public class ActiveCommentReplyAdapter extends RecycleCommonAdapter {

    /**
     * View-type codes returned by getItemViewType and matched again in getItemLayoutId and
     * onBindViewHolder.
     */
    private final int titleViewType = 1;
    private final int replyViewType = 2;

    private View.OnClickListener clickListener;
    private String commentTitle;
    private ActiveCommentListServiceBean.ActiveCommentBean comment;

    /**
     * The comment is stored here, but the title stays null until setCommentInfo runs.
     */
    public ActiveCommentReplyAdapter(Context context, ActiveCommentListServiceBean.ActiveCommentBean comment,List list) {
        super(context, list);
        this.comment = comment;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCommentInfo(String title, ActiveCommentListServiceBean.ActiveCommentBean comment) {
        this.commentTitle = title;
        this.comment = comment;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int position, Object item) {
        bindReplyItem(holder, position, (ActiveCommentDetailServiceBean.ActiveCommentReplayBean) item);
    }

    /**
     * Always counts the title row: a null or empty list gives 1, and 4 replies give 5.
     */
    @Override
    public int getItemCount() {
        if(commonDataList != null) {
            if(commonDataList.size() == 0) {
                return 1;
            } else {
                return 1 + commonDataList.size();
            }
        } else {
            return 1;
        }
    }

    /**
     * Only the two view-type codes map to layouts; any other value yields -1.
     */
    @Override
    protected int getItemLayoutId(int position) {
        switch (position) {
            case titleViewType:
                return R.layout.item_active_comment_detail_list_replay_title;
            case replyViewType:
                return R.layout.item_active_comment_detail_list_replay;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return titleViewType;
        } else {
            return replyViewType;
        }
    }

    /**
     * Reply rows read commonDataList at position - 1, so row 3 shows reply index 2, and every
     * reply row gets the one listener from setClickListener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.getItemViewType(position)) {
            case titleViewType:
                CommentTextBinding titleDataBinding = DataBindingUtil.bind(holder.itemView);
                titleDataBinding.setText(commentTitle);
                titleDataBinding.executePendingBindings();
                break;
            case replyViewType:
                ActiveCommentReplyItemBinding itemDataBinding = DataBindingUtil.bind(holder.itemView);
                itemDataBinding.setReplayBean((ActiveCommentDetailServiceBean.ActiveCommentReplayBean) commonDataList.get(position - 1));
                itemDataBinding.setClickListener(clickListener);
                itemDataBinding.executePendingBindings();
                break;
        }
    }

    protected void bindReplyItem(RecycleCommonViewHolder holder, int position, ActiveCommentDetailServiceBean.ActiveCommentReplayBean replay) {

    }
}
