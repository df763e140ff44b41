/*
 * Single-method callback that receives the selected position.
 */
package com.jalsafen.android.hyx.widget;

/**
 * 索引选中监听器
 */
public interface IndexSelectionListener {
    void onIndexSelected(int position);
}
