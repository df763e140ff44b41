/*
 * Pairs a questionnaire header from "object" with its list of questions from "objectList".
 */
package com.jalsafen.android.hyx.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷详情
 */
public class QuestionnaireServiceDetailBean extends ServiceData implements Serializable {

    @SerializedName("object")
    public QuestionnaireServiceBean.QuestionnaireBean questionnaireBean;

    @SerializedName("objectList")
    public List<QuestionnaireServiceSubject> questionnaireServiceSubjects;

    /**
     * Throws NullPointerException when the response had no "object".
     */
    public String getQuestionnaireTitle() {
        return questionnaireBean.getTsSubject();
    }


}
