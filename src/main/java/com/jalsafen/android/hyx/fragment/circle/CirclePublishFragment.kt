/*
 * Holds the text-and-image form for publishing a circle post. onViewCreated either reuses the
 * child attachment fragment already in attach_layout or adds a new one there. Callers then read
 * the trimmed text through content, the edit view through editText and the attachment list through
 * attachments. All three need the view to exist, and attachments also needs the child fragment.
 */
package com.jalsafen.android.hyx.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.library.core.bean.AttachBean
import com.jalsafen.android.hyx.AppIds
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.application.HYXBaseFragment
import com.jalsafen.android.hyx.fragment.AttachCommonFragment
import com.jalsafen.android.hyx.widget.CustomEditText

//圈子 发布 图文页面
class CirclePublishFragment : HYXBaseFragment() {

    private var attachFragment: AttachCommonFragment? = null

    val content: String
        get() {
            // content and editText look up the same view id on each call, and view!! throws if
            // either is read before onCreateView or after the view is destroyed.
            val editExt = view!!.findViewById<View>(AppIds.DialogIds.fragment_edittext) as CustomEditText
            return editExt.text.toString().trim()
        }

    val attachments: List<AttachBean>
        get() = attachFragment?.attachList!!

    val editText: TextView
        get() = view!!.findViewById<View>(AppIds.DialogIds.fragment_edittext) as CustomEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the layout root's layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_circle_publish, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An attach fragment is added only when the container holds none yet. commit() runs later, so it
        // is not attached yet when this returns.
        attachFragment = childFragmentManager.findFragmentById(R.id.attach_layout) as? AttachCommonFragment
        if (attachFragment == null) {
            attachFragment = AttachCommonFragment.newInstance(null)
            childFragmentManager.beginTransaction().add(R.id.attach_layout, attachFragment!!).commit()
        }
    }

    companion object {
    }
}
