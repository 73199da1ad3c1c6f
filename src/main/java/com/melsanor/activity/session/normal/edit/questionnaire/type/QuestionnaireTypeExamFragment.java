/*
 * Exam editor that shows one of three child editors in R.id.fl_content: single choice, multiple
 * choice or fill-in. initChildView removes every existing child fragment, drops the cached
 * references and picks an editor from the question's domType. switchChildFragment rewrites the
 * shared question's domType and answerArr first. It then creates the child editor or refreshes it
 * with updateQuestionData, hiding the previous child in the same transaction. A newly created
 * child also receives the summed score of every other scored question in the list.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.library.constants.EnumConst;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireTypeFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.exam.ExamFillInputCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.exam.ExamMultiCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.exam.ExamRadioCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.exam.ExamSetCreateFragment;
import com.melsanor.model.QuestionData;

import java.util.List;

public class QuestionnaireTypeExamFragment extends QuestionnaireTypeFragment {

    /**
     * 单选，长度为4
     */
    private ExamSetCreateFragment radioFragment;

    /**
     * 多选，长度为4
     */
    private ExamSetCreateFragment checkboxFragment;

    /**
     * 填空题，长度为1
     */
    private ExamSetCreateFragment inputFragment;

    /**
     * 计算总分值。
     * {@link #question}的分值不参与计算
     */
    private float calculateTotalScore() {
        // Skips null entries, entries without questionInfo or setup, "paragraph" items, and the
        // question being edited (matched with equals). Example: with other scores "2" and "3" and
        // the edited question at "5", the result is 5.
        float score = 0;
        if (questionList != null && !questionList.isEmpty()) {
            for (QuestionData q : questionList) {
                if (q == null || q.questionInfo == null || q.questionInfo.domType.equals("paragraph") || q.questionInfo.setup == null) {
                    continue;
                }
                if (question != null && question.equals(q)) {
                    continue;
                }
                score += NumberUtil.parseFloat(q.questionInfo.setup.score);
            }
        }
        return score;
    }

    @Override
    protected void initChildView() {
        // Every child is removed, including any the manager restored after the fragment was
        // recreated. The cached fields are then nulled, so each editor is built fresh.
        fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f == null) {
                    continue;
                }
                fragmentTransaction.remove(f);
            }
        }
        fragmentTransaction.commit();

        radioFragment = null;
        checkboxFragment = null;
        inputFragment = null;

        // fragmentType is reset so the switch below is not skipped by the same-type early return
        // in switchChildFragment.
        fragmentType = null;
        childFragment = null;

        switch (question.questionInfo.domType == null ? "" : question.questionInfo.domType) {
            case "radio":
                switchChildFragment(EnumConst.FragmentType.RADIO);
                break;
            case "checkbox":
                switchChildFragment(EnumConst.FragmentType.CHECKBOX);
                break;
            // "textarea" and "input" both map to the fill-in editor, which later stores the
            // question as "input". Any other domType shows no editor.
            case "textarea":
            case "input":
                switchChildFragment(EnumConst.FragmentType.TEXT);
                break;
            default:
        }
    }

    @Override
    public void onTypeSelected(String type) {
        if (childFragment != null) {
            // The selected type string goes to the current child's onInputChanged. This does not
            // switch the child editor.
            childFragment.onInputChanged(type);
        }
    }

    @Override
    protected void switchChildFragment(EnumConst.FragmentType type) {
        // Selecting the type already shown commits nothing, so the question's domType and
        // answerArr stay as they are.
        if (type == fragmentType) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The previous child must be looked up before fragmentType is overwritten.
        hideFragmentType(transaction, fragmentType);
        fragmentType = type;
        switch (fragmentType) {
            case RADIO:
                question.questionInfo.domType = "radio";
                // Both choice types ask getAnswerList for "options" with 4, and fill-in asks for
                // "input" with 1. answerArr is replaced on every switch, before the child editor
                // reads the question.
                question.answerArr = getAnswerList("options", 4);
                if (radioFragment == null) {
                    // The score total is passed only when the editor is created. A reused editor
                    // gets only updateQuestionData, so it keeps the total computed at creation.
                    radioFragment = ExamRadioCreateFragment.newRadioInstance(question, sessionType, calculateTotalScore(), isCreate);
                    transaction.add(R.id.fl_content, radioFragment);
                } else {
                    radioFragment.updateQuestionData(question);
                    transaction.show(radioFragment);
                }
                childFragment = radioFragment;
                break;
            case CHECKBOX:
                question.questionInfo.domType = "checkbox";
                question.answerArr = getAnswerList("options", 4);
                if (checkboxFragment == null) {
                    checkboxFragment = ExamMultiCreateFragment.newMultiInstance(question, sessionType, calculateTotalScore(), isCreate);
                    transaction.add(R.id.fl_content, checkboxFragment);
                } else {
                    checkboxFragment.updateQuestionData(question);
                    transaction.show(checkboxFragment);
                }
                childFragment = checkboxFragment;
                break;
            case TEXT:
                question.questionInfo.domType = "input";
                question.answerArr = getAnswerList("input", 1);
                if (inputFragment == null) {
                    inputFragment = ExamFillInputCreateFragment.newFillInstance(question, sessionType, calculateTotalScore(), isCreate);
                    transaction.add(R.id.fl_content, inputFragment);
                } else {
                    inputFragment.updateQuestionData(question);
                    transaction.show(inputFragment);
                }
                childFragment = inputFragment;
                break;
            // NUMBER adds no editor here, but fragmentType still records it.
            case NUMBER:
            default:
                break;
        }

        transaction.commit();
    }

    /**
     * 隐藏当前fragment
     */
    protected void hideFragmentType(FragmentTransaction transaction, EnumConst.FragmentType type) {
        // Maps the given type to its cached editor so that editor can be hidden in the caller's
        // transaction.
        if (type == null || transaction == null) {
            return;
        }
        ExamSetCreateFragment fragment = null;
        switch (type) {
            case RADIO:
                fragment = radioFragment;
                break;
            case CHECKBOX:
                fragment = checkboxFragment;
                break;
            case TEXT:
                fragment = inputFragment;
                break;
            case NUMBER:
            default:
                break;
        }
        transaction.hide(fragment);
    }
}
