/*
 * Copies non-empty text to the system clipboard through ClipboardManager; null or empty text
 * leaves the clipboard as it was.
 */
package com.jalsafen.android.hyx.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 复制到剪贴板
 */

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(text)) {
            cm.setText(text);
        }
    }
}
