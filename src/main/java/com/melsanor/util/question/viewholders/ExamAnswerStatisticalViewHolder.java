/*
 * Shows exam statistics for a text-area question: counts of right, partially right and wrong
 * respondents, the correct rate, and optionally a short preview of respondents' answers with a
 * "whole" link to the full screen. Static labels are set once in the constructor through
 * LanguageResources, and the preview layout is capped at three people and three lines.
 * bindStatistics fills the counts from questionInfo.user_answer_analysis and shows the
 * partial-right row only when CheckboxScoreUtil.isPartialScoring says so. It then toggles the
 * preview block with showLayout. Missing data or question info reports false to the callback and
 * returns 0; the other path never calls the callback and returns the measured height.
 */
package com.melsanor.util.question.viewholders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswerAnalysis;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.ExamTextAreaAnswerLayout;

import app.callbacks.ValueCallback2;
import app.dialog3.ActivityResolver;
import app.resource.LanguageResources;
import question.scoring.CheckboxScoreUtil;

/**
 * 考试文本域答案 统计信息
 */
public class ExamAnswerStatisticalViewHolder extends RecyclerView.ViewHolder {

    private final TextView rightCountText;
    private final TextView partialRightText;
    private final TextView wrongCountText;
    private final TextView rightRateText;
    private final TextView wholeText;
    private final View splitView;
    /**
     * This container wraps the partial-right label and value, so hiding it removes both together.
     */
    private final View partialRightContainer;

    private final ExamTextAreaAnswerLayout answerLayout;

    public ExamAnswerStatisticalViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_exam_text_area_statistical, parent,
                        false));
        ((TextView) itemView.findViewById(R.id.people_count_right_colon)).
                setText(LanguageResources.getString(R.string.people_count_right_colon));
        ((TextView) itemView.findViewById(R.id.people_count_partial_right_colon)).
                setText(LanguageResources.getString(R.string.people_count_good_colon));
        ((TextView) itemView.findViewById(R.id.people_count_wrong_colon)).
                setText(LanguageResources.getString(R.string.people_count_wrong_colon));
        ((TextView) itemView.findViewById(R.id.people_right_rate_colon)).
                setText(LanguageResources.getString(R.string.people_right_rate_colon));
        answerLayout = itemView.findViewById(R.id.ll_people_answer);
        rightCountText = itemView.findViewById(R.id.tv_people_count_right);
        partialRightText = itemView.findViewById(R.id.tv_people_count_partial_right);
        wrongCountText = itemView.findViewById(R.id.tv_people_count_wrong);
        rightRateText = itemView.findViewById(R.id.tv_people_right_rate);
        wholeText = itemView.findViewById(R.id.tv_whole);
        wholeText.setText(LanguageResources.getString(R.string.title_all));
        splitView = itemView.findViewById(R.id.v_split_exam_text_area_result_below);
        partialRightContainer = itemView.findViewById(R.id.ll_people_count_partial_right);
        // 人员统计数据
        answerLayout.setMaxShowPeopleCount(3);
        // Both caps last for the holder's lifetime, since bindStatistics never changes them.
        answerLayout.setMaxShowLineCount(3);
    }

    /**
     * areaId and source are used only by the "whole" click, which passes them with data to
     * CourseNavigator.openExamAreaDetail. callback is only invoked on the two failure paths.
     */
    public int bindStatistics(
            QuestionData data,
            String areaId,
            boolean showLayout,
            String source,
            ValueCallback2 callback,
            Activity activity) {
        if (data == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return 0;
        }
        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return 0;
        }

        UserAnswerAnalysis analysis = questionInfo.user_answer_analysis;
        // With no analysis, the count and rate texts are cleared, so a reused holder shows none
        // from an earlier bind.
        if (analysis != null) {
            // The count arrives as a string and is parsed; for "12", the plural resource is chosen
            // for quantity 12 and also formatted with 12.
            int rightCount = NumberUtil.parseInt(analysis.right_user_count);
            rightCountText.setText(LanguageResources.
                    getPluralFormatted(R.plurals.people_count, rightCount, rightCount));

            // 判断是否为部分得分
            if (CheckboxScoreUtil.isPartialScoring(data)) {
                // Visibility is set on both branches so a recycled holder follows the current
                // question's scoring mode.
                partialRightContainer.setVisibility(View.VISIBLE);
                int goodCount = NumberUtil.parseInt(analysis.partial_right_user_count);
                partialRightText.setText(LanguageResources.
                        getPluralFormatted(R.plurals.people_count, goodCount, goodCount));
            } else {
                partialRightContainer.setVisibility(View.GONE);
            }

            // The wrong count comes from getErrorUserCount rather than from a field read directly.
            int wrongCount = NumberUtil.parseInt(analysis.getErrorUserCount());
            wrongCountText.setText(LanguageResources.
                    getPluralFormatted(R.plurals.people_count, wrongCount, wrongCount));

            // The default is written back into the analysis object, so later readers of this model
            // also see "0"; an empty rate is then shown as "0%".
            if (TextUtils.isEmpty(analysis.correct_rate)) {
                analysis.correct_rate = "0";
            }
            // The rate string is shown as stored with "%" appended, so "85.5" becomes "85.5%"
            // without any reformatting.
            rightRateText.setText(analysis.correct_rate + "%");
        } else {
            rightCountText.setText("");
            partialRightText.setText("");
            wrongCountText.setText("");
            rightRateText.setText("");
        }

        // 人员答案
        if (showLayout) {
            // The separator is shown and hidden together with the preview block.
            splitView.setVisibility(View.VISIBLE);
            answerLayout.setVisibility(View.VISIBLE);
            answerLayout.setQuestionInfo(questionInfo);
            answerLayout.setData(data.userAnswerArrList);
            wholeText.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and captures this bind's data, areaId and
            // source.
            wholeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseNavigator.openExamAreaDetail(activity, areaId, data, source);
                }
            });
        } else {
            splitView.setVisibility(View.GONE);
            answerLayout.setVisibility(View.GONE);
            wholeText.setVisibility(View.GONE);
        }

        // Height is measured after both blocks have been toggled, so it matches this bind's
        // visibility.
        return ActivityResolver.measureHeight(itemView);
    }

}
