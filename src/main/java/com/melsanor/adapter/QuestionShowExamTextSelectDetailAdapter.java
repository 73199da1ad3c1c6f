/*
 * Builds the detail screen for a text-select exam question in a RecyclerView by overriding how the
 * parent adapter creates view holders. View type 1 inflates a header and fills it right away: the
 * number, the title with the exam-type suffix, the media, the right answer, one option row per
 * entry in answerArr, the answer statistics and the scoring-rule text. View type 2 creates an
 * ExamTextAreaAnswerItem set up with the same question info. updateStatistics does nothing here,
 * so the header keeps the analysis figures that the question held when the header was created.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.adapter.item.ExamTextAreaAnswerItem;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswerAnalysis;
import com.melsanor.model.UserCount;
import com.melsanor.util.question.viewholders.AnswerViewHolder;

import java.util.List;

import app.resource.LanguageResources;
import app.session2.MediaPlaybackManager;
import app.session2.MediaPlaybackState;

import question.IndexTextUtil;
import question.QuestionDataChecker;
import question.QuestionViewBuilder;

import question.scoring.CheckboxScoreUtil;

public class QuestionShowExamTextSelectDetailAdapter extends QuestionShowExamAreaDetailAdapter {

    /**
     * Acquired once per adapter instance and handed to every bindMedia call for the header's media
     * widget.
     */
    private MediaPlaybackState imageOptions = MediaPlaybackManager.acquire();

    /**
     * All state comes from the parent adapter: the activity, the RecyclerView and the question
     * data that createItemViewHolder reads.
     */
    public QuestionShowExamTextSelectDetailAdapter(BaseActivity activity,
                                                   RecyclerView recyclerView,
                                                   @NonNull QuestionData questionData
    ) {
        super(activity, recyclerView, questionData);
    }

    /**
     * Counts passed in are not copied into questionInfo.user_answer_analysis, so the header's
     * statistics stay as they were at creation.
     */
    @Override
    public void updateStatistics(UserCount userCount) {

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2, so the parent must request only those
        // two types.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView attaches the item view itself.
                View view = layoutInflater.inflate(R.layout.adapter_exam_question_show_area_head, parent, false);
                holder = new AnswerHeadViewHolder(view);
                QuestionInfo questionInfo = questionData.questionInfo;
                // With no question info, the header is inflated but keeps its layout defaults for
                // every field.
                if (questionInfo != null) {
                    ((AnswerHeadViewHolder) holder).numberText.setText(
                            LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex));
                    // Starting from an empty string means the exam-type suffix is still shown when
                    // questionTitle is null; a null title produces only the suffix.
                    String title = "";
                    if (questionInfo.questionTitle != null) {
                        title = questionInfo.questionTitle;
                    }
                    // 为题干添加后缀
                    title += questionData.getExaminationTypeString(activity);
                    ((AnswerHeadViewHolder) holder).nameText.setText(title);
                    ExtendBean extendBean = questionInfo.extend;

                    // Binds the question's extend media into the header widget through the
                    // adapter's shared playback state.
                    MediaPlaybackManager.bindMedia(extendBean, 0, ((AnswerHeadViewHolder) holder).mediaWidget, imageOptions, String.valueOf(10));

                    // The divider under the media shows only when extend has a media object with a
                    // non-empty mediaUrl; a null extend, a missing object or an empty URL hides
                    // it.
                    boolean hasPic = extendBean != null && extendBean.getMediaObj() != null && !TextUtils.isEmpty(extendBean.getMediaObj().mediaUrl);
                    ((AnswerHeadViewHolder) holder).photoLine.setVisibility(hasPic ? View.VISIBLE : View.GONE);

                    // 小题/题干右侧答案
                    bindRightAnswer((AnswerHeadViewHolder) holder);

                    // 选项
                    boolean showChecked = false;
                    // With no selection state and a null listener, bindAnswer gets nothing to mark
                    // or report for each option row.
                    app.callbacks.ValueCallback2 listener = null;
                    List<AnswerInfo> answers = questionData.answerArr;
                    // for基于回答答案列表动态展示
                    ViewGroup bodyLayout = ((AnswerHeadViewHolder) holder).bodyLayout;
                    QuestionViewBuilder viewBuilder = QuestionViewBuilder.create(activity);
                    if (answers != null && !answers.isEmpty()) {
                        // Each answer gets a fresh AnswerViewHolder whose view is added straight
                        // into bodyLayout, not through a nested adapter. Because this runs at
                        // creation, each header holder gets its rows once, in answerArr order.
                        for (int i = 0; i < answers.size(); i++) {
                            RecyclerView.ViewHolder vh = new AnswerViewHolder(bodyLayout);
                            bodyLayout.addView(vh.itemView);
                            viewBuilder.bindAnswer((AnswerViewHolder) vh, questionData, i, showChecked, listener);
                        }
                    }
                    // 统计数据
                    if (hasScore()) {
                        // A freshly inflated holder is not yet attached to a window, so isShown()
                        // returns false here and the layout is made visible.
                        if (!((AnswerHeadViewHolder) holder).statisticalLayout.isShown()) {
                            ((AnswerHeadViewHolder) holder).statisticalLayout.setVisibility(View.VISIBLE);
                        }
                        UserAnswerAnalysis answerAnalysis = questionInfo.user_answer_analysis;
                        if (answerAnalysis != null) {
                            // The count appears twice in the call: once to pick the plural form
                            // and once as the format argument.
                            int correctCount = NumberUtil.parseInt(answerAnalysis.right_user_count);
                            ((AnswerHeadViewHolder) holder).rightCountText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, correctCount, correctCount));

                            // 部分正确人数
                            if (CheckboxScoreUtil.isPartialScoring(questionData)) {
                                ((AnswerHeadViewHolder) holder).partialRightLayout.setVisibility(View.VISIBLE);
                                // This row appears only when CheckboxScoreUtil reports partial
                                // scoring for this question; otherwise it is hidden.
                                int partialCorrectCount = NumberUtil.parseInt(answerAnalysis.partial_right_user_count);
                                ((AnswerHeadViewHolder) holder).partialRightCountText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, partialCorrectCount, partialCorrectCount));
                            } else {
                                ((AnswerHeadViewHolder) holder).partialRightLayout.setVisibility(View.GONE);
                            }

                            int incorrectCount = NumberUtil.parseInt(answerAnalysis.getErrorUserCount());
                            ((AnswerHeadViewHolder) holder).wrongCountText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, incorrectCount, incorrectCount));
                            // A null or empty rate is written back into the model as "0", so the
                            // screen shows "0%" and later reads of correct_rate see "0"; a rate of
                            // "75" shows as "75%".
                            if (TextUtils.isEmpty(answerAnalysis.correct_rate))
                                answerAnalysis.correct_rate = "0";
                            ((AnswerHeadViewHolder) holder).rightRateText.setText(answerAnalysis.correct_rate + "%");

                        }
                    } else {
                        ((AnswerHeadViewHolder) holder).statisticalLayout.setVisibility(View.GONE);
                    }

                    // The rule text is hidden when it is null or empty, and shown as given
                    // otherwise.
                    String rulesText = CheckboxScoreUtil.getScoringRulesText(questionData);
                    if (TextUtils.isEmpty(rulesText)) {
                        ((AnswerHeadViewHolder) holder).scoringRuleText.setVisibility(View.GONE);
                    } else {
                        ((AnswerHeadViewHolder) holder).scoringRuleText.setVisibility(View.VISIBLE);
                        ((AnswerHeadViewHolder) holder).scoringRuleText.setText(rulesText);
                    }
                }
                break;
            case 2:
                // Answer rows use the full-name display and share the question info with the
                // header.
                ExamTextAreaAnswerItem answerItem = new ExamTextAreaAnswerItem(parent);
                answerItem.setQuestionInfo(questionData.questionInfo);
                answerItem.setShowFullName(true);
                holder = answerItem;
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Resolves every header view once, sets the localized colon labels, and always hides the more
     * icon. Its public fields are filled by createItemViewHolder and bindRightAnswer.
     */
    public static class AnswerHeadViewHolder extends RecyclerView.ViewHolder {
        public View statisticalLayout, partialRightLayout, photoLine;
        public TextView scoringRuleText, numberText, nameText, rightAnswerText, rightCountText, partialRightCountText, wrongCountText, rightRateText;
        public ViewGroup bodyLayout;
        public QuestionMediaListWidget mediaWidget;

        public AnswerHeadViewHolder(View itemView) {
            super(itemView);
            TextView peopleCountRight_colon = itemView.findViewById(R.id.people_count_right_colon);
            peopleCountRight_colon.setText(LanguageResources.getString(R.string.people_count_right_colon));
            TextView peopleCountPartialRight_colon = itemView.findViewById(R.id.people_count_partial_right_colon);
            peopleCountPartialRight_colon.setText(LanguageResources.getString(R.string.people_count_good_colon));
            TextView peopleCountWrong_colon = itemView.findViewById(R.id.people_count_wrong_colon);
            peopleCountWrong_colon.setText(LanguageResources.getString(R.string.people_count_wrong_colon));
            TextView peopleRightRate_colon = itemView.findViewById(R.id.people_right_rate_colon);
            peopleRightRate_colon.setText(LanguageResources.getString(R.string.people_right_rate_colon));
            scoringRuleText = itemView.findViewById(R.id.tv_multiple_choice_scoring_rule);
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_name);
            mediaWidget = itemView.findViewById(R.id.ml_widget);
            bodyLayout = itemView.findViewById(R.id.ll_body);
            photoLine = itemView.findViewById(R.id.v_photo_line);
            View moreView = itemView.findViewById(R.id.iv_more);
            moreView.setVisibility(View.GONE);
            partialRightLayout = itemView.findViewById(R.id.ll_people_count_partial_right);
            rightCountText = itemView.findViewById(R.id.tv_people_count_right);
            partialRightCountText = itemView.findViewById(R.id.tv_people_count_partial_right);
            wrongCountText = itemView.findViewById(R.id.tv_people_count_wrong);
            rightRateText = itemView.findViewById(R.id.tv_people_right_rate);
            statisticalLayout = itemView.findViewById(R.id.ll_exam_statistical_data);
            rightAnswerText = itemView.findViewById(R.id.tv_option_right_answer);
        }
    }


    /**
     * Does nothing when QuestionDataChecker rejects the data, which leaves rightAnswerText at its
     * layout default. Otherwise it shows the text from IndexTextUtil.getRightAnswer in the
     * right-answer format, or hides the view when that text is empty.
     */
    private void bindRightAnswer(AnswerHeadViewHolder holder) {//正确答案
        if (!QuestionDataChecker.isDataValid(questionData, null)) {
            return;
        }
        String rightAnswerS = IndexTextUtil.getRightAnswer(questionData);
        if (!TextUtils.isEmpty(rightAnswerS)) {
            holder.rightAnswerText.setVisibility(View.VISIBLE);
            holder.rightAnswerText.setText(LanguageResources.getFormattedString(R.string.right_answer_colon, rightAnswerS));
        } else {
            holder.rightAnswerText.setVisibility(View.GONE);
        }
    }
}
