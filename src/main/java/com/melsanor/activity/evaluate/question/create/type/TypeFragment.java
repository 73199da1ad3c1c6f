/*
 * Hosts one editor pane per question type in a child fragment container and swaps between them as
 * the question's domType changes. initTypeChildFragment clears any child fragments already in the
 * child manager, forgets all cached panes, then picks a pane from domType. showFragment hides the
 * current pane, rewrites domType for the new type and, for most types, the answer list. It then
 * either creates the pane once or refreshes and shows the cached one, so each type keeps a single
 * instance. The chosen pane is stored in typeChildFragment for the shared base class.
 */
package com.melsanor.activity.evaluate.question.create.type;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.library.constants.EnumConst;
import com.melsanor.R;
import com.melsanor.activity.evaluate.question.create.QuestionTypeFragment;
import com.melsanor.activity.evaluate.question.create.type.child.TypeMultiFragment;
import com.melsanor.activity.evaluate.question.create.type.child.TypeNumFragment;
import com.melsanor.activity.evaluate.question.create.type.child.TypeOpenFragment;
import com.melsanor.activity.evaluate.question.create.type.child.TypeOptionsFragment;
import com.melsanor.activity.evaluate.question.create.type.child.TypeRadioFragment;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.QuestionData;

import java.io.Serializable;
import java.util.List;

public class TypeFragment extends QuestionTypeFragment {

    /**
     * Cached panes, one per type, created lazily by showFragment and reused on later switches. All
     * are cleared when the child fragments are rebuilt.
     */
    private TypeOptionsFragment radioFragment;
    private TypeOptionsFragment checkboxFragment;
    private TypeChildSuperFragment openFragment;
    private TypeChildSuperFragment numFragment;

    /**
     * Packs the question list, the current question, the session type and the create flag into
     * arguments. The child panes read the same question, sessionType and element_is_create keys.
     */
    public static QuestionTypeFragment newInstance(List<QuestionData> questionArray, QuestionData question, int sessionType, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionArray", (Serializable) questionArray);
        bundle.putSerializable("question", question);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        QuestionTypeFragment fragment = new TypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTypeChildFragment() {
        this.fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = this.fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        // Removes every fragment already held by the child manager so new panes do not sit on top
        // of old ones in the container.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment == null) {
                    continue;
                }
                fragmentTransaction.remove(fragment);
            }
        }
        // Commit only schedules the removal. It still runs before the transaction opened in
        // showFragment, because transactions execute in commit order.
        fragmentTransaction.commit();
        radioFragment = null;
        checkboxFragment = null;
        openFragment = null;
        numFragment = null;
        // Clearing fragmentType makes showFragment treat the next type as a change instead of
        // returning early, and makes hideFragment skip hiding.
        fragmentType = null;
        typeChildFragment = null;
        String domType = this.question.questionInfo.domType;
        // Example: domType "number" shows the NUMBER pane. Any unlisted value falls back to RADIO,
        // and that pane then rewrites domType to "radio".
        switch (domType) {
            case "radio":
                this.showFragment(EnumConst.FragmentType.RADIO);
                break;
            case "checkbox":
                this.showFragment(EnumConst.FragmentType.CHECKBOX);
                break;
            case "textarea":
                this.showFragment(EnumConst.FragmentType.TEXTAREA);
                break;
            case "number":
                this.showFragment(EnumConst.FragmentType.NUMBER);
                break;
            default:
                this.showFragment(EnumConst.FragmentType.RADIO);
                break;
        }
    }

    // 保存当前问题
    @Override
    public boolean saveQuestion() {
        // Sign-in sessions drop screenOrderType after a successful base save; a failed save
        // returns false and leaves the setup untouched.
        boolean result = super.saveQuestion();
        if (result) {
            if (this.sessionType == SessionType.SIGN_IN.value
                    && this.question.questionInfo != null
                    && this.question.questionInfo.setup != null) {
                this.question.questionInfo.setup.screenOrderType = null;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void showFragment(EnumConst.FragmentType type) {
        // 相同页面
        if (type == fragmentType) {
            return;
        }
        // 开事务
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // 先隐藏老页面
        this.hideFragment(transaction, fragmentType);
        // 当前type
        this.fragmentType = type;
        TypeChildSuperFragment childFragment = this.typeChildFragment;
        // Every branch stores its type's domType string on the question. Radio, checkbox and
        // textarea also rebuild answerArr through getAnswerList, while number keeps the existing
        // list.
        switch (type) {
            case RADIO: {
                question.questionInfo.domType = "radio";
                question.answerArr = this.getAnswerList("options", 4);
                // The first visit creates a pane and adds it to fl_content; later visits refresh
                // the cached pane with the question and show it.
                if (radioFragment == null) {
                    radioFragment = TypeRadioFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, radioFragment);
                } else {
                    radioFragment.refreshData(question);
                    transaction.show(radioFragment);
                }
                childFragment = radioFragment;
                break;
            }
            case CHECKBOX: {
                question.questionInfo.domType = "checkbox";
                question.answerArr = this.getAnswerList("options", 4);
                if (checkboxFragment == null) {
                    checkboxFragment = TypeMultiFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, checkboxFragment);
                } else {
                    checkboxFragment.refreshData(question);
                    transaction.show(checkboxFragment);
                }
                childFragment = checkboxFragment;
                break;
            }
            case TEXTAREA: {
                question.questionInfo.domType = "textarea";
                question.answerArr = this.getAnswerList("textarea", 1);
                if (openFragment == null) {
                    openFragment = TypeOpenFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, openFragment);
                } else {
                    openFragment.refreshData(question);
                    transaction.show(openFragment);
                }
                childFragment = openFragment;
                break;
            }
            case NUMBER: {
                question.questionInfo.domType = "number";
                if (numFragment == null) {
                    numFragment = TypeNumFragment.newInstance(question, sessionType, isCreate);
                    transaction.add(R.id.fl_content, numFragment);
                } else {
                    numFragment.refreshData(question);
                    transaction.show(numFragment);
                }
                childFragment = numFragment;
                break;
            }
        }
        // Kept for the base class as the active pane, and also set when the type is unchanged from
        // a cached instance.
        this.typeChildFragment = childFragment;
        transaction.commit();
    }

    protected void hideFragment(FragmentTransaction transaction, EnumConst.FragmentType type) {
        // A null type means no pane was shown yet, so there is nothing to hide.
        if (type == null || transaction == null) {
            return;
        }
        TypeChildSuperFragment childFragment = null;
        switch (type) {
            case RADIO: {
                childFragment = radioFragment;
                break;
            }
            case CHECKBOX: {
                childFragment = checkboxFragment;
                break;
            }
            case TEXTAREA: {
                childFragment = openFragment;
                break;
            }
            case NUMBER: {
                childFragment = numFragment;
                break;
            }
        }
        transaction.hide(childFragment);
    }
}
