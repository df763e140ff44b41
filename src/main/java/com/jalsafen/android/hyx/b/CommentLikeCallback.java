/*
 * Listener contract with one method, taking an activity id and a comment bean when that comment is
 * liked.
 */
package com.jalsafen.android.hyx.b;

import com.jalsafen.android.hyx.entry.ActiveCommentListServiceBean;

public interface CommentLikeCallback {
    void onCommentLike(String activityId, ActiveCommentListServiceBean.ActiveCommentBean data);
}
