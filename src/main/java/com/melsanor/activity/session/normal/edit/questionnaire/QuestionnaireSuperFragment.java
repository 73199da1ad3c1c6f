/*
 * A base class for the questionnaire editor fragments. onCreate fills questionList, question,
 * sessionType and isCreate from the arguments, and subclasses edit question in place.
 * saveQuestionToList puts the edited question into the list. initData deep-copies the list into
 * questionListBackup so that later comparisons can spot edits.
 */
package com.melsanor.activity.session.normal.edit.questionnaire;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.library.base.BaseFragment;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.QuestionData;

import java.util.List;

public abstract class QuestionnaireSuperFragment extends BaseFragment {

    public List<QuestionData> questionList;

    public QuestionData question;
    public int sessionType;
    public boolean isCreate;

    public List<QuestionData> questionListBackup;
    public QuestionData questionBackup;

    /**
     * contains and indexOf go through QuestionData.equals. A match is replaced at its position by
     * this object, and a question with no match is appended. Nothing happens when either the list
     * or the question is null.
     */
    public void saveQuestionToList(){
        if (questionList != null && question != null){
            if (!questionList.contains(question)){
                questionList.add(question);
            }else{
                int index = questionList.indexOf(question);
                questionList.set(index,question);
            }
        }

    }

    public void backupQuestion(QuestionData originalQuestion) {
        questionBackup = TeacherConfig.deepCopy(originalQuestion);
    }

    @Override
    public void initData() {
        // The snapshot is taken before subclass data binding runs.
        questionListBackup = TeacherConfig.deepCopy(questionList);
        super.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            questionList = (List<QuestionData>) args.getSerializable("questionArray");
            question = (QuestionData) args.getSerializable("question");
            // A missing sessionType reads as -1 and a missing create flag reads as true.
            sessionType = args.getInt("sessionType",-1);
            isCreate = args.getBoolean("element_is_create",true);
        }
    }

}
