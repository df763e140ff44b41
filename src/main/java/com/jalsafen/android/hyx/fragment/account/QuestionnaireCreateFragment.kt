/*
 * Lets the user build or edit a list of questionnaire subjects and then save it to the server.
 * When a QuestionnaireServiceDetailBean argument is present, onViewCreated copies its title and
 * subjects into the shared `subjects` list, which the QuestionnaireAdapter displays; without one
 * the list starts empty. Adding a subject through the SubjectTypePopup, or tapping an existing
 * one, opens a choice or fill-in editor for result. onActivityResult then writes the returned
 * subject back by its 1-based asId or appends it, and a long press deletes a subject and renumbers
 * the rest. saveQuestionnaire sends the title and the JSON of the list, without asId, to a create
 * or an edit request.
 */
package com.jalsafen.android.hyx.fragment.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import butterknife.BindView
import com.android.library.core.adapter.RecycleCommonAdapter
import com.android.library.core.helper.BundleHelper
import com.android.library.core.helper.KeyBoardHelper
import com.android.library.core.http.CommonException
import com.android.library.core.http.JsonCallback
import com.android.library.core.http.RetrofitManager
import com.android.library.core.utils.DensityUtil
import com.android.library.core.utils.ToastUtils
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.adapter.ActionCallback
import com.jalsafen.android.hyx.adapter.QuestionnaireAdapter
import com.jalsafen.android.hyx.application.HYXBaseFragment
import com.jalsafen.android.hyx.helper.LoadingViewHelper
import com.jalsafen.android.hyx.data.EventDispatcher
import com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption
import com.jalsafen.android.hyx.entry.QuestionnaireServiceDetailBean
import com.jalsafen.android.hyx.entry.QuestionnaireServiceSubject
import com.jalsafen.android.hyx.entry.QuestionnaireSubject
import com.jalsafen.android.hyx.entry.ServiceData
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.CommonUtils
import com.jalsafen.android.hyx.utils.DialogUtils
import com.jalsafen.android.hyx.utils.Navigator
import com.jalsafen.android.hyx.widget.LRecyclerSpacingDecoration
import com.jalsafen.android.hyx.widget.LRecyclerView
import com.jalsafen.android.hyx.widget.SubjectTypePopup
import java.util.ArrayList
import retrofit2.Call

/**
 * Acts as the adapter's item click listener, its ActionCallback and the listener for the popup's
 * type choice, so all editing events are routed back into this fragment's `subjects` list.
 */
class QuestionnaireCreateFragment : HYXBaseFragment(), RecycleCommonAdapter.OnItemClickListener, ActionCallback, SubjectTypePopup.OnSubjectTypeListener {
    /**
     * Hides the keyboard for the title field, then shows the subject type popup below the
     * fragment's root view; the isShowing check keeps repeated taps from showing it again while it
     * is open.
     */
    override fun onAction() {
        KeyBoardHelper.closeKeybord(context!!, questionnaireName)
        // The popup is created only on first use and cached in popupWindow, so later calls reuse
        // the same instance.
        val popup = popupWindow ?: SubjectTypePopup(activity!!, this).apply {
            popupWindow = this
        }
        if (!popup.isShowing) {
            popup.showAsDropDown(view!!)
        }
    }

    private var popupWindow: SubjectTypePopup? = null

    override fun onSubjectTypeSelected(type: String?) {
        // A new subject's number is one past the current count: with 2 subjects the editor opens
        // with Position 3 and a title built from 3. Types "1" and "2" open the choice editor and
        // "3" the fill-in editor; any other value, including null, opens nothing. Unlike
        // onItemClick, no existing subject is put in the bundle.
        val position = subjects.size + 1
        when (type) {
            "1" -> {
                Navigator.openProxyFragmentForResult(activity,
                        R.id.QuestionnaireCreateChoice,
                        "第${position}题（单选题）",
                        BundleHelper()
                                .setSerializable("type", type)
                                .setInt("Position", position)
                                .builder(),
                        requestCode)
            }
            "2" -> {
                Navigator.openProxyFragmentForResult(activity,
                        R.id.QuestionnaireCreateChoice,
                        "第${position}题（多选题）",
                        BundleHelper()
                                .setSerializable("type", type)
                                .setInt("Position", position)
                                .builder(),
                        requestCode)
            }
            "3" -> {
                Navigator.openProxyFragmentForResult(activity,
                        R.id.QuestionnaireCreateFill,
                        "第${position}题（填空题）",
                        BundleHelper()
                                .setSerializable("type", type)
                                .setInt("Position", position)
                                .builder(),
                        requestCode)
            }
        }
    }

    /**
     * Set from the arguments in onViewCreated and stays null for a new questionnaire; save reads
     * the id of its questionnaireBean to choose between create and edit.
     */
    private var detailBean: QuestionnaireServiceDetailBean? = null

    @BindView(R.id.questionnaire_title)
    internal lateinit var questionnaireName: AppCompatEditText

    /**
     * The same list object is handed to the adapter and changed in place, and each subject's asId
     * is kept equal to its index plus one so onActivityResult can find it by asId - 1.
     */
    val subjects: MutableList<QuestionnaireSubject> = ArrayList()

    @BindView(R.id.comment_recycle_view)
    internal lateinit var lRecyclerView: LRecyclerView

    var loadingHelper: LoadingViewHelper? = null
    var subjectAdapter: QuestionnaireAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Without this the fragment's onCreateOptionsMenu is not called and the save menu is not
        // shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_questionnaire_create, null, false)
    }

    override fun onDestroyView() {
        // Cancels any pending save request when the view goes away.
        CommonUtils.cancelCall(saveCall)
        KeyBoardHelper.closeKeybord(activity!!, questionnaireName)
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_questionnaire_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is absent the nullable cast yields null, and the apply block is skipped,
        // leaving the list empty.
        detailBean = getArgumentsSerializable("QuestionnaireServiceDetailBean") as QuestionnaireServiceDetailBean?
        detailBean?.apply {
            questionnaireName.setText(questionnaireTitle ?: "")
            val list = questionnaireServiceSubjects ?: ArrayList<QuestionnaireServiceSubject>()
            list.forEachIndexed { index: Int, detail: QuestionnaireServiceSubject ->
                val subject = QuestionnaireSubject().apply {
                    // Numbering starts at 1 from the list index, so the third loaded subject gets
                    // asId 3, matching the asId - 1 lookup in onActivityResult.
                    asId = index + 1
                    asType = detail.getAsType()
                    asSubject = detail.getAsSubject()
                }

                // Fill-in subjects ("3") carry no options
                val options = ArrayList<QuestionnaireChoiceSubjectOption>()
                if (!TextUtils.equals(detail.getAsType(), "3")) {
                    // Options are copied one by one by index into a fresh list.
                    for (i in 0 until detail.getSubjectOptionCount()) {
                        options.add(detail.getSubjectOption(i))
                    }
                }
                subject.setSubjectOptionData(options)
                subjects.add(subject)
            }
        }

        loadingHelper = LoadingViewHelper(this)
        lRecyclerView.setPullRefreshEnabled(false)
        lRecyclerView.setLoadingMoreEnabled(false)
        // Passing `this` as the ActionCallback is what makes the adapter's action call onAction
        // and open the type popup.
        subjectAdapter = QuestionnaireAdapter(activity!!, subjects, this, true)
        subjectAdapter?.setOnItemClickListener(this)
        subjectAdapter?.setOnItemLongClickListener(object : RecycleCommonAdapter.OnItemLongClickListener {
            override fun onItemLongClick(view: View?, position: Int) {
                // The first listener deletes the subject; the second button uses
                // DialogDismissListener, which only closes the dialog.
                DialogUtils.showTwoButtonDialog(activity!!, "删除题目", DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                    subjects.removeAt(position)
                    var index = 0
                    // Renumbering after removal keeps asId in step with the index: deleting the
                    // second of asIds 1, 2, 3 leaves 1, 2.
                    subjects.forEach { it.asId = ++index }
                    subjectAdapter?.notifyDataSetChanged()
                }, DialogDismissListener)
            }
        })

        lRecyclerView.adapter = subjectAdapter
        lRecyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        val spacing = DensityUtil.dip2px(activity!!, 10f)
        lRecyclerView.addItemDecoration(LRecyclerSpacingDecoration(spacing))
    }

    /**
     * Opens the editor matching the tapped subject's type, passing its asId as Position and the
     * subject itself so the editor can start from its current content; unknown types open nothing.
     */
    override fun onItemClick(v: View?, position: Int) {
        val subject = subjects[position]
        when (subject.asType) {
            "1" -> {
                Navigator.openProxyFragmentForResult(activity,
                        R.id.QuestionnaireCreateChoice,
                        "第${subject.asId}题（单选题）",
                        BundleHelper()
                                .setSerializable("type", "1")
                                .setInt("Position", subject.asId)
                                .setSerializable("QuestionnaireSubject", subject)
                                .builder(),
                        requestCode)
            }
            "2" -> {
                Navigator.openProxyFragmentForResult(activity,
                        R.id.QuestionnaireCreateChoice,
                        "第${subject.asId}题（多选题）",
                        BundleHelper()
                                .setSerializable("type", "2")
                                .setInt("Position", subject.asId)
                                .setSerializable("QuestionnaireSubject", subject)
                                .builder(),
                        requestCode)
            }
            "3" -> {
                Navigator.openProxyFragmentForResult(activity,
                        R.id.QuestionnaireCreateFill,
                        "第${subject.asId}题（填空题）",
                        BundleHelper()
                                .setSerializable("type", "3")
                                .setInt("Position", subject.asId)
                                .setSerializable("QuestionnaireSubject", subject)
                                .builder(),
                        requestCode)
            }
        }
    }

    /**
     * One request code is shared by every editor launch; onActivityResult ignores results carrying
     * any other code.
     */
    private val requestCode = 100

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 保存问卷题目
        if (resultCode == Activity.RESULT_OK) {
            // The parameter shadows the field, so `this.` is needed to compare against the field's
            // value.
            if (requestCode == this.requestCode) {
                val serializable = data?.getSerializableExtra("QuestionnaireSubject")
                // The type check also rejects a null Intent or a missing extra, which are then
                // ignored.
                if (serializable is QuestionnaireSubject) {
                    val subject = serializable
                    // A positive asId replaces the subject in place, for example asId 2 replaces
                    // index 1; otherwise it is appended with the next number, so with 3 subjects
                    // it gets asId 4.
                    if (subject.asId > 0) {
                        subjects[subject.asId - 1] = subject
                    } else {
                        subject.asId = subjects.size + 1
                        subjects.add(subject)
                    }
                    subjectAdapter?.notifyDataSetChanged()
                }

            }
        }
    }

    fun saveQuestionnaire() {
        // The title is trimmed, so a title of only spaces counts as empty and the title check runs
        // before the subject JSON is considered.
        val questionnaireTitle = questionnaireName.text.toString().trim()
        // The exclusion strategy drops asId, so only the subject content is serialized.
        val questionnaireServiceSubjects = GsonBuilder().setExclusionStrategies(exclusionStrategy).create().toJson(subjects)
        if (TextUtils.isEmpty(questionnaireTitle)) {
            ToastUtils.showToast(context!!, "问卷名不能为空")
        } else if (!TextUtils.isEmpty(questionnaireServiceSubjects)) {
            val service = RetrofitManager.getRetrofit().create(EducationActivityService::class.java)
            val module = userModule
            loadingHelper?.showLoadingOverlay()
            // Cancels any earlier save still in flight before saveCall is replaced, so at most one
            // save request is pending.
            CommonUtils.cancelCall(saveCall)
            val questionnaireId = detailBean?.questionnaireBean?.id
            // An empty or null questionnaire id means a new questionnaire and uses create;
            // otherwise edit is called with that id.
            saveCall = if (TextUtils.isEmpty(questionnaireId)) {
                service.createQuestionnaire(module.userInfo.managerId, questionnaireTitle, questionnaireServiceSubjects)
            } else {
                service.editQuestionnaire(module.userInfo.managerId, questionnaireTitle, questionnaireServiceSubjects, questionnaireId)
            }
            saveCall?.enqueue(object : JsonCallback<ServiceData>() {
                fun handleData(data: ServiceData?) {
                    // Each callback returns early once the fragment is detached, before touching
                    // the overlay or the activity.
                    if (isDetached) return
                    loadingHelper?.hideOverlay()
                    // A code of "0" counts as success: the server message is shown, a reload is
                    // announced through EventDispatcher and the host activity is finished; any
                    // other code shows the message and keeps the user on the screen.
                    if (TextUtils.equals(data!!.code, "0")) {
                        ToastUtils.showToast(activity, data.message)
                        EventDispatcher.getInstance().notifyReload()
                        activity!!.finish()
                    } else {
                        ToastUtils.showToast(activity, data.message)
                    }
                }

                // A connection failure hides the overlay and shows the no-network string instead
                // of a server message.
                override fun onConnectError() {
                    if (isDetached) return
                    loadingHelper?.hideOverlay()
                    ToastUtils.showToast(activity, getString(R.string.no_network_available))
                }

                override fun onFailure(httpError: CommonException.HttpError) {
                    if (isDetached) return
                    loadingHelper?.hideOverlay()
                    ToastUtils.showToast(activity, httpError.errorMessage)
                }

                // All successful responses are handled in handleData.
                override fun onSuccess(model: ServiceData?) {
                    handleData(model)
                }
            })
        } else {
            ToastUtils.showToast(context!!, "问卷题目不能为空")
        }
    }

    private var saveCall: Call<ServiceData>? = null

    companion object {
        /**
         * A single shared listener for the dialog's second button that only closes the dialog.
         */
        private object DialogDismissListener : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                di?.dismiss()
            }
        }

        /**
         * The bundle may carry a QuestionnaireServiceDetailBean under the key
         * "QuestionnaireServiceDetailBean" to open an existing questionnaire for editing; a null
         * bundle starts a new one.
         */
        fun createFragment(bundle: Bundle?): QuestionnaireCreateFragment {
            val fragment = QuestionnaireCreateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Keeps the local asId out of the JSON sent to the server
    private class QuestionnaireExclusionStrategy : ExclusionStrategy {
        /**
         * No whole class is excluded; only fields are filtered.
         */
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        /**
         * Matching is by field name alone, so a field named asId in any serialized class is left
         * out.
         */
        override fun shouldSkipField(attr: FieldAttributes): Boolean {
            val name = attr.name
            return TextUtils.equals(name, "asId")
        }
    }

    /**
     * One strategy instance is reused by every save.
     */
    private val exclusionStrategy = QuestionnaireExclusionStrategy()
}
