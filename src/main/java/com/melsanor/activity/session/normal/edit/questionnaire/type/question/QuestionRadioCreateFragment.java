/*
 * A single-choice version of the options editor: a factory packs the question, session type and
 * create flag into the fragment arguments, and saving drops any option-count limits.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.question;

import android.os.Bundle;

import com.melsanor.model.QuestionData;

/**
 * 单选
 */
public class QuestionRadioCreateFragment extends QuestionOptionsCreateFragment {

    public static QuestionOptionsCreateFragment newInstance(QuestionData bean, int sessionType, boolean isCreate) {
        Bundle args = new Bundle();
        args.putSerializable("question", bean);
        args.putInt("sessionType", sessionType);
        args.putBoolean("element_is_create", isCreate);
        QuestionOptionsCreateFragment fragment = new QuestionRadioCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTypeName() {
        return "radio";
    }

    @Override
    public void onPreSave() {
        super.onPreSave();
        // A radio question takes one answer, so the count limits are cleared before saving.
        setupBean.limitOptionsMin = null;
        setupBean.limitOptionsMax = null;
        setupBean.limitOptionsCount = false;
    }
}
