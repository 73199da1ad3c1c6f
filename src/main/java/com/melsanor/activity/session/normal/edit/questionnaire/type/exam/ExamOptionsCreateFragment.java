/*
 * Holds the shared creation logic for choice questions whose answers are a list of options with
 * right-answer marks, used by the single- and multi-choice pages. isValid requires at least one
 * option marked right, then runs validateOptionAnswers, then the inherited score check.
 * validateOptionAnswers needs two usable options, text on each, and no repeated text. Tapping the
 * extra rl_exam footer row runs the same option validation and, on success, calls
 * applySelectionMode, which subclasses override. Subclasses supply the type name and their own
 * limit settings at save time.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionSetupBean;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * @description:单选框，多选框的父类(创建页)
 */
public abstract class ExamOptionsCreateFragment extends ExamSetCreateFragment {

    /**
     * Found in addFootView and used by initFootView and bindFootListener, so addFootView must run
     * before them.
     */
    private View examLayout;

    /**
     * Keeps options accepted by AnswerInfo.isValid and checks them in three passes, each stopping
     * at the first problem with a toast and false: fewer than two options, an option with no text,
     * and two options with equal text. An option without text is focused by its position in the
     * full answerArr, not in the filtered list. answerArr is replaced by the filtered list only
     * when every check passes; for example, four rows with one rejected by AnswerInfo.isValid
     * become three.
     */
    private boolean validateOptionAnswers() {
        List<AnswerInfo> effectiveAnswers = new ArrayList<>();
        for (AnswerInfo item : questionData.answerArr) {
            if (AnswerInfo.isValid(item)) {
                effectiveAnswers.add(item);
            }
        }

        if (effectiveAnswers.size() < 2) {
            ToastUtil.showText(LanguageResources.getString(R.string.please_create_at_least_two_answer_choices));
            return false;
        }

        final int size = effectiveAnswers.size();
        for (int i = 0; i < size; i++) {
            AnswerInfo answerInfo = effectiveAnswers.get(i);
            if (TextUtils.isEmpty(answerInfo.answerContent)) {
                ToastUtil.showText(LanguageResources.getString(R.string.answer_choice_with_image_no_text));
                int focusIndex = questionData.answerArr.indexOf(answerInfo);
                if (focusIndex != -1) {
                    focusOption(focusIndex);
                }
                return false;
            }
        }

        for (int i = 0; i < size; i++) {
            String content = effectiveAnswers.get(i).answerContent;
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            for (int j = i + 1; j < size; j++) {
                if (content.equals(effectiveAnswers.get(j).answerContent)) {
                    ToastUtil.showText(LanguageResources.getString(R.string.Answer_choices_repeat));
                    clearOptions();
                    return false;
                }
            }
        }
        questionData.answerArr = effectiveAnswers;
        return true;
    }


    /**
     * 重置选项中正确答案，所有选项正确状态都设置成"0"
     */
    private void resetRightAnswers() {
        if (questionData != null && questionData.answerArr != null && !questionData.answerArr.isEmpty()) {
            for (AnswerInfo answer : questionData.answerArr) {
                answer.isRight = "0";
            }
        }
    }

    @Override
    public boolean isValid() {
        // An empty list skips this check, and the two-option rule in validateOptionAnswers then
        // rejects it instead.
        if (questionData != null && questionData.answerArr != null && !questionData.answerArr.isEmpty()) {
            boolean hasRightAnswer = false;
            for (AnswerInfo answer : questionData.answerArr) {
                // One option marked "1" is enough; null options and null marks are passed over.
                if (answer != null && !TextUtils.isEmpty(answer.isRight) && answer.isRight.equals("1")) {
                    hasRightAnswer = true;
                }
            }
            if (!hasRightAnswer) {
                ToastUtil.showText(LanguageResources.getString(R.string.examination_hint_no_answer));
                return false;
            }
        }
        // Short-circuit order means an option problem is reported before a score problem.
        return validateOptionAnswers() && super.isValid();
    }

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_questionnaire_options;
    }

    @Override
    public void initFootView() {
        super.initFootView();
        // Choice pages make the rl_exam row visible; bindFootListener routes its taps to this
        // fragment's onClick.
        examLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void addFootView(View rootView) {
        super.addFootView(rootView);
        examLayout = rootView.findViewById(R.id.rl_exam);
    }

    @Override
    public void bindFootListener() {
        super.bindFootListener();
        examLayout.setOnClickListener(this);
    }

    @Override
    public void initHeadView() {
        // Saved right-answer marks are kept. Only a single-choice question holding several marks
        // (multiple choice switched to single choice) has them all cleared to "0".
        int rightCount = 0;
        if (questionData.answerArr != null) {
            for (AnswerInfo answer : questionData.answerArr) {
                if (answer != null && "1".equals(answer.isRight)) rightCount++;
            }
        }
        if ("radio".equals(getTypeName()) && rightCount > 1) {
            resetRightAnswers();
        }
        optionsLayout.setOptions(getTypeName(), questionData.answerArr, sessionType, 2, isCreate);
    }

    @Override
    public void addHeadView(View rootView) {
        TextView tvAdd = rootView.findViewById(R.id.tv_question_add);
        tvAdd.setText(LanguageResources.getString(R.string.question_add_option));
        TextView videoOtherTitleTv = rootView.findViewById(R.id.session_question_other_title_tv);
        videoOtherTitleTv.setText(LanguageResources.getString(R.string.session_question_other_title));
        TextView videoOtherMandatoryTitleTv = rootView.findViewById(R.id.session_question_other_mandatory_hint_tv);
        videoOtherMandatoryTitleTv.setText(LanguageResources.getString(R.string.session_question_other_mandatory_hint));
        TextView videoOtherDetailsTv = rootView.findViewById(R.id.session_question_other_details_tv);
        videoOtherDetailsTv.setText(LanguageResources.getString(R.string.session_question_other_details));
        TextView tvAddOther = rootView.findViewById(R.id.answer_add_other_tv);
        tvAddOther.setText(LanguageResources.getString(R.string.answer_add_other));
        optionsLayout = rootView.findViewById(R.id.ll_options);
    }

    @Override
    public void bindHeadListener() {

    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();
        // 选项显示顺序，默认顺序
        if (setupBean.screenOrderType == null) {
            setupBean.screenOrderType = "0";
        }
    }

    @Override
    public void onPreSave() {
        super.onPreSave();

        // 选项显示顺序，默认顺序
        QuestionSetupBean bean = this.setupBean;
        // Repeated at save time so the order is not saved as null, even if something cleared it
        // after arguments loaded.
        if (bean.screenOrderType == null) {
            bean.screenOrderType = "0";
        }
    }

    @Override
    public void clearOptions() {
        // Does not call the empty base method. Its only effect is asking the option layout to
        // highlight repeated answers, as validateOptionAnswers does on a repeat.
        optionsLayout.highlightDuplicates();
    }

    public void focusOption(int index) {
        optionsLayout.focusOption(index);
    }

    /**
     * Runs after a successful check from the rl_exam row. It is empty here; the single- and
     * multi-choice pages override it to show the option preview.
     */
    public void applySelectionMode() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_exam) {
            // Passing validation here also replaces answerArr with the filtered options, just as
            // isValid does.
            if (validateOptionAnswers()) {
                applySelectionMode();
            }
        }
    }
}
