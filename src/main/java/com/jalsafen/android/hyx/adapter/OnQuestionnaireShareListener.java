/*
 * Callback that receives the questionnaire whose share button was tapped.
 */
package com.jalsafen.android.hyx.adapter;

import com.jalsafen.android.hyx.entry.QuestionnaireServiceBean;

public interface OnQuestionnaireShareListener {
    void onShare(QuestionnaireServiceBean.QuestionnaireBean questionnaireBean);
}
