/*
 * Two static helpers get the InputMethodManager from the given context and use it to hide or show
 * the soft keyboard for an EditText; neither keeps any state.
 */
package com.android.library.core.helper;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardHelper {

    /**
     * 关闭键盘
     *
     * @param mContext
     * @param editText
     */
    public static void closeKeybord(Context mContext, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The request is tied to the field's window token, so the field must be attached to a
        // window for the keyboard to hide.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * 打开键盘
     *
     * @param mContext
     * @param editText
     */
    public static void openKeybord(Context mContext, EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }
}
