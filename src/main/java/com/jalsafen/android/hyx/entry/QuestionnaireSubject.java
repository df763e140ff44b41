/*
 * Models one questionnaire question for display, with its options read straight from the JSON key
 * "asOption" as a list. getSubjectOption stamps the requested option in place with a letter label
 * and a palette color chosen by its position. The letter range and color palette are static and
 * exposed through Companion, which QuestionnaireServiceSubject also reads for its colors.
 */
package com.jalsafen.android.hyx.entry;

import android.graphics.Color;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.CharRange;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class QuestionnaireSubject implements Serializable {
    public static final Companion Companion = new Companion();
    /**
     * 26 letters; option indexes wrap modulo 26.
     */
    private static final CharRange letters = new CharRange('A', 'Z');
    /**
     * Ten hex colors, parsed with Color.parseColor on each lookup.
     */
    private static final String[] optionColors =
            {"#6679CD", "#FBB969", "#54CEC0", "#CC3300", "#FF88C2", "#888888", "#8C0044", "#003377", "#CC00FF", "#EE7700"};
    /**
     * Defaults to -1 until an id is set.
     */
    private int asId = -1;
    private String asType = "1";
    private String asSubject = "";
    @SerializedName("asOption")
    private List<QuestionnaireChoiceSubjectOption> subjectOptionList = new ArrayList<>();

    public final int getAsId() {
        return asId;
    }

    public final void setAsId(int asId) {
        this.asId = asId;
    }

    /**
     * Numbers from 1, so position 0, subject "Color" and type "2" give "1. Color" followed by the
     * full-width bracketed multiple-choice label.
     */
    public final String getSubjectTitle(int position) {
        return (position + 1) + ". " + asSubject + getSubjectTitleLabel();
    }

    public final String getAsType() {
        return asType;
    }

    public final void setAsType(String asType) {
        this.asType = asType;
    }

    public final String getAsSubject() {
        return asSubject;
    }

    public final void setAsSubject(String asSubject) {
        this.asSubject = asSubject;
    }

    public final void setSubjectOptionData(List<QuestionnaireChoiceSubjectOption> subjectOptionList) {
        this.subjectOptionList = subjectOptionList;

    }

    public final List<QuestionnaireChoiceSubjectOption> getSubjectOptionList() {
        return subjectOptionList;
    }

    public final void setSubjectOptionList(List<QuestionnaireChoiceSubjectOption> subjectOptionList) {
        this.subjectOptionList = subjectOptionList;
    }

    /**
     * Returns the option at the index with its letter label and color set, or null if out of range.
     */
    public final QuestionnaireChoiceSubjectOption getSubjectOption(int subjectOptionIndex) {
        if (subjectOptionList.size() > subjectOptionIndex) {
            // Index 27 gives 27 % 26 = 1, so the label is "B". The label is written into the
            // stored option, so it stays on the object after this call.
            subjectOptionList.get(subjectOptionIndex).setSubjectOptionLabel(String.valueOf(((Character) CollectionsKt.elementAt((Iterable) letters, (subjectOptionIndex % 26))).charValue()));
            // Index 13 gives 13 % 10 = 3, so the option takes the fourth palette color.
            subjectOptionList.get(subjectOptionIndex).setSubjectOptionColor(Color.parseColor(optionColors[subjectOptionIndex % optionColors.length]));
            return subjectOptionList.get(subjectOptionIndex);
        } else {
            return null;
        }
    }

    public final int getSubjectOptionCount() {
        return subjectOptionList.size();
    }

    private String getSubjectTitleLabel() {
        switch (asType) {
            case "1":
                return "（单选题）";
            case "2":
                return "（多选题）";
            case "3":
                return "（填空题）";
            default:
                return "";
        }
    }

    /**
     * Gives outside code access to the static range and palette. getOptionColors hands back the
     * array itself, so writes to it change the shared palette.
     */
    public static final class Companion {

        private Companion() {
        }

        public final CharRange getLetters() {
            return letters;
        }

        public final String[] getOptionColors() {
            return optionColors;
        }
    }
}
