/*
 * Listener contract with one method, taking an activity id and a comment bean to reply to.
 */
package com.jalsafen.android.hyx.b;

import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;

public interface CommentReplyCallback {
    void onCommentReply(String activityId, ActiveCommentListServiceBean.ActiveCommentBean data);
}
