package com.jalsafen.android.hyx.callback;

/**
 * key says which item's flag changed, so one listener can serve several items.
 */
public interface FlagCallback {
    /**
     * 回调方法
     *
     * @param key  数据标识
     * @param flag 标志
     */
    void onFlagChanged(String key, boolean flag);
}
