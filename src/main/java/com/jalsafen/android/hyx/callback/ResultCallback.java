package com.jalsafen.android.hyx.callback;

/**
 * One listener shared by several operations; id tells the callbacks apart.
 */
public interface ResultCallback {
    /**
     * 操作回调方法
     *
     * @param id      回调方法id
     * @param result  回调成功时的结果
     * @param message 回调的提示信息
     */
    void onResult(int id, String result, String message);
}
