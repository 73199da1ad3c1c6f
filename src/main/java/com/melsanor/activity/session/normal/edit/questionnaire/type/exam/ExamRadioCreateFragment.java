/*
 * Builds the creation page for a single-choice question on top of ExamOptionsCreateFragment. At
 * save time it clears the selection-count settings, and its rl_exam action shows the option
 * preview with true.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.exam;

import android.os.Bundle;

import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;

/**
 * @description:单选框(创建页)
 */
public class ExamRadioCreateFragment extends ExamOptionsCreateFragment {

    /**
     * 创建ExamRadioCreateFragment
     * @param questionData 题目信息
     * @param sessionType 课程类型
     * @param examScore 试题满分分数
     * @param isCreate 创建，编辑标志位
     * @return ExamRadioCreateFragment
     */
    public static ExamSetCreateFragment newRadioInstance(QuestionData questionData, int sessionType, float examScore, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionData);
        bundle.putInt("sessionType", sessionType);
        // 试题满分
        bundle.putFloat("exam_score", examScore);
        bundle.putBoolean("element_is_create", isCreate);
        final ExamRadioCreateFragment radioFragment = new ExamRadioCreateFragment();
        radioFragment.setArguments(bundle);
        return radioFragment;
    }

    @Override
    public String getTypeName() {
        return "radio";
    }

    @Override
    public void onPreSave() {
        super.onPreSave();

        // 隐藏的选项，置空
        QuestionSetupBean bean = this.setupBean;
        // Whatever limits the setup carried are dropped, so a single-choice question is saved with
        // no count limit, unlike the multi-choice page, which writes 0 or keeps them.
        bean.limitOptionsMin = null;
        bean.limitOptionsMax = null;
        bean.limitOptionsCount = false;
    }

    @Override
    public void applySelectionMode() {
        if (optionsLayout != null) {
            optionsLayout.showPreview(true);
        }
    }
}
