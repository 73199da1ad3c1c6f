package com.melsanor.activity.session.normal.edit.exam;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.library.util.EditTextUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import app.resource.LanguageResources;

/**
 * 段落
 *
 */

public class ExamCreatePFragment extends ExamCreateBaseFragment {

	private EditText descEditText;

	public static ExamCreatePFragment newInstance() {
		return new ExamCreatePFragment();
	}

	@Override
	public boolean checkValid() {
		// Empty text, or a view that has not been built yet, fails the check and shows a hint.
		if (descEditText == null || TextUtils.isEmpty(descEditText.getText().toString())) {
			ToastUtil.showText(LanguageResources.getString(R.string.session_explain_add_hint));
			return false;
		}
		// The text is written into questionData only once it has passed the check; this needs
		// questionData and questionInfo to be present.
		questionData.questionInfo.desc = descEditText.getText().toString();
		return super.checkValid();
	}

	@Override
	public void loadQuestion() {
		super.loadQuestion();
		// The field is cleared when there is nothing to show, so text from the previous question
		// does not remain.
		if (questionData == null || questionData.questionInfo == null || TextUtils.isEmpty(questionData.questionInfo.desc)) {
			descEditText.setText("");
		} else {
			descEditText.setText(questionData.questionInfo.desc);
			// Places the cursor at the end of the loaded text.
			descEditText.setSelection(descEditText.length());
		}
	}

	/**
	 * Returns false until initView has found the edit field.
	 */
	public boolean hasContent() {
		return descEditText != null && !TextUtils.isEmpty(descEditText.getText().toString());
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		super.initView(rootView, savedInstanceState);
		descEditText = rootView.findViewById(R.id.et_desc);
		descEditText.setSelection(descEditText.length());
		descEditText.setHint(LanguageResources.getString(R.string.session_exam_paragraph_hint));

		// The keyboard is requested after a 100 ms delay, and only while the activity is not
		// finishing.
		if (activity != null && !activity.isFinishing()) {
			activity.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					EditTextUtil.showSoftInputFromWindow(activity, descEditText);
				}
			}, 100);
		}

		descEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			/**
			 * Called to notify you that, within <code>s</code>,
			 * the <code>count</code> characters beginning at <code>start</code>
			 * have just replaced old text that had length <code>before</code>.
			 * It is an error to attempt to make changes to <code>s</code> from
			 * this callback.
			 *
			 * @param s
			 * @param start
			 * @param before
			 * @param count
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			/**
			 * This method is called to notify you that, somewhere within
			 * <code>s</code>, the text has been changed.
			 * It is legitimate to make further changes to <code>s</code> from
			 * this callback, but be careful not to get yourself into an infinite
			 * loop, because any changes you make will cause this method to be
			 * called again recursively.
			 * (You are not told where the change took place because other
			 * afterTextChanged methods may already have made other changes
			 * and invalidated the offsets.  But if you need to know here,
			 * you can use {@link android.text.Spannable#setSpan} in {@link #onTextChanged}
			 * to mark your place and then look up from here where the span
			 * ended up.
			 *
			 * @param s
			 */
			@Override
			public void afterTextChanged(Editable s) {
				// The options menu is rebuilt on every edit, so its state can follow the current
				// text.
				if (activity != null) {
					activity.supportInvalidateOptionsMenu();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_session_exam_p_create, container, false);
	}
}
