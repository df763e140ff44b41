/*
 * A centered, non-cancelable input dialog that sends the code typed by the user as a Retrofit
 * request and reports the result with toasts. onCreate inflates the layout, wires the buttons and
 * sizes the window. The OK button runs submitCode, which enqueues a new call stored in the call
 * property. The cancel button cancels that stored call before dismissing. Each response callback
 * returns early once the dialog is no longer showing, so a late reply after dismissal shows
 * nothing.
 */
package com.jalsafen.android.hyx.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.android.library.core.http.CommonException
import com.android.library.core.http.JsonCallback
import com.android.library.core.http.RetrofitManager
import com.android.library.core.utils.ToastUtils
import com.jalsafen.android.hyx.R
import com.jalsafen.android.hyx.application.HYXApplication
import com.jalsafen.android.hyx.data.EventDispatcher
import com.jalsafen.android.hyx.entry.ServiceData
import com.jalsafen.android.hyx.service.EducationActivityService
import com.jalsafen.android.hyx.utils.CommonUtils
import retrofit2.Call

class InvitationCodeDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : AlertDialog(context, themeResId) {

    private var cancelButton: TextView? = null
    private var okButton: TextView? = null
    private var inputEditText: AppCompatEditText? = null
    /**
     * Holds the latest request so that both a resubmit and the cancel button can reach it; it is
     * readable from outside but only this class assigns it.
     */
    var call: Call<ServiceData>? = null
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_input)
        cancelButton = findViewById(R.id.dialog_cancel)
        okButton = findViewById(R.id.dialog_ok)
        inputEditText = findViewById(R.id.dialog_input)


        // Bring up the soft keyboard once the input gets focus
        inputEditText?.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }


        okButton?.setOnClickListener { submitCode() }
        cancelButton?.setOnClickListener {
            call?.cancel()
            dismiss()
        }


        // Back presses and outside touches cannot close the dialog, so the user leaves through the
        // cancel button, which also cancels the pending request.
        setCancelable(false)
        configureWindow()
    }


    private fun configureWindow() {
        val window = window!!
        val params = window.attributes
        // Despite its name, this value is the screen width in pixels; for example, a 1080 px wide
        // screen gives a dialog 918 px wide.
        val density = context.resources.displayMetrics.widthPixels
        params.width = (density * 0.85).toInt()
        window.attributes = params
        window.setGravity(Gravity.CENTER)
    }


    private fun submitCode() {
        // Trimming makes whitespace-only input count as empty, which triggers the prompt toast
        // below.
        val newContent = inputEditText?.text.toString().trim()
        if (TextUtils.isEmpty(newContent)) {
            ToastUtils.showToast(context, "请输入签到码")
            return
        }


        // The previous call is handed to cancelCall before being replaced, so repeated taps on OK
        // leave only the newest request in the property.
        CommonUtils.cancelCall(call)
        val app: HYXApplication = HYXApplication.getInstance2()
        val managerId = app.userModule.userInfo.managerId
        call = RetrofitManager.getRetrofit().create<EducationActivityService>(EducationActivityService::class.java)
                .addByInvitationCode(managerId, newContent)
        call?.enqueue(object : JsonCallback< ServiceData>() {
            override fun onSuccess(data: ServiceData) {
                if (!isShowing) {
                    return
                }
                // A code of "0" is treated as success; any other code shows the message returned
                // by the server instead.
                if (TextUtils.equals(data.code, "0")) {


                    dismiss()
                    EventDispatcher.getInstance().notifyLikeChanged("", true)
                    ToastUtils.showToast(context, "签到成功")
                } else {
                    ToastUtils.showToast(context, data.message)
                }
            }

            override fun onFailure(error: CommonException.HttpError) {
                if (!isShowing) {
                    return
                }
                ToastUtils.showToast(context, error.errorMessage)
            }

            override fun onConnectError() {
                if (!isShowing) {
                    return
                }
                ToastUtils.showToast(context, context.resources.getString(R.string.no_network_available))
            }
        })
    }
}
