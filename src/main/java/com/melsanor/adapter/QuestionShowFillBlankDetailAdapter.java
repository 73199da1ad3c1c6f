/*
 * Builds the detail screen for a fill-in-the-blank question in a RecyclerView by overriding how
 * the parent adapter creates view holders. View type 1 inflates a header and fills it at creation:
 * the number and title, the media, the right answers joined with "/", the explanation text and
 * picture, the excellent, good and failure counts, and the correct rate. View type 2 creates an
 * ExamTextAreaAnswerItem for the same question. updateStatistics writes new counts into
 * questionInfo.user_answer_analysis, which the header reads, and then notifies one item position.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.adapter.item.ExamTextAreaAnswerItem;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswerAnalysis;
import com.melsanor.model.UserCount;

import java.util.List;

import app.resource.LanguageResources;
import app.session2.MediaPlaybackManager;
import app.session2.MediaPlaybackState;

import question.QuestionViewBuilder;

public class QuestionShowFillBlankDetailAdapter extends QuestionShowExamAreaDetailAdapter {

    /**
     * Acquired once per adapter instance and used for every bindMedia call on the header's media
     * widget.
     */
    private MediaPlaybackState imageOptions = MediaPlaybackManager.acquire();

    public QuestionShowFillBlankDetailAdapter(BaseActivity activity,
                                              RecyclerView recyclerView,
                                              @NonNull QuestionData questionData
    ) {
        super(activity, recyclerView, questionData);
    }

    @Override
    public void updateStatistics(UserCount userCount) {
        // A null userCount, questionInfo or analysis makes the update a no-op, with no notify.
        if (userCount == null)
            return;
        QuestionInfo questionInfo = questionData.questionInfo;
        if (questionInfo == null)
            return;
        UserAnswerAnalysis answerAnalysis = questionInfo.user_answer_analysis;
        if (answerAnalysis == null) {
            return;
        }
        // Only excellent, good, failure, good_rate and correct_rate are copied; other analysis
        // fields keep their values.
        answerAnalysis.excellent = userCount.excellent;
        answerAnalysis.good = userCount.good;
        answerAnalysis.failure = userCount.failure;

        answerAnalysis.good_rate = userCount.good_rate;
        answerAnalysis.correct_rate = userCount.correct_rate;

        // Notifies the position right after the parent's header count.
        notifyItemChanged(getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for view types other than 1 and 2.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View view = layoutInflater.inflate(R.layout.adapter_question_show_fill_blank_detail_head, parent, false);
                holder = new FillBlankHeadViewHolder(view);
                QuestionInfo questionInfo = questionData.questionInfo;
                if (questionInfo != null) {
                    ((FillBlankHeadViewHolder) holder).numberText.setText(
                            LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex));
                    // An empty starting title lets the suffix appear even when questionTitle is
                    // null.
                    String title = "";
                    if (questionInfo.questionTitle != null) {
                        title = questionInfo.questionTitle;
                    }
                    // 小题/题干后表达类型
                    title += questionData.getExaminationTypeString(activity);
                    ((FillBlankHeadViewHolder) holder).nameText.setText(title);

                    ExtendBean extendBean = questionInfo.extend;
                    // Binds the question's extend media into the header widget through the
                    // adapter's shared playback state.
                    MediaPlaybackManager.bindMedia(extendBean, 0, ((FillBlankHeadViewHolder) holder).mediaWidget, imageOptions, "");

                    // 配图
                    boolean hasPic = extendBean != null && extendBean.getMediaObj() != null && !TextUtils.isEmpty(extendBean.getMediaObj().mediaUrl);
                    ((FillBlankHeadViewHolder) holder).photoLine.setVisibility(hasPic ? View.VISIBLE : View.GONE);

                    // 答案
                    StringBuilder rightAnswer = new StringBuilder();

                    // A separator is added before each entry once the builder is non-empty, and
                    // empty contents are skipped. So ["x","y"] gives "x/y", a leading empty entry
                    // adds nothing, and ["a","","c"] gives "a//c".
                    List<AnswerInfo> answers = questionData.answerArr;
                    // A null answer list leaves the builder empty, and the right-answer view is
                    // then hidden.
                    if (answers != null)
                        for (AnswerInfo answerInfo : answers) {
                            if (rightAnswer.length() > 0)
                                rightAnswer.append("/");
                            if (!TextUtils.isEmpty(answerInfo.answerContent))
                                rightAnswer.append(answerInfo.answerContent);
                        }

                    String rightAnswerS = rightAnswer.toString();
                    // TextUtils.isEmpty covers the empty builder result, so the view is hidden
                    // when no answer has content.
                    if (!TextUtils.isEmpty(rightAnswerS)) {
                        ((FillBlankHeadViewHolder) holder).rightAnswerText.setVisibility(View.VISIBLE);
                        ((FillBlankHeadViewHolder) holder).rightAnswerText.setText(LanguageResources.getFormattedString(R.string.right_answer_colon, rightAnswerS));
                    } else {
                        ((FillBlankHeadViewHolder) holder).rightAnswerText.setVisibility(View.GONE);
                    }

                    // 解析
                    if (!questionInfo.isHaveAnswerExplain()) {
                        ((FillBlankHeadViewHolder) holder).answerExplainLayout.setVisibility(View.GONE);
                    } else {
                        ((FillBlankHeadViewHolder) holder).answerExplainLayout.setVisibility(View.VISIBLE);
                        // The description is formatted with the explanation label only when extend
                        // exists and desc is non-empty.
                        AnswerExtendObj extend = questionInfo.questionExplain;
                        if (extend != null && !TextUtils.isEmpty(extend.desc)) {
                            ((FillBlankHeadViewHolder) holder).answerExplainText.setVisibility(View.VISIBLE);
                            ((FillBlankHeadViewHolder) holder).answerExplainText.setText(LanguageResources.getFormattedString(R.string.answer_explain_colon, extend.desc));
                        } else {
                            ((FillBlankHeadViewHolder) holder).answerExplainText.setVisibility(View.GONE);
                        }
                        // Only the first pic_url entry is used; later entries are ignored, and an
                        // empty first URL hides the image.
                        boolean hasParse = extend != null && extend.pic_url != null && !extend.pic_url.isEmpty();
                        if (hasParse) {
                            String imageUrl = extend.pic_url.get(0);
                            if (!TextUtils.isEmpty(imageUrl)) {
                                ((FillBlankHeadViewHolder) holder).explainPhotoImage.setVisibility(View.VISIBLE);
                                // Loads the explanation image into the view through
                                // QuestionViewBuilder.
                                QuestionViewBuilder.showImage(activity, ((FillBlankHeadViewHolder) holder).explainPhotoImage, imageUrl);
                            } else {
                                ((FillBlankHeadViewHolder) holder).explainPhotoImage.setVisibility(View.GONE);
                            }
                        } else {
                            ((FillBlankHeadViewHolder) holder).explainPhotoImage.setVisibility(View.GONE);
                        }
                    }

                    // 统计数据
                    if (hasScore()) {
                        // The new holder is not attached yet, so isShown() is false and the
                        // statistics layout is made visible.
                        if (!((FillBlankHeadViewHolder) holder).statisticalLayout.isShown()) {
                            ((FillBlankHeadViewHolder) holder).statisticalLayout.setVisibility(View.VISIBLE);
                        }
                        UserAnswerAnalysis answerAnalysis = questionInfo.user_answer_analysis;
                        if (answerAnalysis != null) {
                            // The excellent count fills the view labelled right, good fills the
                            // good view, and failure fills the wrong view. Each number is used
                            // both to pick the plural form and as the format argument.
                            int excellent = NumberUtil.parseInt(answerAnalysis.excellent);
                            ((FillBlankHeadViewHolder) holder).rightCountText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, excellent, excellent));
                            int good = NumberUtil.parseInt(answerAnalysis.good);
                            ((FillBlankHeadViewHolder) holder).goodCountText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, good, good));
                            int failure = NumberUtil.parseInt(answerAnalysis.failure);
                            ((FillBlankHeadViewHolder) holder).wrongCountText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, failure, failure));
                            // A null or empty rate is stored back as "0" in the model, so "0%" is
                            // shown; "60" would show as "60%".
                            if (TextUtils.isEmpty(answerAnalysis.correct_rate))
                                answerAnalysis.correct_rate = "0";
                            ((FillBlankHeadViewHolder) holder).rightRateText.setText(answerAnalysis.correct_rate + "%");
                        }
                    } else {
                        ((FillBlankHeadViewHolder) holder).statisticalLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                // Answer rows use the full-name display and share the header's question info.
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
     * Resolves each header view once, sets the four localized colon labels, and always hides the
     * more icon. The adapter fills the rest at creation.
     */
    private static final class FillBlankHeadViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText, nameText;
        public QuestionMediaListWidget mediaWidget;
        public View photoLine;
        public ImageView explainPhotoImage;
        public RelativeLayout answerExplainLayout;
        public TextView rightAnswerText, answerExplainText, rightCountText, goodCountText, wrongCountText, rightRateText;
        public View statisticalLayout;

        public FillBlankHeadViewHolder(View itemView) {
            super(itemView);
            TextView peopleCountRight_colon = itemView.findViewById(R.id.people_count_right_colon);
            peopleCountRight_colon.setText(LanguageResources.getString(R.string.people_count_right_colon));
            TextView peopleCountGood_colon = itemView.findViewById(R.id.people_count_good_colon);
            peopleCountGood_colon.setText(LanguageResources.getString(R.string.people_count_good_colon));
            TextView peopleCountWrong_colon = itemView.findViewById(R.id.people_count_wrong_colon);
            peopleCountWrong_colon.setText(LanguageResources.getString(R.string.people_count_wrong_colon));
            TextView peopleRightRate_colon = itemView.findViewById(R.id.people_right_rate_colon);
            peopleRightRate_colon.setText(LanguageResources.getString(R.string.people_right_rate_colon));
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_name);
            mediaWidget = itemView.findViewById(R.id.ml_widget);
            photoLine = itemView.findViewById(R.id.v_photo_line);
            explainPhotoImage = itemView.findViewById(R.id.iv_answer_explain_photo);
            answerExplainLayout = itemView.findViewById(R.id.rl_answer_explain);
            rightAnswerText = itemView.findViewById(R.id.tv_answer_right);
            answerExplainText = itemView.findViewById(R.id.tv_answer_explain);
            rightCountText = itemView.findViewById(R.id.tv_people_count_right);
            goodCountText = itemView.findViewById(R.id.tv_people_count_good);
            wrongCountText = itemView.findViewById(R.id.tv_people_count_wrong);
            rightRateText = itemView.findViewById(R.id.tv_people_right_rate);
            statisticalLayout = itemView.findViewById(R.id.v_exam_statistical);
            View moreView = itemView.findViewById(R.id.iv_more);
            moreView.setVisibility(View.GONE);
        }
    }
}
