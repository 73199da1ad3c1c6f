/*
 * Editor for a question that may have several right answers. loadQuestion first drops empty
 * options and then gives the answers to an AnswerCreateLinearLayout. Any later edit marks the
 * question's key fields as changed. checkValid passes only when at least one answer is marked
 * right.
 */
package com.melsanor.activity.session.normal.edit.exam;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.view.AnswerCreateLinearLayout;
import app.resource.LanguageResources;

/**
 * 多选
 * 
 */

public class ExamCreateQMultiRightFragment extends ExamCreateQFragment {

	private AnswerCreateLinearLayout answerLayout;

	/**
	 * 检测是否有正确答案
	 */
	public static boolean hasRightAnswer(Activity activity, QuestionData questionData) {
		// Every answer is scanned, and any entry whose isRight equals "1" counts as a right
		// answer.
		boolean hasRightAnswer = false;
		if(activity != null && questionData != null && questionData.answerArr != null && !questionData.answerArr.isEmpty()) {
			for (AnswerInfo answerInfo : questionData.answerArr) {
				if (answerInfo != null && !TextUtils.isEmpty(answerInfo.isRight)) {
					if (answerInfo.isRight.equals("1")) {
						hasRightAnswer = true;
					}
				}
			}
		}
		// The toast needs a non-null activity, but false is returned either way. A null activity
		// therefore always fails the check, even when the answers have a right one.
		if (!hasRightAnswer) {
			if(activity != null) {
				ToastUtil.showText(LanguageResources.getString(R.string.examination_hint_no_answer));
			}
			return false;
		}
		return true;
	}

	public static ExamCreateQMultiRightFragment newInstance(boolean isCreate) {
		Bundle args = new Bundle();
		// Only the create flag is stored, so the base class leaves groupOwnerEnterpriseId null for
		// fragments made here.
		args.putBoolean("element_is_create", isCreate);
		ExamCreateQMultiRightFragment fragment = new ExamCreateQMultiRightFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public boolean checkValid() {
		if(!hasRightAnswer(activity, questionData)) return false;
		return super.checkValid();
	}

	@Override
	public void loadQuestion() {
		super.loadQuestion();
		// Runs after the base class has reloaded questionData, so the cleanup applies to the
		// current question.
		removeEmptyAnswers();
		if (questionData != null) {
			// Passes the question type from getQuestionType, which falls back to "radio", together
			// with the create flag read in onCreate.
			answerLayout.setAnswers(questionData.answerArr, getQuestionType(), 10, isCreate);
			// The listener is replaced on each load. Any answer change sets hasKeyFieldsChanged on
			// the question held at that moment.
			answerLayout.setOnAnswerChangedListener(answerInfo -> questionData.hasKeyFieldsChanged = true);
		}
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		super.initView(rootView, savedInstanceState);
		answerLayout = rootView.findViewById(R.id.ll_answer_right);
		TextView sessionExamAnswerHint = rootView.findViewById(R.id.session_exam_answer_hint);
		sessionExamAnswerHint.setText(LanguageResources.getString(R.string.session_exam_answer_hint));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_session_exam_q_multi_right_create, null);
	}
}
