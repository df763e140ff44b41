/*
 * Holds the tally for one choice option: how many answers picked it, the answer total, a stored
 * percent, and the option's split label and text. The values are only stored, and nothing here
 * computes percent from the counts. With no @SerializedName, Gson matches JSON keys by field name.
 * The constructor and setters reject null strings.
 */
package com.jalsafen.android.hyx.entry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class QuestionnaireChoiceSubjectOptionAnswer implements Serializable {

    /*答案数*/
    private int answerCount;
    /*答案总数*/
    private int answerTotal;

    /*百分比*/
    private int percent;

    /*答案拆分内容*/
    private String tagConentSplit;

    /*答案拆分标识*/
    private String tagSplit;

    /**
     * Mask 31 sets all five bits (1+2+4+8+16), so every count is 0 and both strings are "".
     */
    public QuestionnaireChoiceSubjectOptionAnswer() {
        this(0, 0, 0, null, null, 31, null);
    }

    public QuestionnaireChoiceSubjectOptionAnswer(int answerCount, int answerTotal, int percent, String tagConentSplit,
            String tagSplit) {
        Intrinsics.checkParameterIsNotNull(tagConentSplit, "tagConentSplit");
        Intrinsics.checkParameterIsNotNull(tagSplit, "tagSplit");
        this.answerCount = answerCount;
        this.answerTotal = answerTotal;
        this.percent = percent;
        this.tagConentSplit = tagConentSplit;
        this.tagSplit = tagSplit;
    }

    // defaultsMask bits select which arguments fall back to 0 or ""
    public QuestionnaireChoiceSubjectOptionAnswer(int answerCount, int answerTotal, int percent, String tagConentSplit,
            String tagSplit, int defaultsMask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument. For example, a mask of 12 (4+8) keeps the given
        // counts but turns percent into 0 and tagConentSplit into "", while tagSplit stays as
        // passed.
        this((defaultsMask & 1) != 0 ? 0 : answerCount,
                (defaultsMask & 2) != 0 ? 0 : answerTotal,
                (defaultsMask & 4) != 0 ? 0 : percent,
                (defaultsMask & 8) != 0 ? "" : tagConentSplit,
                (defaultsMask & 16) != 0 ? "" : tagSplit);
    }

    public final int getAnswerCount() {
        return answerCount;
    }

    public final int getAnswerTotal() {
        return answerTotal;
    }

    /**
     * Returned as stored. Nothing here keeps it in step with answerCount and answerTotal.
     */
    public final int getPercent() {
        return percent;
    }

    public final String getTagConentSplit() {
        return tagConentSplit;
    }

    public final String getTagSplit() {
        return tagSplit;
    }

    public final void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public final void setAnswerTotal(int answerTotal) {
        this.answerTotal = answerTotal;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * A null value throws, and the field keeps its previous text.
     */
    public final void setTagConentSplit(String tagConentSplit) {
        Intrinsics.checkParameterIsNotNull(tagConentSplit, "<set-?>");
        this.tagConentSplit = tagConentSplit;
    }

    public final void setTagSplit(String tagSplit) {
        Intrinsics.checkParameterIsNotNull(tagSplit, "<set-?>");
        this.tagSplit = tagSplit;
    }
}
