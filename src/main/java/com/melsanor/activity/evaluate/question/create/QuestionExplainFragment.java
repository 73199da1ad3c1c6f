/*
 * Edits the description text of a paragraph-type question. newInstance stores the list, question,
 * session type and create flag as fragment arguments. When no question is given, initView and
 * bindQuestion substitute a new empty paragraph question. saveDescription is the gate used by the
 * activity: it copies non-empty text into questionInfo.desc and calls saveCurrentQuestion. Empty
 * text is refused with a hint toast. bindQuestion saves the current text before swapping in
 * another question and refilling the field.
 */
package com.melsanor.activity.evaluate.question.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.support.ui.widget.UMUEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

public class QuestionExplainFragment extends QuestionSuperFragment {

    private EditText explainEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.activity_session_enroll_explain_create, null);
    }

    public static QuestionExplainFragment newInstance(List<QuestionData> questionList, QuestionData question, int sessionType, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionArray", (Serializable) questionList);
        bundle.putSerializable("question", question);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        QuestionExplainFragment fragment = new QuestionExplainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a question with domType "paragraph" and questionIndex 0. It ensures questionList
     * exists but does not add the new question to it.
     */
    public QuestionData createEmptyQuestion() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        QuestionData question = new QuestionData();
        QuestionInfo questionInfo = new QuestionInfo();
        question.questionInfo = questionInfo;
        questionInfo.domType = "paragraph";
        questionInfo.questionIndex = 0;
        return question;
    }

    /**
     * Empty text against an empty or null desc counts as unchanged. For example, "" against null
     * gives false, while "a" against null gives true because equals(null) is false. Requires the
     * view and question to be initialized.
     */
    public boolean isTextChanged() {
        String explainContent = explainEditText.getText().toString();
        String currentQuestionExplain = this.question.questionInfo.desc;
        return (!TextUtils.isEmpty(explainContent) || !TextUtils.isEmpty(currentQuestionExplain)) && !explainContent.equals(currentQuestionExplain);
    }

    /**
     * Always false, so the activity's unsaved-changes check never counts this fragment.
     */
    public boolean hasPendingChanges() {
        return false;
    }

    /**
     * Refuses to switch when the current text cannot be saved, so an empty description blocks
     * moving to another question. A null argument starts a new empty paragraph.
     */
    public boolean bindQuestion(QuestionData question) {
        if (!saveDescription()) {
            return false;
        }
        if (question == null) {
            this.question = createEmptyQuestion();
        } else {
            this.question = question;
        }
        initData();
        return true;
    }

    /**
     * 保存讲解的内描
     */
    public boolean saveDescription() {
        // Also fails, with the same toast, before the view exists (explainEditText null). Only
        // non-empty text is written and saved.
        if (explainEditText != null && !TextUtils.isEmpty(explainEditText.getText().toString())) {
            question.questionInfo.desc = explainEditText.getText().toString();
            saveCurrentQuestion();
            return true;
        }
        ToastUtil.showText(LanguageResources.getString(R.string.session_explain_add_hint));
        return false;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        explainEditText = view.findViewById(R.id.et_desc);
        TextView explainTitle = view.findViewById(R.id.tv_title);
        explainTitle.setText(LanguageResources.getString(R.string.session_explain_msg));
        explainTitle.setVisibility(View.GONE);

        // Same view as explainEditText, looked up again as UMUEditText to set its hint.
        UMUEditText explainContent = view.findViewById(R.id.et_desc);
        explainContent.setHint(LanguageResources.getString(R.string.session_explain_add_hint));
        // Guarantees a question exists even when none was passed, so saveDescription and
        // isTextChanged have a questionInfo to work on.
        if (question == null) {
            question = createEmptyQuestion();
        }
    }

    @Override
    public void initData() {
        if (question != null && question.questionInfo != null && !TextUtils.isEmpty(question.questionInfo.desc)) {
            explainEditText.setText(question.questionInfo.desc);
            // Places the cursor after the loaded text so typing continues at the end.
            explainEditText.setSelection(explainEditText.length());
        } else {
            explainEditText.setText("");
        }
    }

    @Override
    protected void initListener() {

    }
}
