/*
 * Shows a Toast using a Fragment's context, with a helper that fills in a default duration.
 */
package com.jalsafen.android.hyx.utils;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public final class ToastUtilsKt {
    public static /* synthetic */ void showToast$default(Fragment receiver, CharSequence message, int duration, int mask, Object marker) {
        // When bit 2 of mask is set, the duration argument is ignored and 0, the value of
        // Toast.LENGTH_SHORT, is used instead.
        if ((mask & 2) != 0) {
            duration = 0;
        }

        showToast(receiver, message, duration);
    }

    public static final void showToast(Fragment deprecated, CharSequence message, int duration) {
        Toast.makeText(deprecated.getContext(), message, duration).show();
    }
}
