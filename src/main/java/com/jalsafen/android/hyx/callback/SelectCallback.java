package com.jalsafen.android.hyx.callback;

/**
 * Carries a selection result, plus a separate signal to reload.
 */
public interface SelectCallback {
    /**
     * 选择回调方法
     *
     * @param result 选择结果
     */
    void onSelect(String result);

    /**
     * 刷新回调方法
     */
    void onRefresh();
}
