/*
 * A fragment that edits a single "paragraph" explanation item inside a questionnaire's question
 * list, with one text box for its description. The superclass reads the question, the list, the
 * session type and the create flag from the arguments. initView binds the text box, and initData
 * fills it from question.questionInfo.desc. validateAndSaveDesc writes the text back into the
 * question and then into the shared list. initView must run before initData, isDescChanged or
 * validateAndSaveDesc, because descEdit is only assigned there.
 */
package com.melsanor.activity.session.normal.edit.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.support.ui.widget.UMUEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

public class QuestionnaireExplainFragment extends QuestionnaireSuperFragment {

    private EditText descEdit;

    /**
     * The argument keys must match the ones QuestionnaireSuperFragment.onCreate reads. The list is
     * cast to Serializable, so a List type that is not serializable fails here with a
     * ClassCastException.
     */
    public static QuestionnaireExplainFragment newInstance(List<QuestionData> questionList, QuestionData question, int sessionType, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("questionArray", (Serializable) questionList);
        bundle.putSerializable("question", question);
        bundle.putInt("sessionType", sessionType);
        bundle.putBoolean("element_is_create", isCreate);
        QuestionnaireExplainFragment fragment = new QuestionnaireExplainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty box and a missing original count as equal. For example, a null desc and text ""
     * gives false, while a null desc and text "a" gives "a".equals(null), which is true.
     */
    public boolean isDescChanged() {
        String descText = descEdit.getText().toString();
        String originalDesc = question.questionInfo.desc;
        if (TextUtils.isEmpty(descText) && TextUtils.isEmpty(originalDesc)) {
            return false;
        }
        return !descText.equals(originalDesc);
    }

    public boolean isValidForSave() {
        return false;
    }

    /**
     * The current text is saved first. If the box is empty, the toast from validateAndSaveDesc is
     * shown, the method returns false and the current question stays in place. On success,
     * initData reloads the box from the new question.
     */
    public boolean applyQuestion(@Nullable QuestionData newQuestion) {
        if (!validateAndSaveDesc()) return false;
        if (newQuestion == null) {
            question = createDefaultQuestion();
        } else {
            question = newQuestion;
        }
        initData();
        return true;
    }

    /**
     * The list is created here so that the later saveQuestionToList has a list to add to, since
     * that call does nothing on a null list. The new paragraph gets questionIndex 0 and is not
     * added to the list here.
     */
    public QuestionData createDefaultQuestion() {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        QuestionData q = new QuestionData();
        q.questionInfo = new QuestionInfo();
        q.questionInfo.domType = "paragraph";
        q.questionInfo.questionIndex = 0;
        return q;
    }

    /**
     * Editing the text resets multiMediaType and multiMediaId to "0". Saving unchanged text keeps
     * them. In both cases the question is then written into questionList.
     */
    public boolean validateAndSaveDesc() {
        if (descEdit == null || TextUtils.isEmpty(descEdit.getText().toString())) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_explain_add_hint));
            return false;
        }
        String currentDesc = descEdit.getText().toString();
        if (!TextUtils.equals(question.questionInfo.desc, currentDesc)) {
            question.questionInfo.multiMediaType = "0";
            question.questionInfo.multiMediaId = "0";
        }
        question.questionInfo.desc = currentDesc;
        saveQuestionToList();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_session_enroll_explain_create, null);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        descEdit = view.findViewById(R.id.et_desc);
        ((TextView) view.findViewById(R.id.tv_title)).setText(LanguageResources.getString(R.string.session_explain_msg));
        ((UMUEditText) view.findViewById(R.id.et_desc)).setHint(LanguageResources.getString(R.string.session_explain_add_hint));
        // When no question came in the arguments, a blank paragraph is edited instead.
        if (question == null) {
            question = createDefaultQuestion();
        }
    }

    @Override
    public void initData() {
        // The superclass deep-copies the list before the box is filled, so the copy holds the
        // state as loaded.
        super.initData();
        if (question != null && question.questionInfo != null && !TextUtils.isEmpty(question.questionInfo.desc)) {
            descEdit.setText(question.questionInfo.desc);
            // Puts the cursor after the loaded text.
            descEdit.setSelection(descEdit.length());
        } else {
            descEdit.setText("");
        }
    }

    @Override
    protected void initListener() {
    }
}
