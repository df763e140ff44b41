/*
 * Listener whose one method carries an activity's id, creator name, name, creatTime and index.
 */
package com.jalsafen.android.hyx.b;

public interface ShareCallback {
    void onShare(String activityId, String activityCreaterName, String activityName, String creatTime, int index);
}
