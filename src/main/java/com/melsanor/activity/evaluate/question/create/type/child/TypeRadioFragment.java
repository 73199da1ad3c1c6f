/*
 * Editor for a single-choice question: it reuses the options editor, reports the dom type "radio"
 * and clears every option-count limit when saving.
 */
package com.melsanor.activity.evaluate.question.create.type.child;

import android.os.Bundle;

import com.melsanor.model.QuestionData;

/**
 * 单选
 */
public class TypeRadioFragment extends TypeOptionsFragment {

    /**
     * Returned as the options-editor type, so callers can hold any option editor; the arguments
     * carry the question, the session type and whether the element is being created.
     */
    public static TypeOptionsFragment newInstance(QuestionData questionData, int sessionType, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionData);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        TypeRadioFragment fragment = new TypeRadioFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getDomType() {
        return "radio";
    }

    @Override
    public void onBeforeSave() {
        // The parent's save step runs first, and the limits are cleared after it, so they end up
        // empty whatever it set.
        super.onBeforeSave();
        // A single choice has no option-count limits.
        questionSetup.limitOptionsMin = null;
        questionSetup.limitOptionsMax = null;
        questionSetup.limitOptionsCount = false;
    }
}
