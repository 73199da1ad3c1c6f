/*
 * Edits an open-ended ("textarea") question whose single free-text entry is the first element of
 * questionData.answerArr. initHeadView fills the edit field from that element, and each edit
 * writes the full text back through afterTextChanged. Both need answerArr to hold at least one
 * element. onPreSave cuts the list down to that element, puts in a placeholder text for the
 * current version type when the entry is blank, and clears the option-limit and order settings.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.type.question;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 问题-开放式
 */
public class QuestionOpenCreateFragment extends QuestionSetCreateFragment implements TextWatcher  {

    private EditText contentEdit;

    public static QuestionOpenCreateFragment newInstance(QuestionData question, int sessionType, boolean isCreate) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putInt("sessionType", sessionType);
        args.putBoolean("element_is_create", isCreate);
        QuestionOpenCreateFragment fragment = new QuestionOpenCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_questionnaire_open;
    }

    @Override
    public void initHeadView() {
        // Needs a non-empty answer list; an empty stored content leaves the field to show its
        // hint.
        String content = this.questionData.answerArr.get(0).answerContent;
        if (!TextUtils.isEmpty(content)) {
            this.contentEdit.setText(content);
        }
    }

    @Override
    public void addHeadView(View root) {
        this.contentEdit = root.findViewById(R.id.content);
        this.contentEdit.setHint(LanguageResources.getString(R.string.Provide_additional_description_here));
    }

    @Override
    public void bindHeadListener() {
        this.contentEdit.addTextChangedListener(this);
    }

    @Override
    public void onArgumentsLoaded() {
        super.onArgumentsLoaded();
    }

    @Override
    public void onPreSave() {
        super.onPreSave();

        List<AnswerInfo> answers = this.questionData.answerArr;
        // Skips the answer rewrite when the list is null or empty, but the setup fields below are
        // cleared either way.
        if (answers != null && !answers.isEmpty()) {
            // Keeps only the first answer and discards any others.
            List<AnswerInfo> answerInfos = new ArrayList<>();
            AnswerInfo info = this.questionData.answerArr.get(0);

            answerInfos.add(info);

            this.questionData.answerArr = answerInfos;

            String content = info.answerContent;
            // Line breaks are removed before the emptiness test, so text made only of newlines
            // counts as blank. Spaces are not removed, so text of only spaces is kept.
            if (TextUtils.isEmpty(content.replaceAll("(\r\n|\r|\n|\n\r)", ""))) {
                // The placeholder language follows VersionTypeHelper.getVersionType(); any code
                // not listed gets the English text.
                switch (VersionTypeHelper.getVersionType()) {
                    case 1:  // 简体中文
                        info.answerContent = "请输入内容，最多不超过2000字";
                        break;

                    case 3: // 繁体中文
                        info.answerContent = "請輸入內容，最多不超過2000字";
                        break;

                    case 4: // 日语
                        info.answerContent = "内容を入力（2000字以内）";
                        break;

                    default:
                        info.answerContent = "Please input here, limit 2000 characters";
                        break;

                }
            }
        }

        // An open question uses no option limits or order type, so these are cleared before
        // saving.
        this.setupBean.limitOptionsMin = null;
        this.setupBean.limitOptionsMax = null;
        this.setupBean.limitOptionsCount = false;
        this.setupBean.screenOrderType = null;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit replaces the first answer's content with the whole current text.
        AnswerInfo answer = this.questionData.answerArr.get(0);
        answer.answerContent = s.toString();

    }

    @Override
    public String getTypeName() {
        return "textarea";
    }
}
