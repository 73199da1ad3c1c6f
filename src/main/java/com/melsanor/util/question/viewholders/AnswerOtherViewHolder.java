/*
 * Shows, under an "other" answer option, a preview of extra values and an empty-entry total, both
 * read from QuestionOtherCache by question id and answer id. When the cache has no entry yet, the
 * row is hidden and a load is requested, so this bind shows nothing for it. The preview layout is
 * capped at five items in the constructor. A "whole" link opens the full answer-detail screen
 * through CourseNavigator. bindOther returns 0 when the question data or its id is missing, and
 * the measured row height otherwise.
 */
package com.melsanor.util.question.viewholders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.bean.QuestionOtherDetail;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.OrderString;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.QuestionOptionOtherDetailLayout;

import java.util.List;

import app.dialog3.ActivityResolver;
import question.QuestionOtherCache;
import app.resource.LanguageResources;

/**
 * 选项里面的 其它 选项
 */
public class AnswerOtherViewHolder extends RecyclerView.ViewHolder {

    private final TextView emptyText;
    private final TextView wholeText;
    private final QuestionOptionOtherDetailLayout otherDetailLayout;

    public AnswerOtherViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_answer_other, parent, false));
        otherDetailLayout = itemView.findViewById(R.id.ll_other_detail);
        emptyText = itemView.findViewById(R.id.tv_other_empty);
        wholeText = itemView.findViewById(R.id.tv_whole);
        wholeText.setText(LanguageResources.getString(R.string.title_all));
        // The cap of five is set once here; bindOther never changes it.
        otherDetailLayout.setMaxShowCount(5);
    }

    /**
     * Used on every path that shows no detail, so a recycled holder drops the detail, empty count
     * and link from an earlier bind.
     */
    private void hideAll() {
        otherDetailLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        wholeText.setVisibility(View.GONE);
    }

    /**
     * index must be a valid position in data.answerArr, which is read without a null or range
     * check. The three early returns give 0 without hiding any view.
     */
    public int bindOther(QuestionData data, int index, Activity activity) {
        if (data == null) {
            return 0;
        }
        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            return 0;
        }
        String questionId = questionInfo.questionId;
        if (TextUtils.isEmpty(questionId)) {
            return 0;
        }
        AnswerInfo answerInfo = data.answerArr.get(index);
        // Options that are not "other" still return a measured height, now with all detail views
        // hidden.
        if (!answerInfo.isAnswerOther()) {
            hideAll();
            return ActivityResolver.measureHeight(itemView);
        }
        String answerId = answerInfo.answerId;
        if (TextUtils.isEmpty(answerId)) {
            hideAll();
            return ActivityResolver.measureHeight(itemView);
        }

        // The cache is keyed by the pair of ids, so the same answer id under another question is a
        // separate entry.
        QuestionOtherDetail detail = QuestionOtherCache.getOtherDetail(questionId, answerId);
        if (detail == null) {
            hideAll();
            // The views are hidden before the load is requested, so the row stays empty until a
            // later bind finds the entry in the cache.
            QuestionOtherCache.loadOtherDetail(questionId, answerId);
            return ActivityResolver.measureHeight(itemView);
        }

        List<OrderString> list = detail.extraValues;
        // A null or empty value list hides both the preview and the "whole" link, but the empty
        // total below can still be shown.
        if (list != null && !list.isEmpty()) {
            otherDetailLayout.setVisibility(View.VISIBLE);
            otherDetailLayout.setData(list);
            wholeText.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and captures this bind's data and answerId, so
            // a recycled row opens the right answer.
            wholeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseNavigator.startQuestionAnswerDetail(
                            activity, data, answerId);
                }
            });
        } else {
            otherDetailLayout.setVisibility(View.GONE);
            wholeText.setVisibility(View.GONE);
        }

        int emptyTotal = detail.emptyTotal;
        // Zero or negative totals hide the text. For emptyTotal 3, the plural resource is chosen
        // for quantity 3 and also formatted with 3.
        if (emptyTotal > 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(LanguageResources.getPluralFormatted(
                    R.plurals.answer_other_empty, emptyTotal, emptyTotal));
        } else {
            emptyText.setVisibility(View.GONE);
        }
        return ActivityResolver.measureHeight(itemView);
    }

}
