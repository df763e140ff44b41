/*
 * Shows a text box for posting either a reply under a circle item or a comment on an
 * education-activity comment, picking the mode from the "PageId" argument. onViewCreated reads the
 * needed beans from the arguments, sets the hint and button text, and wires the send button to
 * sendReply or sendActiveComment. Each of those builds a Retrofit call through
 * EducationActivityService, keeps it in a field and enqueues it. Every callback returns early once
 * the fragment is detached, and otherwise shows a toast. On success it also tells EventDispatcher
 * about the change and finishes the host activity.
 */
package com.jalsafen.android.hyx.fragment.circle

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.android.library.core.http.CommonException
import com.android.library.core.http.JsonCallback
import com.android.library.core.http.RetrofitManager
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.AppIds
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.application.HYXBaseFragment
import com.jalsafen.android.hyx.helper.LoadingViewHelper
import com.jalsafen.android.hyx.data.EventDispatcher
import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean.ActiveCommentBean
import com.jalsafen.android.hyx.entry.ActiveCommentOperationServiceBean
import com.jalsafen.android.hyx.entry.CircleDetailServiceBean.CircleReplayBean
import com.jalsafen.android.hyx.entry.CircleServiceBean.CircleBean
import com.jalsafen.android.hyx.entry.EducationActivityServiceBean.EducationActivityBean
import com.jalsafen.android.hyx.entry.ServiceData
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.CommonUtils
import com.jalsafen.android.hyx.widget.CustomEditText
import retrofit2.Call

class CircleReplyFragment : HYXBaseFragment() {

    /**
     * Kept so a new send can cancel the previous request and onDestroyView can cancel whichever
     * request is still pending.
     */
    private var activeCommentCall: Call<ActiveCommentOperationServiceBean>? = null
    private var replyCall: Call<ServiceData>? = null
    /**
     * Created only in circle-detail mode, so in comment mode it stays null and the safe calls on
     * it do nothing.
     */
    private var loadingDialog: LoadingViewHelper? = null
    /**
     * Stays -1 when the argument is missing; then neither branch below matches and the send button
     * gets no listener.
     */
    private var pageId = -1
    /**
     * Set only in circle-detail mode; the success handler of sendReply dereferences its fields
     * with !!.
     */
    private var circleBean: CircleBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the view is returned unattached for the fragment to add.
        return inflater.inflate(R.layout.fragment_circle_replay, null)
    }

    override fun onDestroyView() {
        // Both calls are cancelled because either mode may still have one in flight when the view
        // goes away.
        CommonUtils.cancelCall(activeCommentCall)
        CommonUtils.cancelCall(replyCall)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the outer container closes the whole host activity and drops any typed text.
        view.findViewById<FrameLayout>(AppIds.DialogIds.main_content)!!.setOnClickListener {
            activity?.finish()
        }
        pageId = getArgumentsInt("PageId", -1)
        if (pageId == R.id.CircleDetailListPage) {
            var replayBean: CircleReplayBean? = null
            view.findViewById<TextView>(AppIds.DialogIds.replay_button)!!.text = "回复"
            // The non-null cast fails if the "CircleBean" argument is absent, so callers must
            // always supply it in this mode.
            circleBean = getArgumentsSerializable("CircleBean") as CircleBean
            // The !! makes a null arguments bundle throw here; a reply target is optional.
            if (arguments?.containsKey("CircleReplayBean")!!) {
                replayBean = getArgumentsSerializable("CircleReplayBean") as CircleReplayBean
            }
            // With a reply target the hint names that comment's author; otherwise it names the
            // circle item's comCreateOper.
            if (replayBean != null) {
                view.findViewById<CustomEditText>(AppIds.DialogIds.replay_edittext)!!.hint =
                    "回复 " + replayBean.commentTeacherName
            } else {
                view.findViewById<CustomEditText>(AppIds.DialogIds.replay_edittext)!!.hint =
                    "回复 " + circleBean?.comCreateOper
            }
            loadingDialog = LoadingViewHelper(this)
            view.findViewById<TextView>(AppIds.DialogIds.replay_button)!!
                .setOnClickListener {
                    val replyEditView =
                        view.findViewById<CustomEditText>(AppIds.DialogIds.replay_edittext)!!
                    val replyContent =
                        replyEditView.text.toString().trim()
                    if (TextUtils.isEmpty(replyContent)) {
                        ToastUtils.showToast(activity, "请输入回复信息")
                        return@setOnClickListener
                    }
                    // A reply goes to the target comment's commentId; a top-level comment goes to
                    // the circle item's comId.
                    val commentId =
                        if (replayBean != null) replayBean?.commentId else circleBean?.comId
                    sendReply(commentId, replayBean, replyContent)
                }
        } else if (pageId == R.id.CommentDetail) {
            // Comment mode needs both beans in the arguments; either cast fails if its key is
            // missing.
            val activeCommentBean =
                getArgumentsSerializable("ActiveCommentBean") as ActiveCommentBean
            val educationActivityBean =
                getArgumentsSerializable("EducationActivityBean") as EducationActivityBean
            view.findViewById<CustomEditText>(AppIds.DialogIds.replay_edittext)!!.hint =
                " 输入评论信息 "
            view.findViewById<TextView>(AppIds.DialogIds.replay_button)!!.text = "发送"
            view.findViewById<TextView>(AppIds.DialogIds.replay_button)!!
                .setOnClickListener {
                    val replyEditView =
                        view.findViewById<CustomEditText>(AppIds.DialogIds.replay_edittext)!!
                    val replyContent =
                        replyEditView.text.toString().trim()
                    // Content is trimmed first, so input made only of spaces also triggers this
                    // toast.
                    if (TextUtils.isEmpty(replyContent)) {
                        ToastUtils.showToast(activity, "请输入评论信息")
                        return@setOnClickListener
                    }
                    sendActiveComment(activeCommentBean, educationActivityBean, replyContent)
                }
        }
    }

    private fun sendActiveComment(
        commentBean: ActiveCommentBean,
        activityBean: EducationActivityBean,
        commentContent: String
    ) {
        // Cancelling the earlier call first means a second tap replaces the request, and only the
        // latest one delivers callbacks.
        CommonUtils.cancelCall(activeCommentCall)
        val userModuleServiceData = userModule
        val educationActivityService =
            RetrofitManager.getRetrofit().create(
                EducationActivityService::class.java
            )
        // Unlike sendReply, this four-argument overload also passes the activity id between the
        // manager id and the comment id.
        activeCommentCall = educationActivityService.addCommentComment(
            userModuleServiceData.userInfo.managerId,
            activityBean.actId,
            commentBean.commentId,
            commentContent
        )
        activeCommentCall?.enqueue(object : JsonCallback<ActiveCommentOperationServiceBean>() {
            override fun onSuccess(serviceData: ActiveCommentOperationServiceBean) {
                // Callbacks can arrive after the fragment is detached; returning avoids touching
                // activity and resources then.
                if (isDetached) {
                    return
                }
                // Only code "0" counts as success; any other code just shows the server message
                // and keeps the screen open.
                if (serviceData.code == "0") {
                    ToastUtils.showToast(activity, serviceData.message ?: "")
                    // The passed bean is changed in place (for example evaluates 3 becomes 4), and
                    // that same object is dispatched, so listeners see the new count.
                    commentBean.evaluates = commentBean.evaluates + 1
                    EventDispatcher.getInstance()
                        .notifyCommentLiked(activityBean.actId, commentBean)
                    activity?.finish()
                } else {
                    ToastUtils.showToast(activity, serviceData.message ?: "")
                }
            }

            override fun onConnectError() {
                if (isDetached) {
                    return
                }
                ToastUtils.showToast(activity, resources.getString(R.string.no_network_available))
            }

            override fun onFailure(httpError: CommonException.HttpError) {
                if (isDetached) {
                    return
                }
                ToastUtils.showToast(activity, httpError.errorMessage)
            }
        })
    }

    // Without a reply target the text is posted as a new comment on the circle item,
    // otherwise as a reply to the given comment.
    private fun sendReply(
        commentId: String?, replayBean: CircleReplayBean?,
        commentCont: String
    ) {
        CommonUtils.cancelCall(replyCall)
        // Shown before the request; every callback hides it again unless the fragment has been
        // detached by then.
        loadingDialog?.showLoadingOverlay()
        val userModuleServiceData = userModule
        val educationActivityService =
            RetrofitManager.getRetrofit().create(
                EducationActivityService::class.java
            )
        // A three-argument addComment targets the circle item; the three-argument
        // addCommentComment targets an existing comment.
        replyCall = if (replayBean == null) {
            educationActivityService.addComment(
                userModuleServiceData.userInfo.managerId,
                commentId,
                commentCont
            )
        } else {
            educationActivityService.addCommentComment(
                userModuleServiceData.userInfo.managerId,
                commentId,
                commentCont
            )
        }
        replyCall?.enqueue(object : JsonCallback<ServiceData>() {
            override fun onSuccess(serviceData: ServiceData) {
                if (isDetached) {
                    return
                }
                loadingDialog?.hideOverlay()
                if (serviceData.code == "0") {
                    // A reply to a comment sends that comment's id with the item's unchanged
                    // evaluates count. A top-level comment sends "" and evaluates plus one, so 5
                    // becomes 6, while circleBean itself is left unchanged.
                    if (replayBean != null) {
                        // Each !! throws if that field of circleBean is null, so the item must
                        // carry both classify values, comId and evaluates.
                        EventDispatcher.getInstance().notifyItemChanged(
                            circleBean?.comClassifyBig!!,
                            circleBean?.comClassifySmall!!, circleBean?.comId!!,
                            replayBean.commentId, circleBean?.evaluates!!
                        )
                    } else {
                        EventDispatcher.getInstance().notifyItemChanged(
                            circleBean?.comClassifyBig!!,
                            circleBean?.comClassifySmall!!, circleBean?.comId!!,
                            "", circleBean?.evaluates!! + 1
                        )
                    }
                    // Finishing the activity closes the input screen only after the event is sent.
                    activity?.finish()
                } else {
                    // The overlay was already hidden above, so the user can edit and send again.
                    ToastUtils.showToast(activity, serviceData.message ?: "")
                }
            }

            override fun onConnectError() {
                if (isDetached) {
                    return
                }
                loadingDialog?.hideOverlay()
                ToastUtils.showToast(activity, resources.getString(R.string.no_network_available))
            }

            override fun onFailure(httpError: CommonException.HttpError) {
                if (isDetached) {
                    return
                }
                loadingDialog?.hideOverlay()
                ToastUtils.showToast(activity, httpError.errorMessage)
            }
        })
    }

    companion object FragmentFactory {
        /**
         * The bundle must hold "PageId" and the bean keys that mode reads, or the view gets no
         * listener or fails on a cast.
         */
        fun newInstance(arguments: Bundle?): CircleReplyFragment {
            val fragment = CircleReplyFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
