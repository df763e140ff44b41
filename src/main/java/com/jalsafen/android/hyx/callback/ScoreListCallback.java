/*
 * Receives a list of EducationActivityScoreBean entries through a single onScoresLoaded
 * notification.
 */
package com.jalsafen.android.hyx.callback;

import com.jalsafen.android.hyx.entry.EducationActivityServiceBean;

import java.util.List;

public interface ScoreListCallback {
    void onScoresLoaded(List<EducationActivityServiceBean.EducationActivityScoreBean> scores);
}
