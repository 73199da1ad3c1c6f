/*
 * Keeps the question being edited, the list it belongs to, and deep copies of both as baselines
 * for spotting changes. onCreate fills the question, list, session type and create flag from the
 * fragment arguments. initData copies the list before the subclass setup runs, and
 * saveCurrentQuestion writes the edited question back into the list.
 */
package com.melsanor.activity.evaluate.question.create;

import android.os.Bundle;

import com.library.base.BaseFragment;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.QuestionData;

import java.util.List;

public abstract class QuestionSuperFragment extends BaseFragment {

    /**
     * 即将编辑的试题
     */
    public QuestionData question;
    /**
     * 所有的试题
     */
    public List<QuestionData> questionList;
    /**
     * 源数据的备份，用于判断数据是否有改动
     */
    public QuestionData originalQuestion;
    public List<QuestionData> originalQuestionList;
    /**
     * 是否为新建元素，非新建时类型不可切换
     */
    public boolean isCreate;

    public int sessionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionList = (List<QuestionData>)bundle.getSerializable("questionArray");
            question = (QuestionData)bundle.getSerializable("question");
            // Falls back to -1 when the argument is missing, and isCreate falls back to true, so a
            // missing flag treats the element as new.
            sessionType = bundle.getInt("sessionType", -1);
            isCreate = bundle.getBoolean("element_is_create", true);
        }
    }

    @Override
    public void initData() {
        originalQuestionList = TeacherConfig.deepCopy(questionList);
        super.initData();
    }

    /**
     * 保存当前试题数据到列表，列表为空时不保存
     */
    public void saveCurrentQuestion() {
        if (questionList != null && question != null) {
            // contains and indexOf match by equals; a matching entry is replaced in place,
            // otherwise the question is appended at the end.
            if (!questionList.contains(question)) {
                questionList.add(question);
            } else {
                questionList.set(questionList.indexOf(question), question);
            }
        }
    }

    public void setOriginalQuestion(QuestionData question) {
        originalQuestion = TeacherConfig.deepCopy(question);
    }
}
