/*
 * Shows a list of score records for one school year and term, with the summed score above it,
 * filtered by two spinners. onViewCreated derives the default year and term from today's date,
 * starts the first load through the base class, builds the term spinner, then fetches the year
 * dictionary; the year spinner is built only once that reply arrives. Either spinner writes
 * actYear or actPeriod and reloads from page 0, and createRequest reads those two fields for every
 * request. onDataLoaded replaces the list and recomputes the total, and every network callback
 * checks isAdded before it touches the UI.
 */
package com.jalsafen.android.hyx.fragment.account

import android.os.Bundle
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.OnClick
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.helper.BundleHelper
import com.android.library.core.http.CommonException
import com.android.library.core.http.JsonCallback
import com.android.library.core.http.RetrofitManager
import com.android.library.core.utils.DensityUtil
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.adapter.IntegralAdapter
import com.jalsafen.android.hyx.data.DictionaryCache
import com.jalsafen.android.hyx.entry.DictionaryServiceBean
import com.jalsafen.android.hyx.entry.IntegralListServiceBean
import com.jalsafen.android.hyx.entry.IntegralServiceBean
import com.jalsafen.android.hyx.fragment.LRecyclerViewFragment
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.Navigator
import com.jalsafen.android.hyx.widget.IntegralRuleDialog
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration
import retrofit2.Call
import java.util.Calendar

class IntegralFragment : LRecyclerViewFragment<IntegralServiceBean.IntegralBean, IntegralServiceBean>() {

    @BindView(R.id.condition_1) lateinit var condition1: AppCompatSpinner
    @BindView(R.id.condition_2) lateinit var condition2: AppCompatSpinner
    @BindView(R.id.tv_score) lateinit var tvScore: TextView

    private var integralAdapter: IntegralAdapter? = null
    /**
     * Year entries in spinner order; spinner position p maps to actYearList[p - 1] because
     * position 0 is the added "全部" entry.
     */
    private var actYearList: List<DictionaryServiceBean.DictionaryActYearBean> = ArrayList()
    /**
     * actYear and actPeriod are the query filters read by createRequest, and an empty string means
     * no filter; onViewCreated overwrites these starting values before the first load.
     */
    private var actYear = "2019"
    /**
     * Holds the year computed at start, so the year spinner, built later, can preselect the entry
     * whose display name equals it.
     */
    private var defaultYear = "2019"
    private var actPeriod = "2"

    private var cache: HashMap<*, *>? = null

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_integral
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return LRecyclerSpacingDecoration(DensityUtil.dip2px(context!!, 10f))
    }

    /**
     * Empties the map if one exists; it runs whenever the view is destroyed.
     */
    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    @OnClick(R.id.tv_integral_tip)
    fun onIntegralTipClick() {
        val service = RetrofitManager.getRetrofit().create<EducationActivityService>(EducationActivityService::class.java)
        // Fetches the rule list with an empty second argument; a null bean shows neither a dialog
        // nor a message.
        service.getBaseIntegralRuleList(userModule.userInfo.managerId, "").enqueue(object : JsonCallback<IntegralListServiceBean>() {
            override fun onSuccess(bean: IntegralListServiceBean?) {
                // The reply can arrive after the fragment is detached, when activity!! below would
                // throw.
                if (!isAdded) {
                    return
                }

                if (bean != null) {
                    val dialog = IntegralRuleDialog(activity!!, bean.content, 0)
                    dialog.show()
                }
            }

            override fun onFailure(e: CommonException.HttpError?) {
                if (!isAdded) {
                    return
                }
                ToastUtils.showToast(activity, e?.errorMessage)
            }

            override fun onConnectError() {
                if (!isAdded) {
                    return
                }
                Toast.makeText(activity, getString(R.string.no_network_available), Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // createAdapter returns integralAdapter!!, so integralAdapter is built before the base class setup runs,
        // in case that setup asks for the adapter.
        integralAdapter = IntegralAdapter(activity!!, null)
        super.onViewCreated(view, savedInstanceState)
        showDialog = true
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        val month = calendar.get(Calendar.MONTH) + 1
        // Before August the school year began last year and is in its second term
        if (month < 8) {
            actPeriod = "2"
            actYear = (calendar.get(Calendar.YEAR) - 1).toString()
        } else {
            actPeriod = "1"
            actYear = calendar.get(Calendar.YEAR).toString()
        }
        // Kept apart from actYear because actYear can change before the year spinner exists.
        defaultYear = actYear
        // The filters must be set before this call, because the first request built by
        // createRequest reads them.
        setupRecyclerAndLoad(true, false, true)
        // Preselects the computed term; the spinner's first selection callback then matches
        // actPeriod and does not reload.
        setupPeriodSpinner()
        requestDictionary()
    }

    /**
     * If no display name equals defaultYear, the spinner stays on position 0, whose callback sets
     * actYear to "" and reloads all years. If a name does match but its typeId differs from that
     * text, the callback also reloads, using the typeId.
     */
    private fun setupYearSpinner() {
        val years = ArrayList<String>()
        years.add("全部")

        for (bean in actYearList) {
            years.add(bean.typeName)
        }

        val objects = years.toTypedArray()
        val dictionariesAdapter = ArrayAdapter(context!!, R.layout.spinner_item, objects)
        dictionariesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        condition1.setAdapter(dictionariesAdapter)
        condition1.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val data: String
                if (position == 0) {
                    data = ""
                } else {
                    data = actYearList[position - 1].typeId
                }
                // Reloading only on a change stops the spinner's first selection callback from
                // repeating the load already started in onViewCreated.
                if (!TextUtils.equals(actYear, data)) {
                    actYear = data
                    loadingView.showCoverLoading()
                    // Page 0 restarts the list, so the new filter replaces the old rows instead of
                    // adding to them.
                    loadPage(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })


        // Matches on the displayed typeName, not typeId, which is the value the filter actually
        // uses.
        var selectIndex = years.indexOfFirst { TextUtils.equals(it, defaultYear) }
        if (selectIndex >= 0) {
            condition1.setSelection(selectIndex)
        }
    }


    private fun setupPeriodSpinner() {
        // Positions 0, 1 and 2 map to the filter values "", "1" and "2".
        val dictionariesArray = arrayOf("全部", "上学期", "下学期")
        val dictionariesAdapter = ArrayAdapter(context!!, R.layout.spinner_item, dictionariesArray)
        dictionariesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        condition2.setAdapter(dictionariesAdapter)
        condition2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val data: String
                when (position) {
                    1 -> data = "1"
                    2 -> data = "2"
                    else -> data = ""
                }
                if (!TextUtils.equals(actPeriod, data)) {
                    actPeriod = data
                    loadingView.showCoverLoading()
                    loadPage(0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })

        // Any actPeriod other than "1", including "", selects "下学期", so the index is always 1 or
        // 2.
        var selectIndex = dictionariesArray.indexOfFirst { TextUtils.equals(it, if (TextUtils.equals(actPeriod, "1")) "上学期" else "下学期") }
        if (selectIndex >= 0) {
            condition2.setSelection(selectIndex)
        }
    }

    private fun requestDictionary() {
       DictionaryCache.loadDictionary(object : JsonCallback<DictionaryServiceBean>() {
           override fun onSuccess(serviceData: DictionaryServiceBean) {
               // The reply can arrive after the fragment is removed or its view destroyed, when
               // activity is null and the spinner setup would fail on context!!.
               if (!isAdded || view == null) {
                   return
               }

               // Code "0" marks success; the year list must be stored before setupYearSpinner
               // reads it.
               if (TextUtils.equals(serviceData.code, "0")) {
                   actYearList = serviceData.dictionaryBean.dictionaryYearList
                   setupYearSpinner()
               } else {
                   Toast.makeText(activity, serviceData.message, Toast.LENGTH_SHORT).show()
               }
           }

           override fun onFailure(e: CommonException.HttpError) {
               if (!isAdded) {
                   return
               }
               Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show()
           }

           override fun onConnectError() {
               if (!isAdded) {
                   return
               }
               Toast.makeText(activity, getString(R.string.no_network_available), Toast.LENGTH_SHORT).show()
           }
       })
    }

    override fun createRequest(page: Int): Call<IntegralServiceBean> {
        // The page argument is not used, so every page sends the same query with the current
        // filters; thId becomes a string through the "" + concatenation.
        return RetrofitManager.getRetrofit().create(EducationActivityService::class.java).getBusiIntegralRecCount(userModule.userInfo.managerId, actYear, actPeriod, "" + userModule.userInfo.teacherDetail.thId)
    }

    override fun createAdapter(): RecycleCommonAdapter<*> {
        return integralAdapter!!
    }

    override fun onItemData(itemData: IntegralServiceBean.IntegralBean) {
        // Passes the current year and term along with the item, so the detail screen shows the
        // same filter that produced the row.
        Navigator.openProxyFragmentWithBundle(activity, R.id.IntegralDetail, "积分详情",
                BundleHelper().setSerializable("IntegralBean", itemData).setString("ActYear",actYear).setString("ActPeriod",actPeriod).builder())
    }

    override fun onDataLoaded(serviceData: IntegralServiceBean) {
        // Both the refresh and load-more indicators are closed, because a load can start from
        // either one.
        loadingView.hideLoading()
        commentRecycleView.loadMoreComplete()
        commentRecycleView.refreshComplete()
        loadingView.showContent()

        if (TextUtils.equals(serviceData.code, "0")) {
            val list = serviceData.integralList
            if (list != null) {

                // Replaces the whole list rather than adding to it; if the list is null, the
                // earlier rows stay and are summed again below.
                dataList = list

                adapter.setCommonDataList(dataList)

                if (dataList.size == 0) {
                    loadingView.showMessage(serviceData.message)
                }
            }
            // Adds each row's score after toInt; for example, rows scoring 3 and 5 show 8, and an
            // empty list shows 0.
            val integral = dataList.fold(0){s,n->s+n.score.toInt()}

            tvScore.text = integral.toString()
        } else {
            // On an error code, old rows stay visible and the message appears only when there are
            // none, but the total is still reset to "0".
            if (dataList.size == 0) {
                loadingView.showMessage(serviceData.message)
            }

            tvScore.text = "0"

        }

    }

    companion object {

        /**
         * Builds the fragment with the given arguments bundle attached.
         */
        fun newInstance(args: Bundle): IntegralFragment {
            val fragment = IntegralFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
