/*
 * Single-method callback with no arguments, invoked through onAction to signal that an action
 * happened.
 */
package com.jalsafen.android.hyx.adapter;

public interface ActionCallback {
    void onAction();
}
