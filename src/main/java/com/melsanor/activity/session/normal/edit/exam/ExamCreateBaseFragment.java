/*
 * Base for the exam question editor fragments. onCreate reads the create flag and the enterprise
 * id from the arguments. initData binds to the host when it is an ExamCreateActivity and then
 * calls loadQuestion. loadQuestion pulls the current question from that activity and reports its
 * index to the listener. Subclasses override loadQuestion and checkValid. When no question is
 * loaded, the index falls back to 1 and the type to "radio".
 */
package com.melsanor.activity.session.normal.edit.exam;

import android.os.Bundle;
import android.text.TextUtils;

import com.library.base.BaseFragment;
import com.melsanor.model.QuestionData;

import answer.AnswerCallback;

/**
 * 考试书页编辑基类
 *
 */

public abstract class ExamCreateBaseFragment extends BaseFragment {

	/**
	 * Receives the current question's index each time loadQuestion runs.
	 */
	interface QuestionIndexListener {
		void onIndexChanged(int index);
	}

	protected AnswerCallback callback;
	protected QuestionData questionData;
	protected boolean isCreate;
	/**
	 * 备授权企业团队ID
	 */
	protected String groupOwnerEnterpriseId;
	protected ExamCreateActivity examActivity;

	private QuestionIndexListener indexListener;
	protected int getQuestionIndex() {
		if (questionData != null && questionData.questionInfo != null) {
			return questionData.questionInfo.questionIndex;
		}
		// 默认为1，不会出现0
		return 1;
	}

	protected String getQuestionType() {
		if (questionData != null && questionData.questionInfo != null &&
				!TextUtils.isEmpty(questionData.questionInfo.domType)) {
			return questionData.questionInfo.domType;
		}
		// 默认为radio，不会出现""
		return "radio";
	}

	public boolean checkValid() {
		return true;
	}

	public void setCallback(AnswerCallback callback) {
		this.callback = callback;
	}

	public void setIndexListener(QuestionIndexListener indexListener) {
		this.indexListener = indexListener;
	}

	/**
	 * 从Activity重新读取当前题目，并通知题号
	 */
	public void loadQuestion() {
		if (examActivity != null) {
			// If the host is not an ExamCreateActivity, questionData keeps whatever it held
			// before, and the listener may receive the fallback index 1.
			questionData = examActivity.getCurrentQuestion();
		}
		if (indexListener != null) {
			indexListener.onIndexChanged(getQuestionIndex());
		}
	}

	@Override
	public void initData() {
		super.initData();
		if (activity != null && activity instanceof ExamCreateActivity) {
			examActivity = (ExamCreateActivity) activity;
		}
		loadQuestion();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Defaults to true when the argument is absent. A missing enterprise id leaves the
			// field null.
			isCreate = bundle.getBoolean("element_is_create", true);
			groupOwnerEnterpriseId = bundle.getString("group_owner_enterprise_id");
		}
	}
}
