/*
 * Listener with a single no-argument method that is called to retry.
 */
package com.jalsafen.android.hyx.b;

public interface RetryCallback {
    void onRetry();
}
