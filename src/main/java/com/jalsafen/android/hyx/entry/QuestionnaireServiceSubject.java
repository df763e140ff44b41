/*
 * Holds one questionnaire question together with its answer statistics: the question text, a type
 * code, the options as a JSON string and a list of per-option answer entries. Option objects are
 * parsed from asOption into subjectOptionList each time getSubjectOptionCount or getSubjectOption
 * runs. Statistics are read from quesAnswerJsonBeanList at the same index as the option. Indexes
 * at or past the end of that list give 0 or an empty string instead of throwing. Option colors
 * come from the palette shared through QuestionnaireSubject.Companion.
 */
package com.jalsafen.android.hyx.entry;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class QuestionnaireServiceSubject implements Serializable {
    private String asId = "";
    private String asSubject = "";
    private String asType = "";

    public final String getAsId() {
        return asId;
    }

    public final String getAsOption() {
        return asOption;
    }

    public final String getAsSubject() {
        return asSubject;
    }

    public final String getAsType() {
        return asType;
    }

    public final String getSubjectTitle() {
        return asSubject;
    }

    /**
     * Picks a prefix from the type code: "1" gives the single-choice label, "2" multiple-choice
     * and "3" fill-in. Any other code, including the default "", gives an empty string.
     */
    public final String getSubjectTitleLabel(){
        switch (asType){
            case "1":
                return "单选题：";
            case "2":
                return "多选题：";
            case "3":
                return "填空题：";
            default:
                return "";
        }
    }

    public final ArrayList<QuestionnaireChoiceSubjectOptionAnswer> getQuesAnswerJsonBeanList() {
        return quesAnswerJsonBeanList;
    }

    /**
     * Returns the number of answer entries, not the sum of their counts that getSubjectAnswerCount
     * computes.
     */
    public final int getFillSubjectAnswerCount() {
        return quesAnswerJsonBeanList.size();
    }

    @SerializedName("quesAnswerJsonBeanList")
    private ArrayList<QuestionnaireChoiceSubjectOptionAnswer> quesAnswerJsonBeanList = new ArrayList<>();
    private String asOption = "";
    private List<QuestionnaireChoiceSubjectOption> subjectOptionList = new ArrayList<>();

    /**
     * Sums getAnswerCount over every answer entry, so counts 3, 5 and 2 give 10, and an empty list
     * gives 0. Its only use is the zero check in getSubjectOptionAnswerProgress.
     */
    private final int getSubjectAnswerCount() {
        int count = 0;
        for (QuestionnaireChoiceSubjectOptionAnswer subjectOptionAnswer : quesAnswerJsonBeanList) {
            count = count + subjectOptionAnswer.getAnswerCount();
        }
        return count;
    }


    /**
     * Gives 0 for an index at or past the end of the answer list.
     */
    private final int getSubjectOptionAnswerCount(int subjectOptionIndex) {
        if (subjectOptionIndex < quesAnswerJsonBeanList.size()) {
            return quesAnswerJsonBeanList.get(subjectOptionIndex).getAnswerCount();
        } else {
            return 0;
        }
    }

    /**
     * Parses the JSON option text in asOption into subjectOptionList.
     */
    private final void parseJsonData() {
        // Leaves subjectOptionList as it was when asOption is null or empty, or when parsing
        // throws; the exception is only printed.
        try {
            if (!TextUtils.isEmpty(asOption)) {
                Type listType = new TypeToken<List<QuestionnaireChoiceSubjectOption>>() {
                }.getType();
                // Replaces the list with new objects on every call, so state set on options
                // returned earlier, such as a color, is not kept.
                subjectOptionList = new Gson().fromJson(asOption, listType);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when no answers exist at all or the index is past the end. Otherwise it returns
     * the entry's percent capped at 100, so 120 becomes 100 and 45 stays 45.
     */
    public final int getSubjectOptionAnswerProgress(int subjectOptionIndex) {
        if (getSubjectAnswerCount() == 0) {
            return 0;
        } else {
            if (subjectOptionIndex < quesAnswerJsonBeanList.size()) {
                return quesAnswerJsonBeanList.get(subjectOptionIndex).getPercent() > 100 ? 100 : quesAnswerJsonBeanList.get(subjectOptionIndex).getPercent();
            } else {
                return 0;
            }
        }

    }

    /**
     * Appends "%" to the uncapped percent, so 45 gives "45%", unlike the capped progress value.
     */
    public final String getSubjectAnswerPercent(int subjectOptionIndex) {
        if (subjectOptionIndex < quesAnswerJsonBeanList.size()) {
            return quesAnswerJsonBeanList.get(subjectOptionIndex).getPercent() + "%";
        } else {
            return "";
        }
    }

    public final String getSubjectAnswerContent(int subjectOptionIndex) {
        if (subjectOptionIndex < quesAnswerJsonBeanList.size()) {
            return quesAnswerJsonBeanList.get(subjectOptionIndex).getTagConentSplit();
        } else {
            return "";
        }
    }

    public final List<QuestionnaireChoiceSubjectOption> getSubjectOptionList() {
        return subjectOptionList;
    }

    /**
     * Parses first so the count reflects the current asOption rather than a list set earlier.
     */
    public final int getSubjectOptionCount() {
        parseJsonData();
        return subjectOptionList.size();
    }

    public final QuestionnaireChoiceSubjectOption getSubjectOption(int subjectOptionIndex) {
        parseJsonData();
        QuestionnaireChoiceSubjectOption subjectOption = subjectOptionList.get(subjectOptionIndex);
        // Cycles through the palette by index modulo its length: with the ten shared colors, index
        // 12 takes the color at position 2. This method sets no letter label. An index past the
        // option list throws from List.get.
        subjectOption.setSubjectOptionColor(Color.parseColor(QuestionnaireSubject.Companion.getOptionColors()[subjectOptionIndex % (QuestionnaireSubject.Companion.getOptionColors().length)]));
        return subjectOption;
    }

    /**
     * Joins the option's label and content with a dot, so label "B" and content "Red" give
     * "B.Red". The label is whatever the parsed option holds.
     */
    public final String getSubjectOptionContentWithLable(int subjectOptionIndex) {
        QuestionnaireChoiceSubjectOption subjectOption = getSubjectOption(subjectOptionIndex);
        return subjectOption.getSubjectOptionLabel() + "." + subjectOption.getOptionContent();
    }

    /**
     * Gives "0" for an index past the end of the answer list.
     */
    public final String getSubjectOptionAnswerCountText(int subjectOptionIndex) {
        return String.valueOf(getSubjectOptionAnswerCount(subjectOptionIndex));
    }

   public final void setQuesAnswerJsonBeanList(ArrayList<QuestionnaireChoiceSubjectOptionAnswer> quesAnswerJsonBeanList) {
        this.quesAnswerJsonBeanList = quesAnswerJsonBeanList;
    }


    public final void setAsOption(String asOption) {
        this.asOption = asOption;
    }

    /**
     * Replaced by the next parse whenever asOption is non-empty.
     */
    public final void setSubjectOptionList(List<QuestionnaireChoiceSubjectOption> subjectOptionList) {
        this.subjectOptionList = subjectOptionList;
    }
}
