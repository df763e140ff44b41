/*
 * Shows one circle post with its paged replies. onViewCreated reads the post from the arguments,
 * binds it into the header through data binding, wires the adapter's click listeners and then
 * calls fetchCircleDetail. That call asks for the post itself, rebinds the header and starts reply
 * paging with loadPage, which runs through createRequest and onDataLoaded. circleBean is the
 * shared state: every successful response replaces it, and it supplies the request id, the header
 * data, the audio item and the match for the onSubmit, onReply and onShare changes.
 */
package com.jalsafen.android.hyx.fragment.circle

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.bean.AttachBean
import com.android.library.core.helper.BundleHelper
import com.android.library.core.http.CommonException
import com.android.library.core.http.JsonCallback
import com.android.library.core.http.RetrofitManager
import com.android.library.core.utils.DensityUtil
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.adapter.CircleDetailAdapter
import com.jalsafen.android.hyx.databinding.CircleItemBinding2
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean
import com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean
import com.jalsafen.android.hyx.entry.IAudioPlay
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.DialogUtils
import com.jalsafen.android.hyx.utils.Navigator
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration
import retrofit2.Call

class CircleDetailFragment : CircleAudioFragment<CircleDetailServiceBean.CircleReplayBean, CircleDetailServiceBean>() {

    /*
    帖子详情
     */

    private var circleBean: CircleBean? = null

    /**
     * Bound to the fragment's root view in onViewCreated, so it is null before that and the header
     * layout must be a CircleItemBinding2 layout.
     */
    private var binding: CircleItemBinding2? = null

    /**
     * Built in onViewCreated before the base setup runs; createAdapter hands out this same
     * instance.
     */
    private var circleDetailAdapter: CircleDetailAdapter? = null

    /**
     * Loads the post with page size and number "0" before any reply page. Reply paging starts only
     * from onSuccess, so it uses the comId of the refreshed post.
     */
    private fun fetchCircleDetail() {
        val user = getUserModule().userInfo
        val managerId = user.managerId
        val retrofit = RetrofitManager.getRetrofit()
        val service = retrofit.create(EducationActivityService::class.java)
        // comId is passed as is, and it is null when no CircleBean argument was given.
        val call = service.circleThemeDetail(managerId, circleBean?.comId, "0", "0")
        call.enqueue(object : JsonCallback<CircleDetailServiceBean>() {
            override fun onConnectError() {
                if (view == null) return
                ToastUtils.showToast(context, resources.getString(R.string.no_network_available))
            }

            override fun onFailure(e: CommonException.HttpError?) {
                if (view == null) return
                // The !! throws if the callback delivers a null error.
                ToastUtils.showToast(context, e!!.errorMessage)
            }

            override fun onSuccess(serviceData: CircleDetailServiceBean) {
                // The reply can arrive after the screen is left; its views are gone then.
                if (view == null) return
                // Only code "0" counts as success; any other code is dropped here without a
                // message, unlike onDataLoaded.
                if (TextUtils.equals("0", serviceData.code)) {

                    circleBean = serviceData.circleBean

                    binding?.setCircle(circleBean)
                    binding?.executePendingBindings()

                    // Called on the bean just taken from the response, because the header and
                    // getAudioItems now use that object.
                    circleBean?.initAudioAttachBean()

                    loadPage(currentPage)
                }
            }
        })
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Same endpoint as fetchCircleDetail but with real paging values as strings; for example,
     * pageSize 10 and pageNum 2 send "10" and "2".
     */
    override fun createRequest(pageNum: Int): Call<CircleDetailServiceBean> {
        val user = getUserModule().userInfo
        val managerId = user.managerId
        val retrofit = RetrofitManager.getRetrofit()
        val service = retrofit.create(EducationActivityService::class.java)
        return service.circleThemeDetail(managerId, circleBean?.comId, pageSize.toString() + "", pageNum.toString() + "")
    }

    override fun onDataLoaded(serviceData: CircleDetailServiceBean) {
        // Drops a response that arrives after the fragment is detached.
        if (isDetached) {
            return
        }
        loadingView.hideLoading()
        commentRecycleView.loadMoreComplete()
        commentRecycleView.refreshComplete()
        loadingView.showContent()
        if (TextUtils.equals("0", serviceData.code)) {
            circleBean = serviceData.circleBean

            val pageData = circleBean?.circleReplayBeanPageData
            if (pageData != null) {
                // The page number comes from the server response, not from the request, so later
                // loadPage calls continue from what the server reported.
                currentPage = pageData.pageNumber
                // Page 1 replaces the list on refresh; later pages append to it.
                if (currentPage == 1) {
                    dataList.clear()
                }
                var hasMore = true
                // Load-more turns off only when the page equals totalPage. For example, pageNumber
                // 3 with totalPage 3 turns it off, while pageNumber 2 with totalPage 5 leaves it
                // on.
                if (currentPage == pageData.totalPage) {
                    hasMore = false
                }
                commentRecycleView.setLoadingMoreEnabled(hasMore)
                dataList.addAll(pageData.dataList)
            }

            binding?.setCircle(circleBean)
            binding?.executePendingBindings()


            circleBean?.initAudioAttachBean()


            (adapter as CircleDetailAdapter).setData(serviceData.circleBean, dataList)

        } else {
            // Non-"0" codes show the server's message instead of changing the list.
            ToastUtils.showToast(activity, serviceData.message)
        }
    }

    override fun createAdapter(): RecycleCommonAdapter<CircleReplayBean> {
        // The !! throws if the base class asks for the adapter before onViewCreated has created
        // it.
        return circleDetailAdapter!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_circle_detail_list
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // 5 dp converted to pixels for the gap between reply rows.
        val spaceSize = DensityUtil.dip2px(context!!, 5f)
        return LRecyclerSpacingDecoration(spaceSize)
    }

    /**
     * Only the post itself is offered for audio playback, and nothing is offered until circleBean
     * is set.
     */
    override fun getAudioItems(): List<IAudioPlay>? {
        if (circleBean != null) {
            return listOf<IAudioPlay>(circleBean!!)
        }
        return null
    }

    override fun onItemData(bean: CircleReplayBean?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created ahead of super.onViewCreated because createAdapter() returns circleDetailAdapter with !!,
        // so it must already be set if the base setup asks for the adapter there.
        circleDetailAdapter = CircleDetailAdapter(context, null)
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves circleBean null, and requests then go out with a null comId.
        circleBean = getArgumentsSerializable("CircleBean") as CircleBean?
        circleDetailAdapter?.setCommentText(circleBean?.comCreateOperId)
        setupRecyclerAndLoad(true, true, false)

        // Binds the fragment's root view; the praise and reply listeners below belong to this
        // header binding.
        binding = DataBindingUtil.bind(view)
        binding?.setCircle(circleBean)
        // Acts only when the tapped view's tag holds a CircleBean, and it likes that tagged bean.
        binding?.setPraiseListener(View.OnClickListener { v ->
            if (v.getTag() is CircleBean) {
                val circle = v.getTag() as CircleBean
                likeCircle(circle)
            }
        })
        // Opens the reply editor for the post with no target reply.
        binding?.setReplyListener(View.OnClickListener { v ->
            Navigator.openCommonReply(activity, BundleHelper().setSerializable("CircleBean", circleBean).builder(), R.id.CircleDetailListPage)
        })
        binding?.executePendingBindings()

        // The tapped view's tag must be a CircleReplayBean, because the cast throws otherwise; the
        // editor then replies to that comment.
        circleDetailAdapter?.setOnCommentClickListener(View.OnClickListener { view ->
            Navigator.openCommonReply(activity,
                    BundleHelper().setSerializable("CircleBean", circleBean)
                            .setSerializable("CircleReplayBean", view.tag as CircleReplayBean)
                            .builder(),
                    R.id.CircleDetailListPage)

        })

        // Opens the full reply list for one reply under the given page title, passing both the
        // post and the reply.
        circleDetailAdapter?.setOnMoreReplayCommentClickListener(View.OnClickListener { view ->
            Navigator.openProxyFragmentWithBundle(activity, R.id.CircleReplayListPage, "主题回复",
                    BundleHelper().setSerializable("CircleBean", circleBean)
                            .setSerializable("CircleReplayBean", view.tag as CircleReplayBean)
                            .builder()
            )
        })

        // Plays audio only when the tag holds an AttachBean.
        circleDetailAdapter?.setOnAudioClickListener(View.OnClickListener { view ->
            if (view.tag is AttachBean) {
                val attach = view.tag as AttachBean
                playAudio(attach)
            }
        })

        // After confirmation, deletes the post itself by passing a null reply.
        circleDetailAdapter?.setOnDeleteClickListener(View.OnClickListener { _ ->
            DialogUtils.showCustomTwoButtonDialog(activity, "确定要删除该帖子吗?", "删除", "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        deleteCircleOrReply(circleBean, null)
                    },
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

        })

        // The reply is read from the tapped view's tag only when "delete" is pressed.
        circleDetailAdapter?.setOnDeleteReplayClickListener(View.OnClickListener { view ->
            DialogUtils.showCustomTwoButtonDialog(activity, "确定要删除该评论吗?", "删除", "取消",
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        val r = view.tag as CircleReplayBean
                        deleteCircleOrReply(circleBean, r)
                    },
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        })

        // Runs last so the adapter and all its listeners exist before any data arrives.
        fetchCircleDetail()

    }

    /**
     * 有帖子评论
     */
    override fun onSubmit(classifyBig: String?, classifySmall: String?, comId: String?, commentId: String?, type: Int) {
        // Only type 1 is handled. An empty commentId with this post's comId means the post itself
        // was deleted, so the screen closes. Otherwise the matching reply is removed and the
        // comment count goes down.
        super.onSubmit(classifyBig, classifySmall, comId, commentId, type)
        when (type) {
            1 -> {
                if (TextUtils.isEmpty(commentId)) {
                    if (TextUtils.equals(comId, circleBean?.comId)) {
                        activity?.finish()
                    }
                } else {
                    if (TextUtils.equals(comId, circleBean?.comId)) {
                        val list = circleDetailAdapter?.getCommonDataList()
                        // Removes the first reply with the same commentId. If none matches, the
                        // list stays as it is, but the count below is still lowered.
                        val replay = list?.find { p -> TextUtils.equals(p.commentId, commentId) }
                        replay?.run { list?.remove(replay) }
                        // If the last shown reply is removed, for example one reply left and it is
                        // deleted, the list reloads from page 1 to pull any later pages.
                        if (list?.size == 0) {
                            circleDetailAdapter?.notifyDataSetChanged()
                            currentPage = 1
                            loadPage(currentPage)
                        } else {
                            circleDetailAdapter?.notifyDataSetChanged()
                        }

                        val old = circleBean?.evaluates
                        // Lowers evaluates by one; a null count stays null.
                        circleBean?.evaluates = old?.minus(1)
                        // The header is rebound through a fresh binding of the root view, and the
                        // !! throws if the view is already gone.
                        val b = DataBindingUtil.bind<CircleItemBinding2>(view!!)
                        b?.setCircle(circleBean)
                        b?.executePendingBindings()
                    }
                }
            }
        }
    }

    /**
     * Applies a like change only when both classify fields match this post; comId is not compared.
     */
    override fun onReply(classifyBig: String?, classifySmall: String?, comId: String?, currentLike: String?, likes: Int) {
        super.onReply(classifyBig, classifySmall, comId, currentLike, likes)
        if (!TextUtils.equals(circleBean?.comClassifyBig, classifyBig)) {
            return
        }
        if (!TextUtils.equals(circleBean?.comClassifySmall, classifySmall)) {
            return
        }
        circleBean?.currentLike = currentLike
        circleBean?.likes = likes
        val b = DataBindingUtil.bind<CircleItemBinding2>(view!!)
        b?.setCircle(circleBean)
        b?.executePendingBindings()
        // Refreshes the reply rows too, since the adapter was given the same circleBean.
        adapter.notifyDataSetChanged()
    }

    /**
     * Uses the same classify match as onReply, then reloads replies from page 1 and shows the
     * reported comment count.
     */
    override fun onShare(classifyBig: String?, classifySmall: String?, comId: String?, commentId: String?, evaluates: Int) {
        super.onShare(classifyBig, classifySmall, comId, commentId, evaluates)
        if (!TextUtils.equals(circleBean?.comClassifyBig, classifyBig)) {
            return
        }
        if (!TextUtils.equals(circleBean?.comClassifySmall, classifySmall)) {
            return
        }
        // The reload is asynchronous, so the header is updated first; when the page arrives,
        // onDataLoaded replaces circleBean again.
        currentPage = 1
        loadPage(currentPage)
        circleBean?.evaluates = evaluates
        val b = DataBindingUtil.bind<CircleItemBinding2>(view!!)
        b?.setCircle(circleBean)
        b?.executePendingBindings()
        adapter.notifyDataSetChanged()
    }

    /**
     * The bundle should carry a serializable "CircleBean", which onViewCreated reads.
     */
    companion object Factory {
        //new instance
        fun newInstance(bundle: Bundle?): CircleDetailFragment {
            val fragment = CircleDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
