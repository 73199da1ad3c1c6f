/*
 * Text-area version of the exam question detail adapter. The header holder is filled when it is
 * created: the statistic labels, the question number, the title followed by the examination type,
 * the question media, an optional answer explanation with its text and first picture, and, when
 * hasScore holds, counts of users by score band plus a pass rate read from the question's
 * user_answer_analysis. Data rows are ExamTextAreaAnswerItem holders that receive the question
 * info and show full names. updateStatistics copies fresh counts into that same analysis object
 * and notifies the header position.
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

import app.resource.LanguageResources;
import app.session2.MediaPlaybackManager;
import app.session2.MediaPlaybackState;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.adapter.item.ExamTextAreaAnswerItem;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswerAnalysis;
import com.melsanor.model.UserCount;

import question.QuestionViewBuilder;

public class QuestionShowExamTextAreaDetailAdapter extends QuestionShowExamAreaDetailAdapter {

    /**
     * Taken from MediaPlaybackManager when the adapter is built and passed to bindMedia for the
     * header.
     */
    private MediaPlaybackState mediaLoader;

    public QuestionShowExamTextAreaDetailAdapter(BaseActivity activity, RecyclerView recyclerView, @NonNull QuestionData questionData) {
        super(activity, recyclerView, questionData);
        mediaLoader = MediaPlaybackManager.acquire();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case headViewType: {
                // The four caption views get their text in code from LanguageResources rather than
                // from the layout.
                View view = layoutInflater.inflate(R.layout.adapter_question_show_exam_text_area_detail_head, parent, false);
                TextView percent90View = view.findViewById(R.id.percent_above_90_colon);
                percent90View.setText(LanguageResources.getString(R.string.percent_above_90_colon));
                TextView percent60View = view.findViewById(R.id.percent_above_60_colon);
                percent60View.setText(LanguageResources.getString(R.string.percent_above_60_colon));
                TextView below60View = view.findViewById(R.id.percent_below_60_colon);
                below60View.setText(LanguageResources.getString(R.string.percent_below_60_colon));
                TextView rate60View = view.findViewById(R.id.above_60_rate_colon);
                rate60View.setText(LanguageResources.getString(R.string.above_60_rate_colon));
                ExamHeadViewHolder headViewHolder = new ExamHeadViewHolder(view);
                holder = headViewHolder;

                QuestionInfo questionInfo = questionData.questionInfo;
                if (questionInfo != null) {
                    headViewHolder.numberView.setText(LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex));
                    String questionTitle = questionInfo.questionTitle;
                    if (questionTitle == null) {
                        questionTitle = "";
                    }
                    // Uses the examination type label, not the plain question type, after the
                    // title; a missing title counts as an empty string.
                    questionTitle = questionTitle + questionData.getExaminationTypeString(activity);
                    headViewHolder.nameView.setText(questionTitle);
                    ExtendBean extendBean = questionInfo.extend;
                    MediaPlaybackManager.bindMedia(extendBean, 0, headViewHolder.mediaWidget, mediaLoader, String.valueOf(10));
                    boolean hasPhoto = extendBean != null && (extendBean.getMediaObj() != null && !TextUtils.isEmpty(extendBean.getMediaObj().mediaUrl));
                    // The divider is shown only when the extend data has a media object with a
                    // non-empty mediaUrl.
                    headViewHolder.photoLine.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);

                    // The explanation block is hidden when the question reports no explanation;
                    // otherwise its text and image are each shown only if present.
                    if (!questionInfo.isHaveAnswerExplain()) {
                        headViewHolder.explainLayout.setVisibility(View.GONE);
                    } else {
                        headViewHolder.explainLayout.setVisibility(View.VISIBLE);
                        AnswerExtendObj explainObj = questionInfo.questionExplain;

                        if (explainObj != null && !TextUtils.isEmpty(explainObj.desc)) {
                            headViewHolder.explainText.setVisibility(View.VISIBLE);
                            headViewHolder.explainText.setText(LanguageResources.getFormattedString(R.string.answer_explain_colon, explainObj.desc));
                        } else {
                            headViewHolder.explainText.setVisibility(View.GONE);
                        }

                        if (explainObj != null && explainObj.pic_url != null && !explainObj.pic_url.isEmpty()) {
                            // Only the first picture is displayed; an empty first URL hides the
                            // image even if later entries exist.
                            String url = explainObj.pic_url.get(0);
                            if (!TextUtils.isEmpty(url)) {
                                headViewHolder.explainImage.setVisibility(View.VISIBLE);
                                QuestionViewBuilder.showImage(activity, headViewHolder.explainImage, url);
                            } else {
                                headViewHolder.explainImage.setVisibility(View.GONE);
                            }
                        } else {
                            headViewHolder.explainImage.setVisibility(View.GONE);
                        }
                    }


                    // Statistics need a positive score and at least one user answer; otherwise the
                    // whole block is hidden.
                    if (hasScore()) {
                        //显示考试统计模块
                        if (!headViewHolder.statisticView.isShown()) {
                            headViewHolder.statisticView.setVisibility(View.VISIBLE);
                        }
                        // All four values stay 0 when no analysis object exists.
                        int above90 = 0;
                        int above60_90 = 0;
                        int below60 = 0;
                        int passRate = 0;
                        if (questionInfo.user_answer_analysis != null) {
                            UserAnswerAnalysis resultCountObj = questionInfo.user_answer_analysis;
                            above90 = NumberUtil.parseInt(resultCountObj.excellent);
                            above60_90 = NumberUtil.parseInt(resultCountObj.good);
                            below60 = NumberUtil.parseInt(resultCountObj.failure);
                            // The rate is shown as a whole number with a percent sign added, so a
                            // good_rate of "75" displays as "75%".
                            passRate = NumberUtil.parseInt(resultCountObj.good_rate);
                        }

                        TextView excellentView = headViewHolder.above90View;
                        excellentView.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, above90, above90));
                        TextView goodView = headViewHolder.above60View;
                        goodView.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, above60_90, above60_90));
                        TextView failView = headViewHolder.below60View;
                        failView.setText(LanguageResources.getPluralFormatted(R.plurals.people_count, below60, below60));
                        TextView rateView = headViewHolder.rate60View;
                        rateView.setText(passRate + "%");
                    } else {
                        //不显示考试统计模块
                        headViewHolder.statisticView.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case itemViewType: {
                ExamTextAreaAnswerItem item = new ExamTextAreaAnswerItem(parent);
                // Each row receives the same question info, and shows the user's full name.
                item.setQuestionInfo(questionData.questionInfo);
                item.setShowFullName(true);
                holder = item;
            }
            break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void updateStatistics(UserCount resultCountObj) {
        // Only updates an analysis object that already exists; when there is none, the new counts
        // are dropped and nothing is redrawn.
        if (resultCountObj != null
                && questionData.questionInfo != null
                && questionData.questionInfo.user_answer_analysis != null) {
            UserAnswerAnalysis analysis = questionData.questionInfo.user_answer_analysis;
            analysis.excellent = resultCountObj.excellent;
            analysis.good = resultCountObj.good;
            analysis.failure = resultCountObj.failure;
            analysis.good_rate = resultCountObj.good_rate;
            // correct_rate is stored but not shown by this header.
            analysis.correct_rate = resultCountObj.correct_rate;
            // Asks the adapter to refresh the row at getHeaderCount(), where the header row should
            // sit.
            notifyItemChanged(getHeaderCount());
        }
    }

    private static final class ExamHeadViewHolder extends RecyclerView.ViewHolder {
        public View photoLine;
        public QuestionMediaListWidget mediaWidget;
        public TextView numberView;
        public TextView nameView;
        public ImageView explainImage;
        public RelativeLayout explainLayout;
        public TextView explainText;
        public TextView above90View;
        public TextView above60View;
        public TextView below60View;
        public TextView rate60View;
        public View statisticView;

        public ExamHeadViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.tv_number);
            nameView = view.findViewById(R.id.tv_name);
            mediaWidget = view.findViewById(R.id.ml_widget);
            photoLine = view.findViewById(R.id.v_photo_line);
            explainImage = view.findViewById(R.id.iv_answer_explain_photo);
            explainLayout = view.findViewById(R.id.rl_answer_explain);
            explainText = view.findViewById(R.id.tv_answer_explain);
            above90View = view.findViewById(R.id.tv_percent_above_90);
            above60View = view.findViewById(R.id.tv_percent_above_60);
            below60View = view.findViewById(R.id.tv_percent_below_60);
            rate60View = view.findViewById(R.id.tv_above_60_rate);
            statisticView = view.findViewById(R.id.v_exam_statistical);
            // The header's more icon is always hidden in this screen.
            view.findViewById(R.id.iv_more).setVisibility(View.GONE);
        }
    }
}
