package com.jalsafen.android.hyx.callback;

/**
 * Delivers two strings at once: a result and a message.
 */
public interface StringPairCallback {

    /**
     * 字符串多数据结果回调
     *
     * @param result 回调结果
     * @param message 回调消息
     */
    void onPairResult(String result, String message);
}
