/*
 * Listener whose one method passes an id, a JSON string, content, recycleImg and an index.
 */
package com.jalsafen.android.hyx.b;

public interface SubmitCallback {
    void onSubmit(String id, String json, String content, String recycleImg, int index);
}
