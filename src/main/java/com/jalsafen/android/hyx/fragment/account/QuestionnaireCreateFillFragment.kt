/*
 * Edits a fill-in question, which has only a title, and returns it to the calling activity.
 * onViewCreated reads type, position and any existing QuestionnaireSubject from the fragment
 * arguments and prefills the title field from it. submit rejects an empty trimmed title with a
 * toast; otherwise it builds a new QuestionnaireSubject from the type, the title and the old id,
 * sets it as RESULT_OK data under the key QuestionnaireSubject and finishes the activity.
 */
package com.jalsafen.android.hyx.fragment.account

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import butterknife.BindView
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.application.HYXBaseFragment
import com.jalsafen.android.hyx.entry.QuestionnaireSubject
import com.jalsafen.android.hyx.utils.showToast

class QuestionnaireCreateFillFragment : HYXBaseFragment() {

    @BindView(R.id.questionnaire_fill_title)
    lateinit var questionnaireFillTitle: AppCompatEditText
    private var type: String? = null
    private var position: Int? = null
    private var subject: QuestionnaireSubject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens; setHasOptionsMenu is needed for
        // onCreateOptionsMenu to add the save menu.
        activity?.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_questionnaire_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_questionnaire_create_fill, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to "3", the same value submit falls back to when type is null.
        type = getArgumentsString("type", "3")
        position = getArgumentsInt("Position", 1)
        subject = getArgumentsSerializable("QuestionnaireSubject") as QuestionnaireSubject?
        questionnaireFillTitle.setText(subject?.asSubject ?: "")
    }

    fun submit() {
        // Trimming means a title of only spaces counts as empty and is rejected.
        val title = questionnaireFillTitle.text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            showToast("\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        val subjectResult = QuestionnaireSubject()
        subjectResult.asType = type ?: "3"
        subjectResult.asSubject = title
        // Only an edited question carries its id over; a new question keeps QuestionnaireSubject's
        // default id.
        if (subject != null) {
            subjectResult.asId = subject!!.asId
        }

        val intent = Intent()
        intent.putExtra("QuestionnaireSubject", subjectResult)
        activity?.setResult(RESULT_OK, intent)
        activity?.finish()
    }

    companion object Factory {
        fun newInstance(args: Bundle?): QuestionnaireCreateFillFragment {
            val fragment = QuestionnaireCreateFillFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
