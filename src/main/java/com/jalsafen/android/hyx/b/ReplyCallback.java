/*
 * Listener whose one method passes a parent id, user id, user name, content and index.
 */
package com.jalsafen.android.hyx.b;

public interface ReplyCallback {
    void onReply(String parentId, String userId, String userName, String content, int index);
}
