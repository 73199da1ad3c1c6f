/*
 * Binds one fill-in-the-blank question into a recycled list row. bindFillBlank fills the correct
 * answers and the optional text-and-image explanation, and, when the caller asks, score statistics
 * and a preview of other people's answers. bindDifficultyAndKnowledge separately fills the
 * difficulty label and the knowledge-point tags. Once the data is usable, the sections
 * bindFillBlank handles are shown or hidden explicitly on each bind, so a reused holder does not
 * keep the previous question's content. The ValueCallback2 gets FALSE when the data is unusable
 * and TRUE when no explanation image has to load; otherwise it is handed to the image loader.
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
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswerAnalysis;
import com.melsanor.model.exam.helper.ExamKnowledgePointsHelper;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.ExamTextAreaAnswerLayout;
import com.melsanor.widget.expandable.tags.ExpandableTagsView;

import java.util.List;

import app.resource.LanguageResources;

import collection.CollectionUtil2;

import question.QuestionViewBuilder;

import app.dialog3.ActivityResolver;

import app.callbacks.ValueCallback2;

public class FillBlankViewHolder extends RecyclerView.ViewHolder {

    private final View examStatisticalView;
    private final RelativeLayout explainLayout;
    private final ImageView explainPhotoView;
    private final TextView rightAnswerText;
    private final TextView answerExplainText;

    private final LinearLayout commitDataLayout;
    private final ExamTextAreaAnswerLayout peopleAnswerLayout;
    private final TextView peopleCountRightText;
    private final TextView peopleCountGoodText;
    private final TextView peopleCountWrongText;
    private final TextView peopleRightRateText;
    private final TextView wholeTitleText;
    private final TextView difficultyText;

    private final View knowledgePointsLayout;
    private final ExpandableTagsView knowledgeTagsView;

    public FillBlankViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself. The colon
        // labels get their localized text from LanguageResources once, here, because they do not
        // change between binds.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question_show_fill_blank, parent, false));
        ((TextView) itemView.findViewById(R.id.people_count_right_colon)).setText(LanguageResources.getString(R.string.people_count_right_colon));
        ((TextView) itemView.findViewById(R.id.people_count_good_colon)).setText(LanguageResources.getString(R.string.people_count_good_colon));
        ((TextView) itemView.findViewById(R.id.people_count_wrong_colon)).setText(LanguageResources.getString(R.string.people_count_wrong_colon));
        ((TextView) itemView.findViewById(R.id.people_right_rate_colon)).setText(LanguageResources.getString(R.string.people_right_rate_colon));
        ((TextView) itemView.findViewById(R.id.tv_whole)).setText(LanguageResources.getString(R.string.title_all));
        examStatisticalView = itemView.findViewById(R.id.v_exam_statistical);
        explainLayout = itemView.findViewById(R.id.rl_answer_explain);
        explainPhotoView = itemView.findViewById(R.id.iv_answer_explain_photo);
        rightAnswerText = itemView.findViewById(R.id.tv_answer_right);
        answerExplainText = itemView.findViewById(R.id.tv_answer_explain);
        commitDataLayout = itemView.findViewById(R.id.ll_commit_data);
        peopleAnswerLayout = itemView.findViewById(R.id.ll_people_answer);
        peopleCountRightText = itemView.findViewById(R.id.tv_people_count_right);
        peopleCountGoodText = itemView.findViewById(R.id.tv_people_count_good);
        peopleCountWrongText = itemView.findViewById(R.id.tv_people_count_wrong);
        peopleRightRateText = itemView.findViewById(R.id.tv_people_right_rate);
        wholeTitleText = itemView.findViewById(R.id.tv_whole);
        difficultyText = itemView.findViewById(R.id.tv_exam_difficulty);
        knowledgePointsLayout = itemView.findViewById(R.id.ll_knowledge_points);
        knowledgeTagsView = itemView.findViewById(R.id.kn_expandable_tags_view);

        // The answer preview is capped once at construction, at 3 people and 3 lines through the
        // ExamTextAreaAnswerLayout setters, and these limits hold for every later bind of this
        // holder.
        peopleAnswerLayout.setMaxShowPeopleCount(3);
        peopleAnswerLayout.setMaxShowLineCount(3);
    }

    /**
     * 绑定填空题
     */
    public int bindFillBlank(final QuestionData data,
                             final String extra,
                             boolean showMyAnswer,
                             boolean showPeopleCount,
                             final String key,
                             ValueCallback2 callback,
                             final Activity activity,
                             boolean isAnswerPage) {
        // Null data, or data without questionInfo, reports FALSE to the callback and returns 0
        // before any view is touched, so the row keeps whatever the previous bind showed.
        if (data == null) {
            if (callback != null) {
                callback.callback(Boolean.FALSE);
            }
            return 0;
        }

        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            if (callback != null) {
                callback.callback(Boolean.FALSE);
            }
            return 0;
        }

        // 加载答案数据
        StringBuilder answerStringBuilder = new StringBuilder();
        List<AnswerInfo> answerInfoList = data.answerArr;
        if (answerInfoList != null) {
            // Joins each answer's content with "/" in list order. A separator is added only once
            // the builder already holds something, so leading entries with empty content add
            // nothing: ["", "A", "B"] gives "A/B". An empty entry after a non-empty one still adds
            // its separator: ["A", "", "B"] gives "A//B".
            for (AnswerInfo answerInfo : answerInfoList) {
                if (answerStringBuilder.length() > 0) {
                    answerStringBuilder.append("/");
                }

                if (!TextUtils.isEmpty(answerInfo.answerContent)) {
                    answerStringBuilder.append(answerInfo.answerContent);
                }
            }
        }
        String answerString = answerStringBuilder.toString();

        // With no answers at all, or only empty ones, the right-answer line is hidden instead of
        // showing a bare label.
        if (!TextUtils.isEmpty(answerString)) {
            rightAnswerText.setVisibility(View.VISIBLE);
            rightAnswerText.setText(LanguageResources.getFormattedString(R.string.right_answer_colon, answerString));
        } else {
            rightAnswerText.setVisibility(View.GONE);
        }

        // 是否包含解析
        if (!questionInfo.isHaveAnswerExplain()) {
            explainLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.callback(Boolean.TRUE);
            }
        } else {
            explainLayout.setVisibility(View.VISIBLE);
            // 加载文字解析
            AnswerExtendObj answerExplain = questionInfo.questionExplain;
            // When questionInfo says it has an explanation but questionExplain is null, the
            // explanation block stays visible while both its text and its image are hidden.
            if (answerExplain != null) {
                answerExplainText.setVisibility(View.VISIBLE);
                answerExplainText.setText(LanguageResources.getFormattedString(R.string.answer_explain_colon, answerExplain.desc));
            } else {
                answerExplainText.setVisibility(View.GONE);
            }

            // 加载图片解析
            if (answerExplain == null || answerExplain.pic_url == null || answerExplain.pic_url.isEmpty()) {
                explainPhotoView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.callback(Boolean.TRUE);
                }
            } else {
                // Only the first URL in pic_url is shown and any further images are ignored; an
                // empty first URL is treated the same as having no image.
                String photoUrl = answerExplain.pic_url.get(0);
                if (TextUtils.isEmpty(photoUrl)) {
                    explainPhotoView.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.callback(Boolean.TRUE);
                    }
                } else {
                    explainPhotoView.setVisibility(View.VISIBLE);
                    // The callback is not invoked here; it is passed on to
                    // QuestionViewBuilder.showImageWithCallback together with the image request.
                    QuestionViewBuilder.showImageWithCallback(activity, explainPhotoView, photoUrl, callback);
                }
            }
        }

        if (showMyAnswer) {
            commitDataLayout.setVisibility(View.VISIBLE);

            // 参与结果
            float score = NumberUtil.parseFloat(data.getScore()); // 有分值
            if (score > 0) {
                examStatisticalView.setVisibility(View.VISIBLE);

                UserAnswerAnalysis userAnswerAnalysis = data.questionInfo.user_answer_analysis;
                // With no analysis object the stats block is hidden, so no counts from a previous
                // bind of this recycled holder are shown.
                if (userAnswerAnalysis != null) {
                    // 答对人数
                    int peopleCountRight = NumberUtil.parseInt(userAnswerAnalysis.excellent);
                    peopleCountRightText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count,
                            peopleCountRight,
                            peopleCountRight));

                    int peopleCountGood = NumberUtil.parseInt(userAnswerAnalysis.good);
                    peopleCountGoodText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count,
                            peopleCountGood,
                            peopleCountGood));

                    int peopleCountWrong = NumberUtil.parseInt(userAnswerAnalysis.failure);
                    peopleCountWrongText.setText(LanguageResources.getPluralFormatted(R.plurals.people_count,
                            peopleCountWrong,
                            peopleCountWrong));

                    // An empty rate is written back into the model as "0", so the view shows "0%"
                    // and the shared UserAnswerAnalysis object keeps that value for later readers.
                    if (TextUtils.isEmpty(userAnswerAnalysis.good_rate)) {
                        userAnswerAnalysis.good_rate = "0";
                    }
                    peopleRightRateText.setText(userAnswerAnalysis.good_rate + "%");
                } else {
                    examStatisticalView.setVisibility(View.GONE);
                }

            } else {
                examStatisticalView.setVisibility(View.GONE);
            }

            // 参与记录
            if (showPeopleCount) {
                peopleAnswerLayout.setVisibility(View.VISIBLE);
                peopleAnswerLayout.setQuestionInfo(questionInfo);
                peopleAnswerLayout.setData(data.userAnswerArrList);
                wholeTitleText.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind that shows the preview, so the "all"
                // label opens the detail screen for the data, extra and key of the current bind,
                // not of an earlier item.
                wholeTitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openFillBlankDetail(activity, extra, data, key);
                    }
                });
            } else {
                peopleAnswerLayout.setVisibility(View.GONE);
                wholeTitleText.setVisibility(View.GONE);
            }
        } else {
            // When the user's answer data is not shown, the whole commit block is hidden, and the
            // statistics and preview views are left untouched.
            commitDataLayout.setVisibility(View.GONE);
        }

        // Only answer pages measure the row; other callers get 0.
        return isAnswerPage ? ActivityResolver.measureHeight(itemView) : 0;
    }

    public void bindDifficultyAndKnowledge(@Nullable QuestionData data) {
        // Returns without changing any view when data or questionInfo is null.
        if (data == null || data.questionInfo == null) {
            return;
        }
        QuestionInfo questionInfo = data.questionInfo;
        String level = questionInfo.level;
        // An empty level hides the difficulty line. Otherwise the text joins the difficulty label,
        // the localized colon, and the label SessionDisplayHelper gives for the level string.
        if (TextUtils.isEmpty(level)) {
            difficultyText.setVisibility(View.GONE);
        } else {
            difficultyText.setVisibility(View.VISIBLE);
            difficultyText.setText(LanguageResources.getString(R.string.session_question_difficulty_level)
                    + LanguageResources.getString(R.string.CommonColon)
                    + SessionDisplayHelper.getExamLevelLabel(itemView.getContext(), level));
        }

        List<KnowledgePoint> knowledgePoints = questionInfo.knowledgePoints;
        // Tags are built by ExamKnowledgePointsHelper only for a non-empty list; a null or empty
        // list hides the whole knowledge section.
        if (CollectionUtil2.isNotEmpty(knowledgePoints)) {
            knowledgePointsLayout.setVisibility(View.VISIBLE);
            knowledgeTagsView.setTags(ExamKnowledgePointsHelper.getKnowledgeTags(knowledgePoints));
        } else {
            knowledgePointsLayout.setVisibility(View.GONE);
        }
    }
}
