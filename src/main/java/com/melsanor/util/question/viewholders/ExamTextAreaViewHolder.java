/*
 * Binds an exam text-area question row: an optional answer explanation with text and one photo, a
 * block of score-band statistics, a preview of respondents' answers handled by PeopleAnswerHolder,
 * and, through a separate call, the difficulty level and knowledge-point tags. bindData first
 * handles the explanation block, which decides how the callback is reported. The committed-answers
 * block follows and is shown only when showAnswer is set and the user answer list is non-empty;
 * its score-band statistics are further gated on a positive score. bindDifficulty fills the
 * difficulty label and tags and never touches the callback. bindData returns the measured height
 * only when isResult is true, and 0 otherwise, including for missing data.
 */
package com.melsanor.util.question.viewholders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswer;
import com.melsanor.model.UserAnswerAnalysis;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.model.exam.helper.ExamKnowledgePointsHelper;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.expandable.tags.ExpandableTagsView;

import java.util.List;

import app.callbacks.ValueCallback2;
import collection.CollectionUtil2;
import app.exam.view.PeopleAnswerHolder;
import app.dialog3.ActivityResolver;
import question.QuestionViewBuilder;
import app.resource.LanguageResources;

/**
 * 考试 文本域
 */
public class ExamTextAreaViewHolder extends RecyclerView.ViewHolder {

    /**
     * The score-band block, shown only when the question's score parses above zero.
     */
    private final View statisticalView;
    private final RelativeLayout explainLayout;
    private final View splitView;
    private final ImageView explainPhoto;
    private final TextView explainText;
    private final TextView above90Text;
    private final TextView above60Text;
    private final TextView below60Text;
    private final TextView above60RateText;

    /**
     * One helper per holder; it binds to this holder's views once in the constructor and is then
     * shown or hidden on each bind.
     */
    private final PeopleAnswerHolder statisticsHelper;
    private final TextView difficultyText;
    private final View knowledgePointsView;
    private final ExpandableTagsView knowledgeTagsView;

    private final LinearLayout commitLayout;

    public ExamTextAreaViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_exam_text_area, parent, false));
        ((TextView) itemView.findViewById(R.id.percent_above_90_colon)).
                setText(LanguageResources.getString(R.string.percent_above_90_colon));
        ((TextView) itemView.findViewById(R.id.percent_above_60_colon)).
                setText(LanguageResources.getString(R.string.percent_above_60_colon));
        ((TextView) itemView.findViewById(R.id.percent_below_60_colon)).
                setText(LanguageResources.getString(R.string.percent_below_60_colon));
        ((TextView) itemView.findViewById(R.id.above_60_rate_colon)).
                setText(LanguageResources.getString(R.string.above_60_rate_colon));
        statisticalView = itemView.findViewById(R.id.v_exam_statistical);
        explainLayout = itemView.findViewById(R.id.rl_answer_explain);
        splitView = itemView.findViewById(R.id.v_split_exam_text_area_result_below);
        explainPhoto = itemView.findViewById(R.id.iv_answer_explain_photo);
        explainText = itemView.findViewById(R.id.tv_answer_explain);
        commitLayout = itemView.findViewById(R.id.ll_commit_data);
        above90Text = itemView.findViewById(R.id.tv_percent_above_90);
        above60Text = itemView.findViewById(R.id.tv_percent_above_60);
        below60Text = itemView.findViewById(R.id.tv_percent_below_60);
        above60RateText = itemView.findViewById(R.id.tv_above_60_rate);
        difficultyText = itemView.findViewById(R.id.tv_exam_difficulty);
        knowledgePointsView = itemView.findViewById(R.id.ll_knowledge_points);
        knowledgeTagsView = itemView.findViewById(R.id.kn_expandable_tags_view);
        // 人员统计数据
        statisticsHelper = new PeopleAnswerHolder();
        statisticsHelper.bindViews(itemView);
    }

    /**
     * showAnswer gates the whole committed-answers block, and showAnswerStatistics gates only the
     * respondents' preview inside it. isResult decides whether a height is measured or 0 is
     * returned. areaId and source are only passed on by the preview's click.
     */
    public int bindData(
            QuestionData data,
            String areaId,
            boolean showAnswer,
            boolean showAnswerStatistics,
            String source,
            ValueCallback2 callback,
            Activity activity,
            boolean isResult) {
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
        // The explanation content follows the same rules as AnswerExplainViewHolder, but inside a
        // container gated by isHaveAnswerExplain.
        if (questionInfo.isHaveAnswerExplain()) {
            explainLayout.setVisibility(View.VISIBLE);

            AnswerExtendObj explain = questionInfo.questionExplain;
            if (explain != null) {
                explainText.setVisibility(View.VISIBLE);
                explainText.setText(LanguageResources.
                        getFormattedString(R.string.answer_explain_colon, explain.desc));
            } else {
                explainText.setVisibility(View.GONE);
            }
            List<String> pic_url;
            // Only the first URL is used; an empty first entry hides the photo even when later
            // entries exist.
            if (explain != null
                    && (pic_url = explain.pic_url) != null
                    && !pic_url.isEmpty()) {
                String url = pic_url.get(0);
                if (TextUtils.isEmpty(url)) {
                    explainPhoto.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.callback(true);
                    }
                } else {
                    explainPhoto.setVisibility(View.VISIBLE);
                    QuestionViewBuilder.showImageWithCallback(
                            activity, explainPhoto, url, callback);
                }
            } else {
                explainPhoto.setVisibility(View.GONE);
                if (callback != null) {
                    callback.callback(true);
                }
            }
        } else {
            explainLayout.setVisibility(View.GONE);
            // No image is loaded on this path, so completion is reported at once.
            if(callback != null) {
                callback.callback(true);
            }
        }

        // A null answer object, a null list or an empty list all hide the committed-answers block.
        if (showAnswer && data.userAnswerArrList != null) {
            UserAnswer userAnswer = data.userAnswerArrList;
            List<UserAnswerItem> answerItemList = userAnswer.list;
            if (answerItemList != null && !answerItemList.isEmpty()) {
                commitLayout.setVisibility(View.VISIBLE);
                // 分数
                String scoreString = data.getScore();
                // For a score string "5" the band block is shown; "0" parses to 0 and hides it.
                float score = NumberUtil.parseFloat(scoreString);
                if (score > 0.0F) {
                    statisticalView.setVisibility(View.VISIBLE);
                    int above90 = 0;
                    int above60 = 0;
                    int below60 = 0;
                    int above60Rate = 0;
                    UserAnswerAnalysis analysis = questionInfo.user_answer_analysis;
                    // Without an analysis, the counters stay 0, so the block shows zero counts and
                    // "0%" rather than values from an earlier bind.
                    if (analysis != null) {
                        above90 = NumberUtil.parseInt(analysis.excellent);
                        above60 = NumberUtil.parseInt(analysis.good);
                        below60 = NumberUtil.parseInt(analysis.failure);
                        above60Rate = NumberUtil.parseInt(analysis.good_rate);
                    }
                    above90Text.setText(LanguageResources.
                            getPluralFormatted(R.plurals.people_count, above90, above90));
                    above60Text.setText(LanguageResources.
                            getPluralFormatted(R.plurals.people_count, above60, above60));
                    below60Text.setText(LanguageResources.
                            getPluralFormatted(R.plurals.people_count, below60, below60));
                    // good_rate is parsed to an int before "%" is appended, so "75" shows as
                    // "75%".
                    above60RateText.setText(above60Rate + "%");
                } else {
                    statisticalView.setVisibility(View.GONE);
                }
                if (showAnswerStatistics) {
                    // The separator is shown and hidden together with the respondents' preview.
                    splitView.setVisibility(View.VISIBLE);
                    // The click lambda captures this bind's activity, areaId, data and source, and
                    // is passed to the helper on each bind.
                    statisticsHelper.show(questionInfo, data.userAnswerArrList,
                            true, view ->
                                    CourseNavigator.openExamAreaDetail(
                                            activity, areaId, data, source));
                } else {
                    splitView.setVisibility(View.GONE);
                    statisticsHelper.hide();
                }
            } else {
                commitLayout.setVisibility(View.GONE);
            }
        } else {
            commitLayout.setVisibility(View.GONE);
        }

        // With isResult false the views are still bound, but 0 is returned instead of a measured
        // height.
        if (isResult) {
            return ActivityResolver.measureHeight(itemView);
        }
        return 0;
    }

    /**
     * Returns without changing any view when data or question info is missing, so earlier
     * difficulty and tag views stay as they were.
     */
    public void bindDifficulty(@Nullable QuestionData data) {
        if (data == null) {
            return;
        }
        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            return;
        }
        String level = questionInfo.level;
        // An empty level hides the label, so a recycled holder does not keep another question's
        // difficulty.
        if (TextUtils.isEmpty(level)) {
            difficultyText.setVisibility(View.GONE);
        } else {
            difficultyText.setVisibility(View.VISIBLE);
            String siltDifficulty = LanguageResources.getString(R.string.session_question_difficulty_level);
            // The text is the difficulty title, the shared colon string, then the label that
            // SessionDisplayHelper gives for the level in this view's context.
            difficultyText.setText(siltDifficulty + LanguageResources.getString(R.string.CommonColon) + SessionDisplayHelper.getExamLevelLabel(itemView.getContext(), level));
        }

        final List<KnowledgePoint> knowledgeArr = questionInfo.knowledgePoints;

        // Tags are built by ExamKnowledgePointsHelper from the question's points; otherwise the
        // whole knowledge-point section is hidden.
        if (CollectionUtil2.isNotEmpty(knowledgeArr)) {
            knowledgePointsView.setVisibility(View.VISIBLE);
            knowledgeTagsView.setTags(ExamKnowledgePointsHelper.getKnowledgeTags(knowledgeArr));
        } else {
            knowledgePointsView.setVisibility(View.GONE);
        }
    }

}
