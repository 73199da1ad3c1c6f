/*
 * Builds the creation page for a fill-in question answered with typed text. The score and
 * explanation footer comes from ExamSetCreateFragment, and the head holds an option list of
 * accepted answers. isValid first runs validateFillAnswers, which drops blank answers and rejects
 * repeated ones, and only then runs the inherited checks. onPreSave marks every kept answer as
 * right and picks the input or textarea type from whether any answers remain. It also clears the
 * option-order and count settings, which this type does not show.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * @description:填空题简答型(创建页)
 */
public class ExamFillInputCreateFragment extends ExamSetCreateFragment {

    /**
     * Keeps answers whose text is not blank after trimming, then compares every pair of kept
     * answers by their untrimmed text. A repeat shows a toast, highlights duplicates and returns
     * false while leaving answerArr unchanged. For "a", "  ", "b" the blank one is dropped; for
     * "a", "a" validation fails. The comparison is exact, so "a" and "a " are not repeats.
     */
    private boolean validateFillAnswers() {
        List<AnswerInfo> effectiveAnswers = new ArrayList<>();
        for (AnswerInfo item : questionData.answerArr) {
            if (item.answerContent != null && !TextUtils.isEmpty(item.answerContent.trim())) {
                effectiveAnswers.add(item);
            }
        }

        final int size = effectiveAnswers.size();
        for (int i = 0; i < size; i++) {
            String content = effectiveAnswers.get(i).answerContent;
            for (int j = i + 1; j < size; j++) {
                if (content.equals(effectiveAnswers.get(j).answerContent)) {
                    ToastUtil.showText(LanguageResources.getString(R.string.Answer_choices_repeat));
                    clearOptions();
                    return false;
                }
            }
        }

        // Reached only when there are no repeats, so later steps such as onPreSave see only
        // non-blank answers.
        questionData.answerArr = effectiveAnswers;

        return true;
    }

    /**
     * 创建ExamFillInputCreateFragment
     * @param questionData 题目信息
     * @param sessionType 课程类型
     * @param examScore 试题满分分数
     * @param isCreate 创建，编辑标志位
     * @return ExamFillInputCreateFragment
     */
    public static ExamFillInputCreateFragment newFillInstance(QuestionData questionData, int sessionType, float examScore, boolean isCreate) {
        // These keys must match the ones the fragment reads back; exam_score is read in
        // ExamSetCreateFragment.onCreate.
        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionData);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        bundle.putFloat("exam_score", examScore);
        final ExamFillInputCreateFragment pickDownFragment = new ExamFillInputCreateFragment();
        pickDownFragment.setArguments(bundle);
        return pickDownFragment;
    }

    @Override
    public boolean isValid() {
        // The answer list is filtered before the inherited score check, so it is pruned even when
        // the score check then fails.
        return validateFillAnswers() && super.isValid();
    }

    @Override
    public String getTypeName() {
        return "input";
    }

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_exam_fill_input;
    }


    @Override
    protected String getAddButtonText() {
        return LanguageResources.getString(R.string.content_question_answer_add);
    }

    @Override
    public void initHeadView() {
        optionsLayout.setOptionsWithHint(getTypeName(), questionData.answerArr, sessionType,
                1, LanguageResources.getString(R.string.content_question_answer_add_other), isCreate);
    }

    @Override
    public void addHeadView(View rootView) {
        TextView tvAdd = rootView.findViewById(R.id.tv_question_add);
        tvAdd.setText(LanguageResources.getString(R.string.question_add_option));

        TextView videoOtherTitleTv = rootView.findViewById(R.id.session_open_answer_txt);
        videoOtherTitleTv.setText(LanguageResources.getString(R.string.session_open_answer_txt));

        optionsLayout = rootView.findViewById(R.id.ll_options);
    }

    @Override
    public void bindHeadListener() {

    }

    @Override
    public void onPreSave() {
        super.onPreSave();
        boolean hasAnswers = false;
        if (questionData != null && questionData.answerArr != null && !questionData.answerArr.isEmpty()) {
            hasAnswers = true;
            for (AnswerInfo answer : questionData.answerArr) {
                // A fill answer has no wrong choices, so every stored answer counts as a right
                // one.
                answer.isRight = "1";
            }
        }
        // If isValid ran first, a question whose answers were all blank arrives here with an empty
        // list and is saved as textarea; any kept answer makes it input.
        questionData.questionInfo.domType = hasAnswers ? "input" : "textarea";

        // 隐藏的选项，置空
        QuestionSetupBean bean = this.setupBean;
        bean.screenOrderType = null;
        bean.limitOptionsMin = null;
        bean.limitOptionsMax = null;
        bean.limitOptionsCount = false;
    }

    @Override
    public void clearOptions() {
        super.clearOptions();
        // The base clearOptions does nothing, so the visible effect is the duplicate highlight,
        // which validateFillAnswers triggers on a repeat.
        optionsLayout.highlightDuplicates();
    }
}
