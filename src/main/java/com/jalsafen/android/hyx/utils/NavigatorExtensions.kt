@file:JvmName("NavigatorExtensions")

package com.jalsafen.android.hyx.utils

import android.app.Activity
import com.android.library.core.bean.AttachBean
import java.util.ArrayList

/**
 * Kotlin forms of the Navigator statics, called on the activity that opens the screen.
 */
fun Activity.openPhotoViewAt(selectedImageBrowseBean: AttachBean, imageBrowseBeanList: ArrayList<AttachBean>) {
    Navigator.openPhotoViewAt(this, selectedImageBrowseBean, imageBrowseBeanList)
}

fun Activity.openAudioPlayer(attachBean: AttachBean) {
    Navigator.openAudioPlayer(this, attachBean)
}

fun Activity.openVideoPlayer(attachBean: AttachBean) {
    Navigator.openVideoPlayer(this, attachBean)
}
