/*
 * Shows a paged list of the logged-in manager's questionnaires and lets the user open, delete or
 * share each one. createRequest supplies the query for a page, and onDataLoaded merges each
 * response into dataList and the adapter. The adapter is built in onViewCreated and reports long
 * clicks (confirm, then delete) and share taps (save the QR image as a JPEG, then share it) back
 * to this fragment. A successful delete or a retry from EventDispatcher reloads from page 0.
 * onDestroyView cancels the pending delete, clears the adapter listeners and unregisters the
 * reload listener.
 */
package com.jalsafen.android.hyx.fragment.account

import android.app.Activity
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Base64
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.helper.BundleHelper
import com.android.library.core.http.CommonException
import com.android.library.core.http.JsonCallback
import com.android.library.core.http.RetrofitManager
import com.android.library.core.sdcard.SDCardManager
import com.android.library.core.utils.DensityUtil
import com.android.library.core.utils.MD5Util
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.adapter.OnQuestionnaireShareListener
import com.jalsafen.android.hyx.adapter.QuestionnaireAdapter2
import com.jalsafen.android.hyx.b.RetryCallback
import com.jalsafen.android.hyx.data.EventDispatcher
import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean
import com.jalsafen.android.hyx.entry.ServiceData
import com.jalsafen.android.hyx.entry.UserModuleServiceData
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.BitmapUtils
import com.jalsafen.android.hyx.utils.CommonUtils
import com.jalsafen.android.hyx.utils.DialogUtils
import com.jalsafen.android.hyx.utils.Navigator
import com.jalsafen.android.hyx.utils.ShareHelper
import com.jalsafen.android.hyx.utils.showToast
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration
import java.io.File
import retrofit2.Call

class QuestionnaireFragment2 : LRecyclerViewFragment<QuestionnaireServiceBean.QuestionnaireBean, QuestionnaireServiceBean>(), View.OnLongClickListener, OnQuestionnaireShareListener, RetryCallback {

    private var adapter: QuestionnaireAdapter2? = null

    /**
     * Only one delete request is tracked at a time; a new delete or onDestroyView cancels it.
     */
    private var deleteCall: Call<ServiceData>? = null

    companion object {

        fun newInstance(bundle: Bundle?): QuestionnaireFragment2 {
            val fragment = QuestionnaireFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Any earlier delete is cancelled first, so only the latest request can update the UI; each
     * callback does nothing once the fragment is detached.
     */
    private fun deleteQuestionnaire(bean: QuestionnaireServiceBean.QuestionnaireBean) {

        CommonUtils.cancelCall(deleteCall)

        loadingView.showCoverLoading()

        deleteCall = RetrofitManager.getRetrofit()
                .create(EducationActivityService::class.java)
                .deleteQuestionnaire(userModule.userInfo!!.managerId, "" + bean.id)

        deleteCall?.enqueue(object : JsonCallback<ServiceData>() {

            override fun onSuccess(serviceData: ServiceData) {
                if (isDetached) {
                    return
                }

                loadingView.hideLoading()

                // Reloading from page 0 refreshes the list from the server rather than removing
                // the row locally.
                loadPage(0)
            }

            override fun onConnectError() {
                if (isDetached) {
                    return
                }

                loadingView.hideLoading()

                showToast(this@QuestionnaireFragment2,"删除失败")
            }

            override fun onFailure(httpError: CommonException.HttpError) {
                if (isDetached) {
                    return
                }

                loadingView.hideLoading()

                showToast(this@QuestionnaireFragment2,"删除失败")
            }
        })

    }

    override fun createAdapter(): RecycleCommonAdapter<*> {
        // This relies on onViewCreated assigning adapter before it calls super.onViewCreated, or
        // the !! throws.
        return adapter!!
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Both values go out as strings: page 2 with pageSize 10 sends "10" and "2".
     */
    override fun createRequest(page: Int): Call<QuestionnaireServiceBean> {

        return RetrofitManager.getRetrofit()
                .create(EducationActivityService::class.java)
                .queryQuestionnaires(userModule.userInfo!!.managerId,
                        userModule.userInfo!!.loginName,
                        "" + pageSize.toString(),
                        "" + page.toString()
                )

    }

    override fun onShare(questionnaire: QuestionnaireServiceBean.QuestionnaireBean) {
        saveQrCodeImage(questionnaire.codeImageBase)
    }

    /**
     * Stops the refresh and load-more indicators before merging, so they end even when the
     * response is rejected.
     */
    private fun onQuestionnaireListLoaded(serviceData: QuestionnaireServiceBean) {

        loadingView.hideLoading()
        commentRecycleView.loadMoreComplete()
        commentRecycleView.refreshComplete()

        loadingView.showContent()

        // Only code "0" is treated as success.
        if (TextUtils.equals(serviceData.code, "0")) {
            //判断errorCode

            if (serviceData.pageData == null) {
                // With no pageData the list keeps its current rows.
                return
            }

            // The page number comes from the server's response, not from the page that was
            // requested.
            currentPage = serviceData.pageData!!.pageNumber

            // Page 1 replaces the list and later pages append, so a reload from page 0 must come
            // back as page 1 to clear the old rows.
            if (currentPage == 1) {
                dataList.clear()
            }

            // Load-more stops on the last page: page 3 of totalPage 3 disables it, and page 2 of 3
            // keeps it on.
            commentRecycleView.setLoadingMoreEnabled(!(currentPage == serviceData.pageData!!.totalPage))

            // dataList!! throws if the server sends pageData without a list.
            dataList.addAll(serviceData.pageData!!.dataList!!)
            adapter!!.setCommonDataList(dataList)

            if (dataList.size == 0) {
                loadingView.showMessage(serviceData.message)
            }

        } else if (dataList.size == 0) {

            // On an error code, rows already shown stay and the message appears only when the list
            // is empty.
            loadingView.showMessage(serviceData.message)
        }
    }

    //长按监听，删除问卷
    override fun onLongClick(b: View?): Boolean {

        // Only views tagged with a questionnaire open the dialog, but true is returned in every
        // case, so each long press is consumed.
        if (b?.tag is QuestionnaireServiceBean.QuestionnaireBean) {
            //提示框
            DialogUtils.showTwoButtonDialog(activity!! as Activity, "删除问卷",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        // The tag is read again when the button is pressed and still holds the
                        // same bean.
                        deleteQuestionnaire(b.tag as QuestionnaireServiceBean.QuestionnaireBean)
                    }, DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
        }

        return true
    }

    override fun onItemData(data: QuestionnaireServiceBean.QuestionnaireBean) {
        openQuestionnaireDetail(data)
    }

    private fun openQuestionnaireDetail(data: QuestionnaireServiceBean.QuestionnaireBean) {
        // The detail screen receives the bean as a Serializable under the key "QuestionnaireBean".
        Navigator.openProxyFragmentWithBundle(activity, R.id.QuestionnaireDetail, "问卷详情",
                BundleHelper().setSerializable("QuestionnaireBean", data).builder())
    }

    /**
     * The file name is the MD5 of the Base64 text, so the same QR code always maps to the same
     * file in the "image" cache directory. Any exception, such as bad Base64, lands in the catch
     * and shows the failure toast.
     */
    fun saveQrCodeImage(qrCodeImageBase: String) {
        try {
            val imageData = Base64.decode(qrCodeImageBase, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)

            val fileName = MD5Util.getMD5Code(qrCodeImageBase) + ".jpg"
            val imagePath = File(SDCardManager.getExtraCachePath("image"), fileName).absolutePath
            if (BitmapUtils.saveBitmapAsJpeg(imagePath, bitmap, true)) {
                ShareHelper().setImage(imagePath)
                        .setCallback(object : ShareHelper.ShareCallback {
                            override fun onError(code: Int, message: String) {
                                ToastUtils.showToast(this@QuestionnaireFragment2.context, "二维码获取失败!")
                            }
                        })
                        .share(context, -1)

            } else {
                // A failed save goes through the same catch as a decode error, so both show one
                // message.
                throw Exception()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(context, "二维码获取失败!")
        }

    }

    override fun setupRecycler(reverse: Boolean, divider: Boolean) {
        // The divider flag is always forced off, and createItemDecoration's 1dp spacing separates
        // the rows instead.
        super.setupRecycler(reverse, false)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // 1dp is converted to pixels for this screen's density.
        return LRecyclerSpacingDecoration(DensityUtil.dip2px(context!!, 1F))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_questionnaire
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's menu is not inflated.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_questionnaire, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter and its listeners are set before super.onViewCreated, which may call
        // createAdapter.
        adapter = QuestionnaireAdapter2(activity, null)
        adapter?.longClickListener = this
        adapter?.shareListener = this
        super.onViewCreated(view, savedInstanceState)
        // Registering here pairs with the removal in onDestroyView, so a destroyed view gets no
        // retries.
        EventDispatcher.getInstance().addReloadListener(this)
        setupRecyclerAndLoad(true, true, true)
    }

    override fun onDestroyView() {
        CommonUtils.cancelCall(deleteCall)
        adapter?.longClickListener = null
        adapter?.shareListener = null
        EventDispatcher.getInstance().removeReloadListener(this)
        super.onDestroyView()
    }

    override fun onDataLoaded(data: QuestionnaireServiceBean) {
        onQuestionnaireListLoaded(data)
    }

    override fun onRetry() {
        // The cover loading view stays until onQuestionnaireListLoaded hides it.
        loadingView.showCoverLoading()
        loadPage(0)
    }


}
