package com.jalsafen.android.hyx.callback;

/**
 * Receives the current text each time it changes.
 */
public interface TextCallback {
    /**
     * 回调方法
     *
     * @param text 回调文本
     */
    void onTextChanged(String text);
}
