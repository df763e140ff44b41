/*
 * Listener with a single no-argument method, onRefresh2, that implementers run to refresh.
 */
package com.jalsafen.android.hyx.b;

public interface RefreshCallback {

    void onRefresh2();
}
