/*
 * Holds one option of a choice question: its label from "asTag", its text from "asTagContent", and
 * a color assigned at runtime. The color is transient, so Gson and Java serialization both skip
 * it. The constructors and setters reject null strings through Kotlin's Intrinsics checks. The
 * no-arg constructor routes through the mask constructor, so both strings start as "".
 */
package com.jalsafen.android.hyx.entry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 选择题选项
 */
public final class QuestionnaireChoiceSubjectOption implements Serializable {

    /*选项内容*/
    @SerializedName("asTagContent")
    private String optionContent;

    /*选项标识*/
    @SerializedName("asTag")
    private String subjectOptionLabel;

    /*选项颜色*/
    private transient int subjectOptionColor;

    /**
     * Mask 3 sets bits 1 and 2, so both strings become "" and the null arguments are never used.
     */
    public QuestionnaireChoiceSubjectOption() {
        this(null, null, 3, null);
    }

    /**
     * Either null argument throws before any field is set.
     */
    public QuestionnaireChoiceSubjectOption(String optionContent, String subjectOptionLabel) {
        Intrinsics.checkParameterIsNotNull(optionContent, "optionContent");
        Intrinsics.checkParameterIsNotNull(subjectOptionLabel, "subjectOptionLabel");
        this.optionContent = optionContent;
        this.subjectOptionLabel = subjectOptionLabel;
    }

    // defaultsMask bits select which arguments fall back to ""
    public QuestionnaireChoiceSubjectOption(String optionContent, String subjectOptionLabel, int defaultsMask,
            DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : optionContent, (defaultsMask & 2) != 0 ? "" : subjectOptionLabel);
    }

    public final String getOptionContent() {
        return optionContent;
    }

    public final int getSubjectOptionColor() {
        return subjectOptionColor;
    }

    /**
     * Returns the same field as getOptionContent.
     */
    public final String getSubjectOptionContent() {
        return optionContent;
    }

    public final String getSubjectOptionLabel() {
        return subjectOptionLabel;
    }

    /**
     * A null value throws, and the field keeps its previous text.
     */
    public final void setOptionContent(String optionContent) {
        Intrinsics.checkParameterIsNotNull(optionContent, "<set-?>");
        this.optionContent = optionContent;
    }

    public final void setSubjectOptionColor(int subjectOptionColor) {
        this.subjectOptionColor = subjectOptionColor;
    }

    public final void setSubjectOptionLabel(String subjectOptionLabel) {
        Intrinsics.checkParameterIsNotNull(subjectOptionLabel, "<set-?>");
        this.subjectOptionLabel = subjectOptionLabel;
    }
}
