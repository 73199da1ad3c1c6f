/*
 * Shows the correct answer of an option-based question as text that IndexTextUtil builds from the
 * question data, and returns ActivityResolver.measureHeight of the row.
 */
package com.melsanor.util.question.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.model.QuestionData;

import question.IndexTextUtil;

import question.QuestionDataChecker;

import app.resource.LanguageResources;

import app.dialog3.ActivityResolver;

import app.callbacks.ValueCallback2;

public class OptionRightAnswerViewHolder extends RecyclerView.ViewHolder {

    private final TextView rightAnswerText;

    public OptionRightAnswerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_right_answer, parent, false));
        rightAnswerText = itemView.findViewById(R.id.tv_option_right_answer);
    }

    public int bindRightAnswer(QuestionData data, ValueCallback2 callback) {
        // Validation, and any reporting to the callback, are left to
        // QuestionDataChecker.isDataValid; this method never calls the callback itself. Invalid
        // data returns 0 without touching the view.
        if (!QuestionDataChecker.isDataValid(data, callback)) {
            // 数据无效
            return 0;
        }

        String answer = IndexTextUtil.getRightAnswerText(data);
        // An empty answer text hides the line instead of showing the label alone.
        if (!TextUtils.isEmpty(answer)) {
            rightAnswerText.setVisibility(View.VISIBLE);
            rightAnswerText.setText(LanguageResources.getFormattedString(R.string.right_answer_colon, answer));
        } else {
            rightAnswerText.setVisibility(View.GONE);
        }

        return ActivityResolver.measureHeight(itemView);
    }
}
