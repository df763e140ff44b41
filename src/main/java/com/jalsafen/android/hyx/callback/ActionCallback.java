/*
 * Listener with one method for confirming and one for cancelling.
 */
package com.jalsafen.android.hyx.callback;

public interface ActionCallback {
    /**
     * 回调方法中确认
     */
    void onConfirm();

    /**
     * 回调方法中取消
     */
    void onCancel();
}
