package com.jalsafen.android.hyx.callback;

import com.jalsafen.android.hyx.entry.CircleTypeServiceBean;

/**
 * Receives both a chosen circle type and a typed circle name.
 */
public interface CircleTypeCallback {
    /**
     * 圈子类型选择回调
     *
     * @param result 圈子类型值
     * @param type   圈子类型
     */
    void onCircleTypeSelected(String result, CircleTypeServiceBean type);

    /**
     * 圈子名称输入
     *
     * @param key  输入标识
     * @param name 圈子名称
     */
    void onCircleNameSelected(String key, String name);
}
