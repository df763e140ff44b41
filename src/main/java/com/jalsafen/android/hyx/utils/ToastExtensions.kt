@file:JvmName("ToastExtensions")

package com.jalsafen.android.hyx.utils

import android.support.v4.app.Fragment
import android.widget.Toast

/**
 * Kotlin forms of ToastUtilsKt.showToast: as an extension of the fragment, or with the fragment as
 * the first argument.
 */
fun Fragment.showToast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtilsKt.showToast(this, message, duration)
}

@JvmName("showToastIn")
fun showToast(fragment: Fragment, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    ToastUtilsKt.showToast(fragment, message, duration)
}
