/*
 * Shows one learner's exam result. newInstance packs the exam key, the learner and a full mark
 * string into arguments, and onCreate unpacks them. onCreateView fills in the name and total
 * score. initData asks ExamMarkFragment.loadStudentResult for the learner's questions, and its
 * callback rebuilds the answer list with one text row per question.
 */
package com.melsanor.activity.web.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.exam.ExamMarkFragment;
import com.melsanor.model.ExaminationStudent;
import com.melsanor.model.QuestionData;
import com.melsanor.model.UserAnswerItem;

import app.resource.LanguageResources;

/**
 * 答卷详情 of one learner: name, total score against the full mark, then each question with the
 * learner's answer and score.
 */
public class StudentExamDetailFragment extends BaseFragment {

    private String examKey;
    /**
     * Comes from the extra_key argument; when empty, the total score is shown without a
     * denominator.
     */
    private String fullMark;
    private ExaminationStudent student;
    /**
     * Null until onCreateView runs; the load callback checks it before adding rows.
     */
    private LinearLayout answersLayout;

    public static StudentExamDetailFragment newInstance(String examKey, ExaminationStudent student, String extraKey) {
        StudentExamDetailFragment fragment = new StudentExamDetailFragment();
        Bundle args = new Bundle();
        args.putString("exam_key", examKey);
        args.putParcelable("student", student);
        args.putString("extra_key", extraKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        examKey = args.getString("exam_key");
        fullMark = args.getString("extra_key");
        student = args.getParcelable("student");
        setInitDataCanRun(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_exam_detail, container, false);
        answersLayout = view.findViewById(R.id.ll_answers);
        if (student != null) {
            ((TextView) view.findViewById(R.id.tv_student_name)).setText(student.name);
            // With total_score 85 and a full mark of 100 this reads 85 / 100; with no full mark,
            // it reads just 85.
            String score = TextUtils.isEmpty(fullMark) ? student.total_score : student.total_score + " / " + fullMark;
            ((TextView) view.findViewById(R.id.tv_total_score)).setText(LanguageResources.getString(R.string.score) + ": " + score);
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Without a learner there is nothing to load, and the list stays empty.
        if (student == null) {
            return;
        }
        ExamMarkFragment.loadStudentResult(examKey, student, questions -> {
            // A null result, or a view that was never created, leaves the list as it is.
            if (questions == null || answersLayout == null) {
                return;
            }
            // Cleared first, so a second load replaces the rows instead of adding them again.
            answersLayout.removeAllViews();
            for (int i = 0; i < questions.size(); i++) {
                QuestionData question = questions.get(i);
                StringBuilder text = new StringBuilder();
                // Numbering starts at 1 for the question at index 0.
                text.append(i + 1).append(". ");
                if (question.questionInfo != null) {
                    text.append(question.questionInfo.questionTitle);
                }
                // Only the first answer item is shown; a question with no answers gets just its
                // number and title, with no score line.
                if (question.userAnswerArr != null && !question.userAnswerArr.isEmpty()) {
                    UserAnswerItem answer = question.userAnswerArr.get(0);
                    text.append('\n').append(answer.getAnswerContent(getContext(), 0));
                    text.append('\n').append(LanguageResources.getString(R.string.score)).append(": ").append(answer.getScore());
                }
                TextView row = new TextView(getContext());
                // Padding is in pixels: 16 above and below each row.
                row.setPadding(0, 16, 0, 16);
                row.setText(text);
                answersLayout.addView(row);
            }
        });
    }
}
