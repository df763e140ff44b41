/*
 * Edits one choice-type questionnaire question, made of a title and a variable list of option
 * rows, and hands the result back to the calling activity. onViewCreated reads type, position and
 * any existing QuestionnaireSubject from the fragment arguments, then takes that question's option
 * list or seeds four blank options. renderOptions rebuilds one bound row per option. Each add or
 * delete first calls saveOptionTexts so typed text reaches the model before the rows are rebuilt
 * from it. submit validates the title and options, builds a new QuestionnaireSubject that keeps
 * the old id, sets it as RESULT_OK data under the key QuestionnaireSubject and finishes the
 * activity.
 */
package com.jalsafen.android.hyx.fragment.account

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.OnClick
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.application.HYXBaseFragment
import com.jalsafen.android.hyx.databinding.ChoiceSubjectEditBinding
import com.jalsafen.android.hyx.entry.QuestionnaireChoiceSubjectOption
import com.jalsafen.android.hyx.entry.QuestionnaireSubject
import com.jalsafen.android.hyx.utils.showToast
import com.jalsafen.android.hyx.widget.CustomImageView

class QuestionnaireCreateChoiceFragment : HYXBaseFragment() {

    @BindView(R.id.questionnaire_title)
    lateinit var questionnaireSubjectEdit: AppCompatEditText
    @BindView(R.id.subject_option_layout)
    lateinit var subjectOptionLayout: LinearLayout

    private var type: String? = null
    private var position: Int? = null
    private var subject: QuestionnaireSubject? = null

    /**
     * Model behind the option rows: after each renderOptions call, child i of subjectOptionLayout
     * shows options[i], which saveOptionTexts relies on when it reads texts back by index.
     */
    private var options: MutableList<QuestionnaireChoiceSubjectOption> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_questionnaire_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_questionnaire_create_choice, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = getArgumentsString("type", "1")
        position = getArgumentsInt("Position", 1)
        subject = getArgumentsSerializable("QuestionnaireSubject") as QuestionnaireSubject?
        questionnaireSubjectEdit.setText(subject?.asSubject ?: "")

        // An existing question keeps its own options, or an empty list if it has none, so it can
        // open with zero rows; only a new question gets four blank options.
        if (subject != null) {
            options = subject?.subjectOptionList ?: ArrayList()
        } else {
            (0 until 4).mapTo(options) { QuestionnaireChoiceSubjectOption("", "") }
        }

        renderOptions()
    }

    fun getOptions() = options

    private fun renderOptions() {
        // Rows are rebuilt from scratch, so text typed but not yet copied into options by
        // saveOptionTexts is lost here.
        subjectOptionLayout.removeAllViews()
        val length = options.size
        (0 until length).forEach {
            val rootView = layoutInflater.inflate(R.layout.item_questionnaire_create_choice_option, subjectOptionLayout, false)
            val deleteBtn: CustomImageView = rootView.findViewById<CustomImageView>(R.id.subject_option_delete)!!
            // The tag is the row index at render time and stays correct because every deletion
            // re-renders and re-tags all rows; for example, deleting index 1 of 4 options leaves 3
            // rows tagged 0 to 2.
            deleteBtn.tag = it
            deleteBtn.setOnClickListener {
                // Texts are saved while rows and options still line up by index, before removeAt
                // shifts them, so edits in the other rows survive the re-render.
                saveOptionTexts()
                val position = it.tag as Int
                options.removeAt(position)
                renderOptions()
            }
            subjectOptionLayout.addView(rootView)
            // The row layout is bound to options[it] and its index, so each row displays its own
            // option.
            val birding = DataBindingUtil.bind<ChoiceSubjectEditBinding>(rootView)
            birding?.setSubjectOption(options[it])
            birding?.setPosition(it)
            birding?.executePendingBindings()
        }
    }

    // Copies the typed option texts back into the option list before it is re-rendered or saved.
    private fun saveOptionTexts() {
        (0 until options.size).forEach {
            val editText: AppCompatEditText = subjectOptionLayout.getChildAt(it).findViewById<AppCompatEditText>(R.id.subject_option)!!
            val option = options[it]
            option.optionContent = editText.text.toString().trim()
        }
    }

    @OnClick(R.id.subject_option_add)
    fun addOption() {
        saveOptionTexts()
        options.add(QuestionnaireChoiceSubjectOption("", ""))
        renderOptions()
    }

    fun submit() {
        val title = questionnaireSubjectEdit.text.toString().trim()
        if (TextUtils.isEmpty(title)) {
            showToast("\u9898\u76ee\u4e0d\u80fd\u4e3a\u7a7a")
            return
        }

        // Texts are pulled from the rows before validating, so the checks see what is on screen.
        saveOptionTexts()

        if (options.size == 0) {
            showToast("\u4e0d\u80fd\u6ca1\u6709\u9009\u9879")
            return
        }

        // The return inside forEach leaves submit itself, so the first blank option stops the save
        // after a single toast.
        options.indices.forEach {
            if (TextUtils.isEmpty(options[it].optionContent)) {
                showToast("\u9009\u9879\u4e0d\u80fd\u4e3a\u7a7a")
                return
            }
        }

        val result = QuestionnaireSubject()
        if (subject != null) {
            // The id comes from the edited question; a new question keeps QuestionnaireSubject's
            // default id.
            result.asId = subject!!.asId
        }
        result.asType = type ?: "3"
        result.asSubject = title
        result.setSubjectOptionData(options)

        val intent = Intent()
        intent.putExtra("QuestionnaireSubject", result)
        activity?.setResult(RESULT_OK, intent)
        activity?.finish()
    }

    companion object Factory {
        /**
         * args should carry the keys read in onViewCreated: type, Position and
         * QuestionnaireSubject.
         */
        fun newInstance(args: Bundle?): QuestionnaireCreateChoiceFragment {
            val fragment = QuestionnaireCreateChoiceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
