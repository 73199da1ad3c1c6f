/*
 * Builds the creation page for a multiple-choice question, reusing the option list and checks of
 * ExamOptionsCreateFragment. When arguments load it gives the selection-count limits defaults of 1
 * and 2. At save time it writes 0 for both limits unless limitOptionsCount is switched on.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.exam;

import android.os.Bundle;

import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;

/**
 * @description:多选框(创建页)
 */
public class ExamMultiCreateFragment extends ExamOptionsCreateFragment {

    /**
     * 创建ExamMultiCreateFragment
     * @param questionData 题目信息
     * @param sessionType 课程类型
     * @param examScore 试题满分分数
     * @param isCreate 创建，编辑标志位
     * @return ExamMultiCreateFragment
     */
    public static ExamSetCreateFragment newMultiInstance(QuestionData questionData, int sessionType, float examScore, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionData);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        bundle.putFloat("exam_score", examScore);
        final ExamMultiCreateFragment multiFragment = new ExamMultiCreateFragment();
        multiFragment.setArguments(bundle);
        return multiFragment;
    }


    @Override
    public String getTypeName() {
        return "checkbox";
    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();

        // 多选，默认最少选1个选项答案，最多2个选项
        QuestionSetupBean bean = this.setupBean;
        // Only null limits are filled, so limits already saved with the question are kept.
        if (bean.limitOptionsMin == null) {
            bean.limitOptionsMin = "1";
        }

        if (bean.limitOptionsMax == null) {
            bean.limitOptionsMax = "2";
        }
    }

    @Override
    public void onPreSave() {
        super.onPreSave();

        // 可去掉限定选项个数
        QuestionSetupBean bean = setupBean;
        // limitOptionsCount is a nullable Boolean and null counts as off. With the flag off,
        // limits of 1 and 2 are saved as 0 and 0.
        boolean limitOptionsCount = bean.limitOptionsCount != null && bean.limitOptionsCount;
        if (limitOptionsCount) {
            return;
        }

        bean.limitOptionsMin = "0";
        bean.limitOptionsMax = "0";
    }

    @Override
    public void applySelectionMode() {
        if (optionsLayout != null) {
            // Called from the base onClick only after the options pass validation. false selects
            // the multi-choice preview; the single-choice page passes true.
            optionsLayout.showPreview(false);
        }
    }
}
