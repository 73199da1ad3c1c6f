/*
 * Binds one student's written answer to an exam question as a list row: a single coloured line of
 * name, optional score and answer text, then optional photos and an optional teacher comment.
 * setQuestionInfo supplies the question's full mark, which onBindData compares with the student's
 * score to pick the colour. setShowFullName and setMaxLines change how later binds lay out text.
 * Item's constructor runs initViews before onInit, so the views already exist when onInit applies
 * the line limit.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.view.ExamTextAreaAnswerImageLayout;

import java.util.ArrayList;

import app.density.TextEllipsizer;
import app.resource.LanguageResources;

public class ExamTextAreaAnswerItem extends Item<UserAnswerItem> {

    private TextView nameView;
    private TextView contentView;
    private ExamTextAreaAnswerImageLayout photoLayout;
    private TextView commentView;
    /**
     * A value of 0 or less means no line limit; -1 is the starting value.
     */
    private int maxLines = -1;
    /**
     * When false, names longer than 10 characters are cut in onBindData.
     */
    private boolean showFullName = false;
    //当前题目的满分
    private float score;
    //是否显示分数
    private boolean showScore;

    public ExamTextAreaAnswerItem(ViewGroup parent) {
        // Scores are shown unless the two-argument constructor asks otherwise.
        this(parent, true);
    }

    public ExamTextAreaAnswerItem(ViewGroup parent, boolean showScore) {
        super(R.layout.adapter_answer_exam_text_area, parent);
        this.showScore = showScore;
    }

    @Override
    protected void initViews() {
        nameView = findViewById(R.id.tv_name);
        contentView = findViewById(R.id.tv_content);
        photoLayout = findViewById(R.id.ll_photo);
        commentView = findViewById(R.id.tv_comment);
    }

    @Override
    protected void onBindData(int position, UserAnswerItem data) {
        if (data == null) {
            return;
        }

        SpannableStringBuilder nameTimeText = new SpannableStringBuilder();
        String nameString = data.getName(activity);
        // Names longer than 10 characters are cut unless showFullName is set; a 12-character name
        // keeps its first 10 characters followed by "...".
        nameTimeText.append(!showFullName && nameString.length() > 10 ? nameString.substring(0, 10).concat("...") : nameString);
        nameTimeText.append(" ");

        // The default colour is the one the answer text keeps when scores are hidden.
        int nameColor = com.melsanor.support.ui.R.color.Text1;
        if (showScore) {
            String scoreText = data.getScore();
            boolean isManualScore = 1 == data.scoreType;
            SpannableString spannableString;
            // A manually scored answer with subjective_status "0" shows the score-calculating text
            // instead of a number.
            if (isManualScore && String.valueOf(0).equals(data.subjective_status)) {
                spannableString = new SpannableString(LanguageResources.getString(R.string.ai_exam_score_calculating));
            } else if (isManualScore) {
                spannableString = new SpannableString(String.format(LanguageResources.getString(R.string.ai_score_parentheses_score), LanguageResources.getString(R.string.ai_exam_score_item_tips), NumberUtil.getExamScore(scoreText)));
            } else {
                spannableString = new SpannableString(LanguageResources.getFormattedString(R.string.parentheses_score, NumberUtil.getExamScore(scoreText)));
            }
            // Checks run in this order and the first match wins. A full mark of 0, which
            // setQuestionInfo also gives when no setup exists, is green before rank is looked at;
            // a partial-right flag of "1" is yellow even if the score is full. For example, rank
            // "failure" with a full mark of 5 gives red before the full-mark check.
            if (score == 0) {
                //0分 绿色
                nameColor = com.melsanor.support.ui.R.color.green;
            } else if ("excellent".equals(data.rank)) {
                //优秀 绿色
                nameColor = com.melsanor.support.ui.R.color.green;
            } else if ("good".equals(data.rank) || "1".equals(data.isPartialRight)) {
                //良好 黄色
                nameColor = com.melsanor.support.ui.R.color.normal_yellow;
            } else if ("failure".equals(data.rank)) {
                //不及格 红色
                nameColor = com.melsanor.support.ui.R.color.red;
            } else if (NumberUtil.parseFloat(scoreText) == score) {
                //满分 绿色
                nameColor = com.melsanor.support.ui.R.color.green;
            } else {
                //其他的 红色
                nameColor = com.melsanor.support.ui.R.color.red;
            }

            int scoreColor = ContextCompat.getColor(activity, nameColor);
            spannableString.setSpan(new ForegroundColorSpan(scoreColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTimeText.append(spannableString);
        }

        //判断分数后获取实际内容
        nameTimeText.append(LanguageResources.getString(R.string.CommonColon));
        String answer = data.getAnswerContent(activity, 2);
        SpannableString spannableString = new SpannableString(answer);
        // The answer text reuses the score colour, so it stays Text1 when scores are hidden.
        int scoreColor = ContextCompat.getColor(activity, nameColor);
        spannableString.setSpan(new ForegroundColorSpan(scoreColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameTimeText.append(spannableString);

        nameView.setText(nameTimeText);
        // The whole built line is ellipsized only when a positive limit was set.
        if (this.maxLines > 0) {
            TextEllipsizer.ellipsizeWhenReady(nameView, this.maxLines);
        }

        // The separate content view is always hidden, because the answer is already part of the
        // name line.
        contentView.setVisibility(View.GONE);

        ArrayList<String> picUrls = data.pic_url;
        // A null or empty photo list hides the photo layout, so a recycled row never shows the
        // last row's photos.
        if (picUrls != null && !picUrls.isEmpty()) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setData(picUrls);
        } else {
            photoLayout.setVisibility(View.GONE);
        }
        String comment = data.getComment();
        // The comment view is hidden for null or empty comments; otherwise the title is shown in
        // Text2 colour and the comment follows it.
        if (TextUtils.isEmpty(comment)) {
            commentView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            String commentTitle = LanguageResources.getString(R.string.comment_colon);
            SpannableString spannableTitle = new SpannableString(commentTitle);
            int itemViewSecondTextColor = ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2);
            spannableTitle.setSpan(new ForegroundColorSpan(itemViewSecondTextColor), 0, spannableTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(spannableTitle);
            spannable.append(comment);
            commentView.setText(spannable);
            commentView.setVisibility(View.VISIBLE);
        }
    }

    public void setShowFullName(boolean fullName) {
        showFullName = fullName;
    }

    /**
     * Applies the limit to the content and comment views at once. The name line only takes it on
     * its next bind.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        applyMaxLines();
    }

    /**
     * This is also run from onInit while Item's constructor is still running, before this class's
     * field initializers, so maxLines reads 0 there and the unlimited branch is taken.
     */
    private void applyMaxLines() {
        if (this.maxLines > 0) {
            if (contentView != null) {
                contentView.setMaxLines(this.maxLines);
                contentView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (commentView != null) {
                commentView.setMaxLines(this.maxLines);
                commentView.setEllipsize(TextUtils.TruncateAt.END);
            }
        } else {
            if (contentView != null) {
                contentView.setMaxLines(Integer.MAX_VALUE);
                contentView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (commentView != null) {
                commentView.setMaxLines(Integer.MAX_VALUE);
                commentView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Stores the question's full mark, parsed from setup.score. A null question or setup gives 0,
     * which makes every score green in onBindData. Call this before binding.
     */
    public void setQuestionInfo(QuestionInfo questionInfo) {
        QuestionSetupBean setup;
        if (questionInfo == null || (setup = questionInfo.setup) == null) {
            score = 0;
        } else {
            score = NumberUtil.parseFloat(setup.score);
        }
    }

    @Override
    protected void onInit(Context context) {
        applyMaxLines();
    }
}
