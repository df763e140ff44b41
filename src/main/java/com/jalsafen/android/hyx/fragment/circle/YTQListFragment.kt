/*
 * A fragment that lists circle posts as pages, with a keyword search box and a tag filter popup.
 * Inherited paging calls createRequest, which builds a Retrofit call from the classification,
 * filter and search fields. The reply comes back through onDataLoaded to handleCircleList, which
 * merges the page into dataList and pushes it to the adapter. With no CircleTypeBean argument and
 * no cached ytqData, the first load waits until dataListener gets the result of
 * CircleTypeManager.loadTypes("66"). onSubmit, onReply and onShare patch loaded items in place, or
 * reload page 1, when events match this list's classification.
 */
package com.jalsafen.android.hyx.fragment.circle

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import butterknife.OnClick
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.bean.AttachBean
import com.android.library.core.helper.BundleHelper
import com.android.library.core.http.RetrofitManager
import com.android.library.core.utils.DensityUtil
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.AppIds
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.adapter.YTQCircleListAdapter
import com.jalsafen.android.hyx.callback.CircleTypeCallback
import com.jalsafen.android.hyx.data.CircleTypeManager
import com.jalsafen.android.hyx.entry.CircleServiceBean
import com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean
import com.jalsafen.android.hyx.entry.IAudioPlay
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.DialogUtils
import com.jalsafen.android.hyx.utils.Navigator
import com.jalsafen.android.hyx.utils.showToast
import com.jalsafen.android.hyx.widget.CircleFilterPopup
import com.jalsafen.android.hyx.widget.CustomEditText
import com.jalsafen.android.hyx.widget.CustomImageView
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration
import com.jalsafen.android.hyx.widget.TextIconView
import retrofit2.Call

/**
 * List screen for one big classification. It also listens to the filter popup so a confirmed tag
 * choice reloads the list.
 */
class YTQListFragment : CircleAudioFragment<CircleBean, CircleServiceBean>(), CircleFilterPopup.OnFilterConfirmListener {

    /**
     * Keeps the popup's chosen tags, which every later request sends as the filter, then requests
     * page 1.
     */
    override fun onFilterConfirmed(selectTexts: String) {
        selectedTexts = selectTexts
        loadPage(1)
    }

    /**
     * The popup is built once and reused. Its arrow turns up on show and turns back down through
     * the dismiss listener, so it shows the popup's open state.
     */
    private fun showConditionPopup() {
        view!!.findViewById<TextIconView>(AppIds.DialogIds.circle_condition)!!.setArrowIcon(R.drawable.arrow_blue_up)
        if (conditionPopup == null) {
            conditionPopup = CircleFilterPopup(activity)
            conditionPopup?.setFilterListener(this)
            conditionPopup?.setDismissListener { view!!.findViewById<TextIconView>(AppIds.DialogIds.circle_condition)!!.setArrowIcon(R.drawable.arrow_blue_down) }
        }
        conditionPopup?.showAsDropDown(view!!.findViewById(AppIds.DialogIds.circle_condition))
    }

    /**
     * Search text that is empty after trimming gives a toast and no request. Otherwise page 1 is
     * loaded with the new text.
     */
    private fun searchByInput() {
        searchText = view!!.findViewById<CustomEditText>(AppIds.DialogIds.circle_input_text)!!.text.toString().trim()
        if (TextUtils.isEmpty(searchText)) {
            showToast(this, "请输入搜索内容")
            return
        }
        loadPage(1)
    }

    override fun createLayoutManager() = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    /**
     * Reads the search box again, so refresh and load-more also use whatever text is typed, even
     * if search was never pressed. userModule and its userInfo must be non-null, because the !!
     * throws otherwise. Page size and page number are sent as strings.
     */
    override fun createRequest(pageNum: Int): Call<CircleServiceBean>? {
        val userModule = userModule
        val userId = userModule!!.userInfo!!.managerId
        val service = RetrofitManager.getRetrofit().create(EducationActivityService::class.java)
        searchText = view!!.findViewById<CustomEditText>(AppIds.DialogIds.circle_input_text)!!.text.toString().trim()
        return service.busiCommunityListData(userId, selectedTexts, bizType, classifyBigId, classifyBigName, searchText, classifySmallId, classifySmallName, pageSize.toString() + "", pageNum.toString() + "")
    }

    /**
     * ytqAdapter is set only in onViewCreated, so asking for the adapter before then throws.
     */
    override fun createAdapter(): RecycleCommonAdapter<CircleBean>? = ytqAdapter!!

    /**
     * Puts 5dp of spacing, converted to pixels for this device, between list items.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val space = DensityUtil.dip2px(context!!, 5f)
        return LRecyclerSpacingDecoration(space)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_circle_ytq_list
    }

    /**
     * Every reply first stops the loading view and both refresh and load-more indicators, whether
     * it succeeded or not.
     */
    fun handleCircleList(serviceData: CircleServiceBean) {
        if (isDetached) { // 如果已经关闭,就不执行了
            return
        }
        loadingView.hideLoading()
        commentRecycleView.loadMoreComplete()
        commentRecycleView.refreshComplete()
        loadingView.showContent()
        // Any code other than "0" is an error. "-1006" empties the list. For other codes, a toast
        // is shown if items are already on screen; an empty list shows the message in the loading
        // view instead.
        if ("0" != serviceData.code) {
            if ("-1006" == serviceData.code) {
                dataList!!.clear()
                adapter!!.setCommonDataList(dataList)
                ToastUtils.showToast(activity, serviceData.message)
            } else {
                if (dataList!!.size != 0) {// 有数据
                    ToastUtils.showToast(activity, serviceData.message)
                } else {// 没数据
                    loadingView.showMessage(serviceData.message)
                }
            }
            return
        }
        val beanObject = serviceData.circleBeanPageData
        // With no page data, the spinners are already stopped but the list is left unchanged.
        if (beanObject == null) {
            return
        }
        // The server's page number becomes currentPage, so page 1 replaces the old items and later
        // pages are appended.
        currentPage = beanObject.pageNumber
        if (currentPage == 1) {
            dataList!!.clear()
        }
        // Load-more stays on until the last page. For example, pageNumber 3 with totalPage 3 turns
        // it off, while pageNumber 2 leaves it on.
        commentRecycleView.setLoadingMoreEnabled(currentPage != beanObject.totalPage)
        for (circleBean in beanObject.dataList) {
            // Each bean's audio attachment is prepared before the bean reaches the adapter.
            circleBean.initAudioAttachBean()
        }
        dataList!!.addAll(beanObject.dataList)
        adapter!!.setCommonDataList(dataList)
        // An empty list after merging shows the server message instead of a blank screen.
        if (dataList!!.size == 0) {
            loadingView.showMessage(serviceData.message)
        }
    }

    /**
     * Gives the adapter's current items, copied into a new list, as the audio playlist.
     */
    override fun getAudioItems(): List<IAudioPlay>? {
        return ArrayList<IAudioPlay>(createAdapter()!!.commonDataList)
    }

    /**
     * Opens the detail page for a tapped item; the praise click also comes through here.
     */
    override fun onItemData(`object`: CircleBean?) {
        val itemData = `object` as CircleBean
        openCircleDetail(itemData)
    }

    override fun onDestroyView() {
        // Closes the popup and unregisters the type listener before the view goes away, so the
        // manager no longer calls into this view.
        if (conditionPopup != null) {
            conditionPopup?.onPopupClosed()
        }
        CircleTypeManager.getInstance().removeListener(dataListener)
        super.onDestroyView()
    }

    override fun onSubmit(classifyBig: String?, smallId: String?, comId: String?, currentLike: String?, type: Int) {
        super.onSubmit(classifyBig, smallId, comId, currentLike, type)
        // Type 0 reloads page 1 only when both the big and the small ids equal this list's ids.
        when (type) {
            0 // 改分类
            -> {
                if (!TextUtils.equals(classifyBigId, classifyBig)) {
                    return
                }
                if (!TextUtils.equals(classifySmallId, smallId)) {
                    return
                }
                currentPage = 1
                loadPage(currentPage)
            }
            1 // 删除主题
            -> {
                // A delete with a non-empty currentLike is ignored here.
                if (!TextUtils.isEmpty(currentLike)) {
                    return
                }
                // Finds the first item whose comId matches. If none matches, bean stays null and
                // remove leaves the list unchanged.
                var bean: CircleBean? = null
                val commonDataList = ytqAdapter?.commonDataList
                if (commonDataList != null) {
                    for (circleBean in commonDataList) {
                        if (TextUtils.equals(circleBean.comId, comId)) {
                            bean = circleBean
                            break
                        }
                    }
                }
                commonDataList?.remove(bean)
                // dataList is made the same list as the adapter's, so later lookups see the
                // removal.
                dataList = commonDataList
                ytqAdapter?.notifyDataSetChanged()
                // If the delete empties the list, page 1 is fetched again.
                if (commonDataList != null && commonDataList.size == 0) {
                    currentPage = 1
                    loadPage(currentPage)
                }
            }
        }
    }

    override fun onReply(classifyBig: String?, smallId: String?, comId: String?, currentLike: String?, likes: Int) {
        super.onReply(classifyBig, smallId, comId, currentLike, likes)
        // Only events for this big classification count.
        if (!TextUtils.equals(classifyBigId, classifyBig)) {
            return
        }
        // The small id must match, unless this list has no small id (the whole big
        // classification). For example, classifySmallId "" accepts any smallId.
        if (!TextUtils.equals(classifySmallId, smallId) && !TextUtils.isEmpty(classifySmallId)) {
            return
        }
        // comId must be non-null here. An unknown id leaves every item unchanged, and setting the
        // list again redraws it.
        val circleBean = findCircleById(comId!!)
        circleBean?.likes = likes
        circleBean?.currentLike = currentLike
        adapter.setCommonDataList(dataList)
    }

    override fun onShare(classifyBig: String?, smallId: String?, comId: String?, currentLike: String?, evaluates: Int) {
        super.onShare(classifyBig, smallId, comId, currentLike, evaluates)
        if (!TextUtils.equals(classifyBigId, classifyBig)) {
            return
        }
        if (!TextUtils.equals(classifySmallId, smallId) && !TextUtils.isEmpty(classifySmallId)) {
            return
        }
        // Unlike onReply, an event with a non-empty currentLike is skipped.
        if (!TextUtils.isEmpty(currentLike)) {
            return
        }
        // Writes the new evaluates count onto the matching item, then redraws.
        val circleBean = findCircleById(comId!!)
        circleBean?.evaluates = evaluates
        adapter.setCommonDataList(dataList)
    }

    /**
     * 通过ID查找主题
     */
    fun findCircleById(comId: String): CircleBean? {
        // Linear scan of dataList that returns the first match, or null when no item has that
        // comId.
        for (circleBean in dataList!!) {
            if (TextUtils.equals(circleBean.comId, comId)) {
                return circleBean
            }
        }
        return null
    }

    fun openCircleDetail(itemData: CircleBean) {
        // The detail page gets the whole bean, serialized under "CircleBean".
        Navigator.openProxyFragmentWithBundle(activity,
                R.id.CircleDetailListPage,
                "主题详情",
                BundleHelper().setSerializable("CircleBean", itemData).builder())
    }

    private var ytqAdapter: YTQCircleListAdapter? = null

    override fun onDataLoaded(`object`: CircleServiceBean?) {
        val serviceData = `object` as CircleServiceBean
        handleCircleList(serviceData)
    }

    companion object {
        /**
         * The arguments may carry a "CircleTypeBean", which onViewCreated reads to fix the list to
         * one tag.
         */
        fun newInstance(body: Bundle?): YTQListFragment {
            val fragment = YTQListFragment()
            fragment.arguments = body
            return fragment
        }
    }

    private val TAG = "YTQListFragment"
    /**
     * Set only from the arguments. When it is non-null, the list is fixed to that tag.
     */
    private var circleType: CircleTypeServiceBean.CircleTypeBean? = null
    private var conditionPopup: CircleFilterPopup? = null
    private var classifyBigId: String? = null
    private var classifyBigName: String? = null
    private var classifySmallName: String? = null
    private var classifySmallId: String? = null
    /**
     * Empty by default, so the first request sends empty filter and search values.
     */
    private var bizType: String? = ""
    private var selectedTexts: String? = ""
    private var searchText: String? = ""
    /**
     * Reacts only to typeId "66"; "67" and other ids do nothing.
     */
    private val dataListener = object : CircleTypeCallback {
        override fun onCircleTypeSelected(typeId: String?, `object`: CircleTypeServiceBean?) {
            if (isDetached) { // 如果已经关闭,就不执行了
                return
            }
            when (typeId) {
                "67" -> {
                }
                "66" -> {
                    // Shows the filter header, sets big id "218" with its name from ytqData,
                    // clears the small classification and loads page 1. ytqData.text must be
                    // non-null, because the !! throws otherwise.
                    val layoutHead = view!!.findViewById<LinearLayout>(AppIds.DialogIds.circle_condition_layout)!!
                    layoutHead.visibility = View.VISIBLE
                    classifyBigId = "218"
                    classifyBigName = `object`?.ytqData?.text!!
                    classifySmallId = ""
                    classifySmallName = ""
                    loadPage(1)
                }
            }
        }

        override fun onCircleNameSelected(typeId: String?, resultMessage: String?) {
            if (isDetached) { // 如果已经关闭,就不执行了
                return
            }
            when (typeId) {
                "67" -> {
                }
                "66" -> {
                    // Stops the loading indicators. The result message goes in the loading view
                    // when the list is empty, or in a toast when items are shown.
                    loadingView.hideLoading()
                    commentRecycleView.loadMoreComplete()
                    commentRecycleView.refreshComplete()
                    if (dataList!!.size == 0) {
                        loadingView.showMessage(resultMessage)
                    } else {
                        showToast(this@YTQListFragment, resultMessage ?: "")
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must exist before super.onViewCreated, since createAdapter dereferences it
        // with !!.
        ytqAdapter = YTQCircleListAdapter(context, null)
        super.onViewCreated(view, savedInstanceState)
        // tag标签
        circleType = getArgumentsSerializable("CircleTypeBean") as CircleTypeServiceBean.CircleTypeBean?
        var isLoaded = false
        // With a tag argument, the publish button is hidden and the classification comes from the
        // bean. Its parentId, parentText, id and text must all be non-null, and loading starts at
        // once.
        if (circleType != null) {
            view!!.findViewById<CustomImageView>(AppIds.DialogIds.publish_theme)!!.visibility = View.GONE
            classifyBigId = circleType!!.parentId!!
            classifyBigName = circleType!!.parentText!!
            classifySmallId = circleType!!.id!!
            classifySmallName = circleType!!.text!!
            isLoaded = true
        } else {
            // Without a tag, the publish button and filter header are shown and the condition view
            // is styled as a closed "筛选标签" dropdown.
            view!!.findViewById<CustomImageView>(AppIds.DialogIds.publish_theme)!!.visibility = View.VISIBLE
            val layoutHead = view!!.findViewById<LinearLayout>(AppIds.DialogIds.circle_condition_layout)!!
            layoutHead.visibility = View.GONE
            layoutHead.visibility = View.VISIBLE
            val textIcon = view!!.findViewById<TextIconView>(AppIds.DialogIds.circle_condition)
            textIcon!!.setArrowIcon(R.drawable.arrow_blue_down)
            textIcon.setText("筛选标签")
            textIcon.setTextSize(15f)
            textIcon.setTextCorlor(Color.parseColor("#666666"))
            // Both branches use big id "218". The name, the cleared small ids and immediate
            // loading are set only when ytqData is already cached; otherwise dataListener fills
            // them in later.
            if (CircleTypeManager.getInstance().ytqData == null) {
                classifyBigId = "218"
            } else {
                classifyBigId = "218"
                classifyBigName = "研讨圈"
                classifySmallId = ""
                classifySmallName = ""
                isLoaded = true
            }
        }
        view!!.findViewById<Button>(AppIds.DialogIds.circle_search_btn)!!.setOnClickListener { searchByInput() }
        view!!.findViewById<TextIconView>(AppIds.DialogIds.circle_condition)!!.setOnClickListener { showConditionPopup() }
        // isLoaded is passed on. When it is false, loading waits for the type callback below.
        setupRecyclerAndLoad(true, true, isLoaded)
        if (!isLoaded) { // 需要重新加载标签
            // The spinner is shown only when nothing is on screen yet.
            if (dataList!!.size == 0) {
                loadingView.showLoading()
            } else {
                loadingView.hideLoading()
            }
            // The listener is registered before loadTypes, so the result of that call reaches it.
            CircleTypeManager.getInstance().addListener(dataListener)
            CircleTypeManager.getInstance().loadTypes("66")
        }

        (adapter as YTQCircleListAdapter).setCommentClickListener(View.OnClickListener { v ->
            if (v.tag is CircleBean) {
                // A comment tap opens the detail page for the bean stored in the view's tag.
                val bean = v.tag as CircleBean
                Navigator.openProxyFragmentWithBundle(
                        activity,
                        R.id.CircleDetailListPage,
                        "主题详情",
                        BundleHelper().setSerializable("CircleBean", bean).builder())
            }
        })
        (adapter as YTQCircleListAdapter).setPraiseClickListener(View.OnClickListener { v ->
            if (v.tag is CircleBean) {
                // A praise tap also opens the detail page, through onItemData.
                onItemData(v.tag as CircleBean)
            }
        })
        (adapter as YTQCircleListAdapter).setAudioClickListener(View.OnClickListener { v ->
            if (v.tag is AttachBean) {
                // The audio button's tag holds the attachment to play.
                playAudio(v.tag as AttachBean)
            }
        })
        (adapter as YTQCircleListAdapter).setDeleteClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.tag is CircleBean) {
                    // Deletion runs only after the confirm button; cancel just closes the dialog.
                    // The bean is read from the tag when the button is pressed, and null is passed
                    // as the second argument.
                    DialogUtils.showCustomTwoButtonDialog(activity,
                            "确定要删除该帖子吗?",
                            "删除",
                            "取消",
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                val bean = v.tag as CircleBean
                                deleteCircleOrReply(bean, null)
                            }, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                }
            }
        })
    }

    /**
     * Opens the publish page with the current classification. Without a tag and before the types
     * load, the big name and the small fields may still be null.
     */
    @OnClick(R.id.publish_theme)
    fun publishCircleTheme() {
        val builder = BundleHelper()
        builder.setString("ComClassifyBig", classifyBigId)
        builder.setString("ComClassifyBigName", classifyBigName)
        builder.setString("ComClassifySmall", classifySmallId)
        builder.setString("ComClassifySmallName", classifySmallName)
        Navigator.openCirclePublish(activity, builder.builder())
    }

}
