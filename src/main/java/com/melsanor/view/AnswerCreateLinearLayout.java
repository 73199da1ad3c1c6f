/*
 * Builds and manages the editable list of choice options for a question, one inflated row per
 * answer. setAnswers rebuilds the rows and keeps the answer list, so child index and list index
 * match. Click handlers then change isRight in place and report through OnAnswerChangedListener. A
 * photo tap records the answer and its view, registers this layout with a context that is an
 * AnswerCallbackRegistrar, and opens the upload screen. Results come back through setPhotoImgPath
 * and onAnswersReady.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerInfo;
import com.melsanor.support.ui.CollapseTextView;
import com.melsanor.util.CourseNavigator;

import answer.AnswerCallback;
import answer.AnswerCallbackRegistrar;

import java.util.ArrayList;
import java.util.List;

import question.IndexTextUtil;

/**
 * 管理选择题答案添加布局
 */
public class AnswerCreateLinearLayout extends LinearLayout implements AnswerCallback {

	/**
	 * True when the answer type is "radio": one right answer, drawn with radio icons; otherwise
	 * answers toggle on their own as checkboxes.
	 */
	private boolean radioMode;
	private Context context;
	/**
	 * Photo view and answer from the last photo tap; setPhotoImgPath writes into them.
	 */
	private ImageView clickedPhotoView;
	private AnswerInfo clickedAnswer;
	private List<AnswerInfo> answers;
	private boolean editable; // 为 true 时可点选修改正确答案
	private int displayMode; // 显示样式

	public AnswerCreateLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public AnswerCreateLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AnswerCreateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void setQuestionIndex(int position, View view) {
		TextView tvQuestionIndex = (TextView) view.findViewById(R.id.tv_question_index);
		tvQuestionIndex.setText(IndexTextUtil.getIndexText(position));
	}

	private View createAnswerView(final AnswerInfo answer, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.include_session_exam_answer_select, null);
		ImageView ivRightImg = (ImageView) view.findViewById(R.id.iv_right);
		TextView tvContent = (CollapseTextView) view.findViewById(R.id.tv_content);
		final ImageView ivPhoto = view.findViewById(R.id.iv_photo);
		// position is 1-based from setAnswers, so the first answer's index text is built from 0.
		setQuestionIndex(position - 1, view);

		if (radioMode) {
			// isRight is the string "1" for a right answer; any other value, including null,
			// counts as wrong.
			ivRightImg.setImageResource("1".equals(answer.isRight) ? R.drawable.icon_radio_down : R.drawable.icon_radio_up);
		} else {
			ivRightImg.setImageResource("1".equals(answer.isRight) ? R.drawable.icon_session_check_down : R.drawable.icon_session_check_up);
		}
		tvContent.setText(answer.answerContent);
		updatePhotoVisibility(ivPhoto, answer);

		// Read-only rows get the in-use background and no selection handler; the photo handler
		// below is set either way.
		if (!editable) {
			ElementInUseHelper.applyInUseBackground(displayMode, view);
		} else {
			view.setOnClickListener(new AnswerClickListener(ivRightImg, answer));
		}

		ivPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clickedAnswer = answer;
				clickedPhotoView = (ImageView) v;
				if (context instanceof AnswerCallbackRegistrar) {
					((AnswerCallbackRegistrar) context).registerCallback(AnswerCreateLinearLayout.this);
				}
				// Opens the first attached picture, so the answer must already have an extend with
				// at least one picUrl.
				String pic = answer.extend.picUrl.get(0);
				CourseNavigator.goUploadUrl(context, pic);
			}
		});
		return view;
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		setDividerDrawable(context.getResources().getDrawable(com.melsanor.support.ui.R.drawable.drawable_divider_horizontal));
		setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE);
	}

	private void updatePhotoVisibility(ImageView photoView, AnswerInfo answer) {
		if (null != photoView) {
			photoView.setVisibility((null != answer && answer.isHavePhoto()) ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onAnswersReady(ArrayList<AnswerInfo> uploadAnswers) {
		if (null == uploadAnswers) {
			return;
		}

		for (AnswerInfo answer : uploadAnswers) {
			// Uploaded answers are matched to the kept list with indexOf, and that index doubles
			// as the row index because setAnswers adds one row per answer in order.
			int position = answers.indexOf(answer);
			if (position == -1) {
				continue;
			}

			AnswerInfo element = answers.get(position);
			// Only extend is copied over; the kept answer's other fields stay as they were.
			element.extend = answer.extend;

			// If no row exists at that index, the data is still updated and only the view refresh
			// is skipped.
			if (AnswerCreateLinearLayout.this.getChildCount() > position) {
				View child = AnswerCreateLinearLayout.this.getChildAt(position);
				if (null == child) {
					continue;
				}

				ImageView view = child.findViewById(R.id.iv_photo);
				updatePhotoVisibility(view, element);
			}
		}
	}

	public void setAnswers(List<AnswerInfo> answers, String answerType, int displayMode, boolean editable) {
		removeAllViews();
		radioMode = "radio".equals(answerType);

		this.displayMode = displayMode;
		this.editable = editable;
		this.answers = answers;

		// count is incremented before use, giving positions 1, 2, 3 and so on.
		int count = 0;

		// A null or empty list leaves the layout empty but is still stored as answers.
		if (null != answers && !answers.isEmpty()) {
			for (AnswerInfo answer : answers) {
				count++;
				View view = createAnswerView(answer, count);
				if (null != view) {
					addView(view);
				}
			}
		}
	}

	/**
	 * Optional; notified after each selection click.
	 */
	private OnAnswerChangedListener answerChangedListener;

	public void setOnAnswerChangedListener(OnAnswerChangedListener answerChangedListener) {
		this.answerChangedListener = answerChangedListener;
	}

	@Override
	public void setPhotoImgPath(String path) {
		if (clickedAnswer != null) {
			AnswerExtend extend = clickedAnswer.extend;
			if (extend == null) {
				extend = new AnswerExtend();
				clickedAnswer.extend = extend;
			}
			// Earlier pictures are replaced by the single picked path, with attachmentType "1".
			extend.picUrl = new ArrayList<>();
			extend.picUrl.add(path);
			extend.attachmentType = String.valueOf(1);
		}
		// Runs even when no photo was tapped; updatePhotoVisibility ignores a null view.
		updatePhotoVisibility(clickedPhotoView, clickedAnswer);
	}

	private class AnswerClickListener implements OnClickListener {

		private final ImageView radioView;
		private final AnswerInfo answer;

		public AnswerClickListener(ImageView radioView, AnswerInfo answer) {
			this.radioView = radioView;
			this.answer = answer;
		}

		@Override
		public void onClick(View v) {
			if (radioMode) {
				// Clears every answer that has a row and resets its icon, then marks only the
				// clicked one, so tapping B after A leaves only B right.
				int index = 0;
				for (AnswerInfo report : answers) {
					if (AnswerCreateLinearLayout.this.getChildCount() > index) {
						View service = AnswerCreateLinearLayout.this.getChildAt(index);
						if (null != service) {
							report.isRight = "0";
							ImageView bgView = service.findViewById(R.id.iv_right);
							bgView.setImageResource(R.drawable.icon_radio_up);
						}
					}
					index++;
				}
				answer.isRight = "1";
				radioView.setImageResource(R.drawable.icon_radio_down);
			} else {
				// Checkbox mode flips just this answer; a null isRight becomes "1".
				if ("1".equals(answer.isRight)) {
					answer.isRight = "0";
				} else {
					answer.isRight = "1";
				}
				radioView.setImageResource("1".equals(answer.isRight) ? R.drawable.icon_session_check_down : R.drawable.icon_session_check_up);
			}
			// The listener, if set, gets the clicked answer after its state and icon are updated.
			if (null != answerChangedListener) {
				answerChangedListener.onAnswerChanged(answer);
			}
		}
	}

	public interface OnAnswerChangedListener {
		void onAnswerChanged(AnswerInfo answerInfo);
	}

}
