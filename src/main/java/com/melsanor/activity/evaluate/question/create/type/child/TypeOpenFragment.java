/*
 * A form fragment for a free-text question whose text lives in the answerContent of the first
 * entry in questionData.answerArr. The head input is filled from that entry, and each edit writes
 * back into it through the TextWatcher. Before save, the list is cut down to that first entry, and
 * an empty text is filled with a placeholder chosen by VersionTypeHelper.getVersionType(). Option
 * limits and screenOrderType on questionSetup are cleared.
 */
package com.melsanor.activity.evaluate.question.create.type.child;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

public class TypeOpenFragment extends TypeSetFragment implements TextWatcher {

    private EditText contentInput;

    public static TypeOpenFragment newInstance(QuestionData questionData, int sessionType, boolean isCreate) {
        Bundle args = new Bundle();
        args.putSerializable("question",questionData);
        args.putInt("sessionType", sessionType);
        args.putBoolean("element_is_create", isCreate);
        TypeOpenFragment fragment = new TypeOpenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHeadLayoutId() {
        return R.layout.fragment_session_questionnaire_open;
    }

    @Override
    public void updateHeadData() {
        // This reads index 0 directly, so answerArr must be non-null and hold at least one entry
        // before the head data is shown.
        List<AnswerInfo> answerArray = questionData.answerArr;
        AnswerInfo answerInfo = answerArray.get(0);
        String content = answerInfo.answerContent;
        if (!TextUtils.isEmpty(content)) {
            contentInput.setText(content);
        }
    }

    @Override
    public void bindHeadView(View view) {
        contentInput = (EditText) view.findViewById(R.id.content);
        String hint = LanguageResources.getString(R.string.Provide_additional_description_here);
        contentInput.setHint(hint);
    }

    @Override
    public void setHeadListeners() {
        contentInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        List<AnswerInfo> answerArray = questionData.answerArr;
        AnswerInfo answerInfo = answerArray.get(0);
        answerInfo.answerContent = content;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onSetupReady() {
        super.onSetupReady();
    }

    @Override
    public void onBeforeSave() {
        super.onBeforeSave();
        List<AnswerInfo> answerArray = questionData.answerArr;
        if (answerArray != null) {
            if (!answerArray.isEmpty()) {
                // Only the first answer is kept, and any extra entries are dropped from
                // questionData.
                List<AnswerInfo> answerValues = new ArrayList<>();
                AnswerInfo answerInfo = questionData.answerArr.get(0);
                answerValues.add(answerInfo);
                questionData.answerArr = answerValues;

                String content = answerInfo.answerContent;
                if (TextUtils.isEmpty(content)) {
                    // placeholder text in the language of the app version
                    int versionType = VersionTypeHelper.getVersionType();
                    answerInfo.answerContent = versionType == 1 ? "请输入内容，最多不超过2000字" : versionType == 3 ? "請輸入內容，最多不超過2000字" : versionType == 4 ? "内容を入力（2000字以内）" : "Please input here, limit 2000 characters";
                }
            }
        }
        // These are cleared even when answerArr is null or empty, because free-text questions
        // carry no option limits or order.
        QuestionSetupBean setups = questionSetup;
        setups.limitOptionsMin = null;
        setups.limitOptionsMax = null;
        setups.limitOptionsCount = false;
        setups.screenOrderType = null;
    }

}
