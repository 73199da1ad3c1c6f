/*
 * Survey editor with four child editors shown in R.id.fl_content: single choice, multiple choice,
 * open text and number. newInstance packs the question list, the question, the session type and
 * the create flag into arguments. initChildView clears all child fragments and cached references,
 * then picks an editor from domType, using single choice for a null or unknown value.
 * switchChildFragment sets the shared question's domType, resets answerArr for every type except
 * number, creates or refreshes the matching editor, and hides the previous editor in one
 * transaction. validateAndSave clears the screen-order setting for sign-in sessions.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.library.constants.EnumConst;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireTypeFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionMultiCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionNumCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionOpenCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionOptionsCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionRadioCreateFragment;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.QuestionData;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireTypeQuestionFragment extends QuestionnaireTypeFragment {

    /**
     * 单选题
     */
    private QuestionOptionsCreateFragment radioFragment;

    /**
     * 多选题
     */
    private QuestionOptionsCreateFragment checkboxFragment;

    /**
     * 简答题
     */
    private QuestionnaireChildSuperFragment openFragment;

    /**
     * 请填数字
     */
    private QuestionnaireChildSuperFragment numberFragment;

    /**
     * questionArray must be a Serializable list at runtime, such as an ArrayList; otherwise the
     * cast throws ClassCastException.
     */
    public static QuestionnaireTypeFragment newInstance(List<QuestionData> questionArray, QuestionData question, int sessionType, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionArray", (Serializable) questionArray);
        bundle.putSerializable("question", question);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        QuestionnaireTypeQuestionFragment fragment = new QuestionnaireTypeQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initChildView() {
        // Removing every child, including fragments the manager restored after recreation, and
        // nulling the four fields means each editor is built fresh.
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
        openFragment = null;
        numberFragment = null;

        // fragmentType is cleared so the first switchChildFragment call is not skipped by its
        // same-type check.
        fragmentType = null;
        childFragment = null;

        switch (question.questionInfo.domType == null ? "" : question.questionInfo.domType) {
            case "radio":
                switchChildFragment(EnumConst.FragmentType.RADIO);
                break;
            case "checkbox":
                switchChildFragment(EnumConst.FragmentType.CHECKBOX);
                break;
            case "textarea":
                switchChildFragment(EnumConst.FragmentType.TEXT);
                break;
            case "number":
                switchChildFragment(EnumConst.FragmentType.NUMBER);
                break;
            // A null or unrecognised domType becomes a single-choice question, because
            // switchChildFragment writes "radio" back onto it.
            default:
                switchChildFragment(EnumConst.FragmentType.RADIO);
                break;
        }
    }

    @Override
    public boolean validateAndSave() {
        // screenOrderType is cleared only after the parent's validation passes, and only for
        // sign-in sessions. For other session types the setup is left untouched.
        boolean ret = super.validateAndSave();

        if (ret) {
            if (sessionType == SessionType.SIGN_IN.value) {
                if (question.questionInfo != null && question.questionInfo.setup != null) {
                    question.questionInfo.setup.screenOrderType = null;
                }
            }
        }

        return ret;
    }

    @Override
    protected void switchChildFragment(EnumConst.FragmentType type) {
        // Re-selecting the current type commits nothing and leaves answerArr intact.
        if (type == fragmentType) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The outgoing editor is found through fragmentType, so it has to be hidden before
        // fragmentType is reassigned.
        hideFragmentType(transaction, fragmentType);

        fragmentType = type;
        switch (fragmentType) {
            case RADIO:
                question.questionInfo.domType = "radio";
                // Both choice types ask getAnswerList for "options" with 4, and open text asks for
                // "textarea" with 1.
                question.answerArr = getAnswerList("options", 4);
                if (radioFragment == null) {
                    radioFragment = QuestionRadioCreateFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, radioFragment);
                } else {
                    // A reused editor is rebound to the question, whose domType and answerArr were
                    // just rewritten.
                    radioFragment.updateQuestionData(question);
                    transaction.show(radioFragment);
                }
                childFragment = radioFragment;
                break;
            case CHECKBOX:
                question.questionInfo.domType = "checkbox";
                question.answerArr = getAnswerList("options", 4);
                if (checkboxFragment == null) {
                    checkboxFragment = QuestionMultiCreateFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, checkboxFragment);
                } else {
                    checkboxFragment.updateQuestionData(question);
                    transaction.show(checkboxFragment);
                }
                childFragment = checkboxFragment;
                break;
            case TEXT:
                question.questionInfo.domType = "textarea";
                question.answerArr = getAnswerList("textarea", 1);
                if (openFragment == null) {
                    openFragment = QuestionOpenCreateFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, openFragment);
                } else {
                    openFragment.updateQuestionData(question);
                    transaction.show(openFragment);
                }
                childFragment = openFragment;
                break;
            case NUMBER:
                // Unlike the other branches, this one leaves answerArr as it was.
                question.questionInfo.domType = "number";
                if (numberFragment == null) {
                    numberFragment = QuestionNumCreateFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, numberFragment);
                } else {
                    numberFragment.updateQuestionData(question);
                    transaction.show(numberFragment);
                }
                childFragment = numberFragment;
                break;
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
        QuestionnaireChildSuperFragment fragment = null;
        switch (type) {
            case RADIO:
                fragment = radioFragment;
                break;
            case CHECKBOX:
                fragment = checkboxFragment;
                break;
            case TEXT:
                fragment = openFragment;
                break;
            case NUMBER:
                fragment = numberFragment;
                break;
            default:
                break;
        }
        transaction.hide(fragment);
    }
}
