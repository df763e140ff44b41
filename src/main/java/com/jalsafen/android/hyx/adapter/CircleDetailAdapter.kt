/*
 * Feeds a RecyclerView that shows one circle post followed by its replies, all bound through data
 * binding. Position 0 binds the CircleBean handed to setData, along with its comma-split themes
 * and attachment grid. Each later position binds reply position − 1 and builds that reply's nested
 * replies by hand. Click listeners and the comment text live in fields and are read only at bind
 * time, so their setters should run before setData, whose notifyDataSetChanged triggers the
 * rebinding. Rows are recycled, so every dynamic container is emptied before it is refilled.
 */
package com.jalsafen.android.hyx.adapter

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.View
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.adapter.RecycleCommonViewHolder
import com.android.library.core.bean.AttachBean
import com.android.library.core.iml.OnAttachItemListener
import com.android.library.core.utils.ToastUtils
import com.android.library.core.widget.AttachBeanGridLayout
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.databinding.CircleItemBinding3
import com.jalsafen.android.hyx.databinding.CircleReplayBinding2
import com.jalsafen.android.hyx.databinding.CircleReplyHeaderBinding
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean
import com.jalsafen.android.hyx.entry.CircleServiceBean
import com.jalsafen.android.hyx.utils.openAudioPlayer
import com.jalsafen.android.hyx.utils.openPhotoViewAt
import com.jalsafen.android.hyx.utils.openVideoPlayer
import com.jalsafen.android.hyx.widget.CustomTextView

class CircleDetailAdapter(context: Context?, commonDataList: List<CircleDetailServiceBean.CircleReplayBean>?) : RecycleCommonAdapter<CircleDetailServiceBean.CircleReplayBean>(context, commonDataList) {

    private var onCommentClickListener: View.OnClickListener? = null
    private var onMoreReplayCommentClickListener: View.OnClickListener? = null
    private var onAudioClickListener: View.OnClickListener? = null
    private var onDeleteClickListener: View.OnClickListener? = null
    private var onDeleteReplayClickListener: View.OnClickListener? = null
    private var commentText: String? = null
    /**
     * Header data; kept apart from commonDataList so that the reply indexes stay position − 1.
     */
    private var circleBean: CircleServiceBean.CircleBean? = null

    // Position 0 is the circle header; the rest are replies, or a single empty row when there are none
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return R.layout.item_circle_detail_head_list
        if (commonDataList == null || commonDataList!!.size == 0) {
            return R.layout.item_circle_detail_empty_list
        }
        return R.layout.item_circle_detail_replay_list
    }

    /**
     * Adds one row for the header. With no replies it returns 2 so that the empty row shows; 3
     * replies give 4 rows.
     */
    override fun getItemCount(): Int {
        if (commonDataList == null || commonDataList!!.size == 0) return 2
        return commonDataList!!.size + 1
    }

    /**
     * Hands back its argument as is; the layout resource ids are chosen in getItemViewType.
     */
    override fun getItemLayoutId(position: Int): Int {
        return position
    }

    override fun convert(holder: RecycleCommonViewHolder?, position: Int, data: CircleDetailServiceBean.CircleReplayBean?) {
        bindItem(holder, position, data as CircleDetailServiceBean.CircleReplayBean?)
    }

    /**
     * Builds one nested reply row with no owner styling, an empty user name and no click handling;
     * executePendingBindings applies the values at once, before the view is attached.
     */
    private fun createReplayView(replayBean: CircleDetailServiceBean.CircleReplayBean): View {
        val view = layoutInflater.inflate(R.layout.item_circle_detail_replay_replay_list, null)
        val binding: CircleReplyHeaderBinding? = DataBindingUtil.bind(view!!)
        binding?.setReplayBean(replayBean)
        binding?.setIsOwner(false)
        binding?.userName = ""
        binding?.setClickListener(null)
        binding?.executePendingBindings()
        return view
    }

    /**
     * Reuses the nested-reply layout as a footer whose text reports the count, e.g. count 5 gives
     * "共 5 条回复>>", and whose clicks go to the listener from setOnMoreReplayCommentClickListener.
     */
    private fun createMoreReplayView(replayBean: CircleDetailServiceBean.CircleReplayBean, count: Int): View {
        val view = layoutInflater.inflate(R.layout.item_circle_detail_replay_replay_list, null)
        val binding: CircleReplyHeaderBinding? = DataBindingUtil.bind(view!!)
        binding?.setReplayBean(replayBean)
        binding?.setIsOwner(true)
        binding?.userName = "共 " + count + " 条回复>>"
        binding?.userName
        binding?.setClickListener(onMoreReplayCommentClickListener)
        binding?.executePendingBindings()
        return view
    }

    private fun createConditionView(condition: String): View {
        val view = layoutInflater.inflate(com.jalsafen.android.hyx.R.layout.item_circle_condition, null)

        // The !! throws if the inflated layout lacks the circle_condition view.
        val tv: CustomTextView = view.findViewById<CustomTextView>(com.jalsafen.android.hyx.R.id.circle_condition)!!

        tv.setText(condition)

        return view
    }

    protected fun bindItem(holder: RecycleCommonViewHolder?, position: Int, data: CircleDetailServiceBean.CircleReplayBean?) {

        if (position == 0) {
            val binding: CircleItemBinding3? = DataBindingUtil.bind(holder?.itemView!!)
            binding?.setCircleBean(circleBean)
            // The binding's comment slot receives the listener from setOnAudioClickListener, and
            // its praise slot receives the one from setOnDeleteClickListener.
            binding?.setCommentClickListener(onAudioClickListener)
            binding?.setPraiseClickListener(onDeleteClickListener)
            binding?.executePendingBindings()

            val flexboxLayout = holder.getFlexboxLayout(R.id.condition_layout)
            // Cleared first because a recycled header would otherwise keep the chips from its
            // previous bind.
            flexboxLayout.removeAllViews()
            if (!TextUtils.isEmpty(circleBean?.comTheme)) {
                // Each comma-separated theme becomes one chip; "a,b" gives two. A null or empty
                // comTheme adds none.
                circleBean?.comTheme?.split(",")?.forEach {
                    flexboxLayout.addView(createConditionView(it))
                }
            }
            //绑定图片、语音、视频附件集合
            val attachLayout: AttachBeanGridLayout = holder.getAttachBeanGridLayout(R.id.attach_grid_layout)
            attachLayout.setAttachBeanList(false, circleBean?.imageAttachBeanList)
            attachLayout.setListener(object : OnAttachItemListener {
                override fun onAttachItemClick(view: View?, attachList: ArrayList<AttachBean>, attachBean: AttachBean) {
                    if (attachBean.fileType == 1) {//图片
                        // Only images are passed to the photo viewer, so paging stays among images
                        // and it opens at the tapped one.
                        val list = attachList.filter {
                            it.fileType == 1
                        }
                        val finilyList = ArrayList<AttachBean>()
                        finilyList.addAll(list)
                        (context as Activity).openPhotoViewAt(attachBean, finilyList)
                    } else if (attachBean.fileType == 2) {//语音
                        (context as Activity).openAudioPlayer(attachBean)
                    } else if (attachBean.fileType == 0) {//视频
                        (context as Activity).openVideoPlayer(attachBean)
                    } else {
                        ToastUtils.showToast(context, "暂不支持该类型文件")
                    }
                }

                override fun onAttachItemLongClick(view: View?, attachList: ArrayList<AttachBean>, attachBean: AttachBean) {

                }

            })
        } else {
            // The empty placeholder row has nothing to bind.
            if (commonDataList == null || commonDataList!!.size == 0) return
            val binding: CircleReplayBinding2? = DataBindingUtil.bind(holder?.itemView!!)
            // Shifted by one for the header, so position 3 reads reply index 2.
            val replayBean = commonDataList!![position - 1] as CircleDetailServiceBean.CircleReplayBean
            binding?.setReplayBean(replayBean)
            binding?.setDeleteClickListener(onDeleteReplayClickListener)
            binding?.setLikeClickListener(onCommentClickListener)
            // The same commentText is bound into every reply row; changing it through
            // setCommentText shows only after a rebind.
            binding?.setUserName(commentText)

            val linearLayout = holder.getLinearLayout(R.id.replay_replay_layout)
            // Nested replies are added by hand, so a recycled row must be emptied or it would show
            // replies of an earlier item.
            linearLayout?.removeAllViews()

            // In collapsed mode it shows moreReplayList plus a footer whose count is the size of
            // circleReplayBeanList; otherwise every entry of circleReplayBeanList is listed.
            if (replayBean.isShowMoreReplayList()) {
                val moreReplayList = replayBean.moreReplayList
                if (moreReplayList != null) {
                    for (replayItem in moreReplayList) {
                        holder.getLinearLayout(R.id.replay_replay_layout)?.addView(createReplayView(replayItem))
                    }
                }
                val similarReplayList = replayBean.circleReplayBeanList
                // The !! throws if circleReplayBeanList is null while the row is collapsed.
                holder.getLinearLayout(R.id.replay_replay_layout)?.addView(createMoreReplayView(replayBean, similarReplayList?.size!!))
            } else {
                val replayList = replayBean.circleReplayBeanList
                if (replayList != null) {
                    for (replayItem in replayList) {
                        holder.getLinearLayout(R.id.replay_replay_layout)?.addView(createReplayView(replayItem))
                    }
                }
            }

            binding?.executePendingBindings()
        }
    }

    fun setOnAudioClickListener(onAudioClickListener: View.OnClickListener) {
        this.onAudioClickListener = onAudioClickListener
    }

    fun setOnDeleteClickListener(onDeleteClickListener: View.OnClickListener) {
        this.onDeleteClickListener = onDeleteClickListener
    }

    fun setOnCommentClickListener(onCommentClickListener: View.OnClickListener) {
        this.onCommentClickListener = onCommentClickListener
    }

    fun setOnMoreReplayCommentClickListener(onMoreReplayCommentClickListener: View.OnClickListener) {
        this.onMoreReplayCommentClickListener = onMoreReplayCommentClickListener
    }

    /**
     * Replaces both the header and the replies, then redraws every row, header included.
     */
    fun setData(circleBean: CircleServiceBean.CircleBean?, replayList: List<CircleDetailServiceBean.CircleReplayBean>?) {
        this.circleBean = circleBean
        commonDataList = replayList
        notifyDataSetChanged()
    }

    /**
     * Stores the text without notifying, so it takes effect on the next bind.
     */
    fun setCommentText(text: String?) {
        this.commentText = text
    }

    fun setOnDeleteReplayClickListener(onDeleteReplayClickListener: View.OnClickListener) {
        this.onDeleteReplayClickListener = onDeleteReplayClickListener
    }
}
