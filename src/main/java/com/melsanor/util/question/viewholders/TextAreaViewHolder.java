/*
 * Shows a free-text question's answers through a PeopleAnswerHolder that is bound once to the item
 * view, and opens the questionnaire detail screen when its listener fires.
 */
package com.melsanor.util.question.viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.element.questionnaire.question.detail.QuestionnaireQuestionDetailActivity;
import com.melsanor.model.QuestionData;

import app.dialog3.ActivityResolver;

import app.exam.view.PeopleAnswerHolder;

public class TextAreaViewHolder extends RecyclerView.ViewHolder {

    private final PeopleAnswerHolder textAreaWidget;

    public TextAreaViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_text_area, parent, false));
        textAreaWidget = new PeopleAnswerHolder();
        textAreaWidget.bindViews(itemView);
    }

    /**
     * 绑定主观题
     */
    public int bindTextArea(QuestionData data) {
        // data must be non-null, because data.questionInfo is read with no check. The listener
        // captures this bind's data and looks up the hosting activity from the item view's context
        // at click time.
        textAreaWidget.show(data.questionInfo, data.userAnswerArrList, false, v -> {
            QuestionnaireQuestionDetailActivity.Companion.start(data, ActivityResolver.findActivity(itemView.getContext()));
        });

        return ActivityResolver.measureHeight(itemView);
    }
}
