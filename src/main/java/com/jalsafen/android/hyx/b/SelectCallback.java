/*
 * Listener whose one method reports a selection as its text, value, key and position.
 */
package com.jalsafen.android.hyx.b;

public interface SelectCallback {

    void onSelect(String selectText, String value, String key, int position);
}
