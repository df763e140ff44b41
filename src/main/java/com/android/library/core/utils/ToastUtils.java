/*
 * Shows short toasts from a string or a string resource, returning quietly when the context is
 * null; both forms delegate to the three-argument method, which performs no null check.
 */
package com.android.library.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        String message = context.getResources().getString(resId);
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, final String message, final int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
