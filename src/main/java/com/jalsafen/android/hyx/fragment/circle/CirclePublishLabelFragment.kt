/*
 * Shows a grid of circle labels, lets the user toggle any number of them, and passes publish or
 * cancel clicks to the host activity. Data does not come through the paging request. loadPage asks
 * the CircleTypeManager singleton to load types for request id "67", and results come back through
 * labelCallback. labelCallback is registered in onViewCreated and removed in onDestroyView.
 * Selections are kept in selectFilertMap, keyed by label id, handed to the adapter on each tap and
 * read back through selectedLabels.
 */
package com.jalsafen.android.hyx.fragment.circle

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import butterknife.OnClick
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.utils.DensityUtil
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.adapter.CircleTypeAdapter2
import com.jalsafen.android.hyx.callback.ActionCallback
import com.jalsafen.android.hyx.callback.CircleTypeCallback
import com.jalsafen.android.hyx.helper.LoadingViewHelper
import com.jalsafen.android.hyx.data.CircleTypeManager
import com.jalsafen.android.hyx.entry.CircleTypeServiceBean
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment
import com.jalsafen.android.hyx.utils.showToast
import retrofit2.Call

//圈子 发布 主题页面
class CirclePublishLabelFragment : LRecyclerViewFragment<CircleTypeServiceBean.CircleTypeBean, CircleTypeServiceBean>() {
    private var actionListener: ActionCallback? = null
    private var pickerHelper: LoadingViewHelper? = null
    private var spanCount = 10
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val widthInDp = DensityUtil.getWidthInDp(activity!!)
        // Columns are the dp width divided by 90 with integer division, so a 360 dp screen gives 4
        // columns.
        val columnCount = widthInDp / 90
        spanCount = widthInDp % 100
        return GridLayoutManager(activity, columnCount)
    }

    override fun createRequest(page: Int): Call<CircleTypeServiceBean>? {
        // No Retrofit call is returned because loading goes through CircleTypeManager in loadPage.
        return null
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_circle_label_list
    }

    override fun createAdapter(): RecycleCommonAdapter<CircleTypeServiceBean.CircleTypeBean> {
        return CircleTypeAdapter2(activity, null)
    }

    /**
     * Empty because results arrive through labelCallback instead.
     */
    override fun onDataLoaded(serviceData: CircleTypeServiceBean) {}

    override fun loadPage(page: Int) {
        // The full loading state is shown only while the list is empty, so a reload keeps the
        // current labels visible.
        if (dataList.size == 0) {
            loadingView.showLoading()
        } else {
            loadingView.hideLoading()
        }
        CircleTypeManager.getInstance().loadTypes("67")
    }

    private var labelCallback: CircleTypeCallback = object : CircleTypeCallback {
        override fun onCircleTypeSelected(requestId: String, bean: CircleTypeServiceBean?) {
            // Results are ignored while the fragment is detached.
            if (isDetached) {
                return
            }
            // This matches any requestId that contains "67", while onCircleNameSelected requires
            // an exact match.
            if (requestId.contains("67")) {
                loadingView.hideLoading()
                commentRecycleView.loadMoreComplete()
                commentRecycleView.refreshComplete()
                loadingView.showContent()
                // Code "0" means success. The list is replaced by the returned one, or by an empty
                // list when it is null, and an empty result shows the server message.
                if (TextUtils.equals(bean?.code, "0")) {
                    dataList = bean?.circleTypeBeanList ?: ArrayList()
                    adapter.commonDataList = dataList
                    if (dataList.size == 0) {
                        loadingView.showMessage(bean?.message)
                    }
                } else {
                    // On failure the message fills the screen only when nothing is listed yet;
                    // otherwise it is shown as a toast over the existing labels.
                    if (dataList.size == 0) {
                        loadingView.showMessage(bean?.message)
                    } else {
                        bean?.message?.let { ToastUtils.showToast(activity, it) }
                    }
                }
            }
        }

        // Follows the same rule as the failure branch above. A null message becomes an empty
        // toast.
        override fun onCircleNameSelected(requestId: String, message: String?) {
            if (isDetached) {
                return
            }
            if (TextUtils.equals(requestId, "67")) {
                loadingView.hideLoading()
                commentRecycleView.loadMoreComplete()
                commentRecycleView.refreshComplete()
                if (dataList.size == 0) {
                    loadingView.showMessage(message)
                } else {
                    showToast(this@CirclePublishLabelFragment, message ?: "")
                }
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed before the view is torn down, so the singleton stops calling
        // into it.
        CircleTypeManager.getInstance().removeListener(labelCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pickerHelper = LoadingViewHelper(this)
        CircleTypeManager.getInstance().addListener(labelCallback)
        setupRecycler(true, false)
    }

    private var selectFilertMap: HashMap<String, CircleTypeServiceBean.CircleTypeBean> = HashMap()

    // Selecting an already selected label removes it again
    override fun onItemData(itemData: CircleTypeServiceBean.CircleTypeBean) {
        // For example, tapping A, then B, then A again leaves only B. A bean with a null id throws
        // at the !! when it is first selected.
        val id = itemData.id
        if (selectFilertMap.containsKey(id)) {
            selectFilertMap.remove(id)
        } else {
            selectFilertMap[id!!] = itemData
        }
        (adapter as CircleTypeAdapter2).beanMap = selectFilertMap
        adapter.notifyDataSetChanged()
    }

    /**
     * The order follows HashMap iteration, not the order of taps.
     */
    val selectedLabels: List<CircleTypeServiceBean.CircleTypeBean>
        get() = selectFilertMap.values.toList()

    //发布主题
    @OnClick(R.id.circle_publish)
    fun publishTheme() {
        // Does nothing when actionListener is null.
        actionListener?.onConfirm()
    }

    //取消主题
    @OnClick(R.id.circle_cancel)
    fun cancelTheme() {
        actionListener?.onCancel()
    }

    fun showPicker() {
        // pickerHelper is created in onViewCreated, so calls made before then do nothing.
        pickerHelper?.showLoadingOverlay()
    }

    fun hidePicker() {
        pickerHelper?.hideOverlay()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionListener = getActivityAs(ActionCallback::class.java)
    }

    companion object {}
}
