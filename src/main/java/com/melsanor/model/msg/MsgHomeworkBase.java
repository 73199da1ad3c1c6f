/*
 * Base for homework messages: the body is msgInfo.submitContent, and the card shows the homework
 * title over the session title. The hint line comes from the static appendCardHint, which takes
 * any MessageInfo and writes a teacher score and a student score. Each score is the average, a
 * wait text or a no-score text. For AI-evaluated submissions it adds up to two lines about scores
 * below their limits. Clicks open msgInfo.shareUrl titled with the homework title.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import conversion.FlagConverter;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

public abstract class MsgHomeworkBase extends MsgBase {

    public static void appendCardHint(Context context, NullSafeSpannableBuilder sps,
                                      MessageInfo msgInfo) {
        // A null argument returns before anything is appended.
        if (context == null || sps == null || msgInfo == null) {
            return;
        }

        // Without a teacherScoreNum, the average alone decides, and a missing or "0" average shows
        // the wait text. With a count, a positive count keeps the average only when teacherIsScore
        // is "1". For example, count "2" with flag "0" shows the no-score text, count "2" with
        // flag "1" and average "8.5" shows 8.5, and count "0" shows the wait text.
        String TeacherScoreInfo = msgInfo.teacherAverageScore == null ? "0" : msgInfo.teacherAverageScore;
        if (msgInfo.teacherScoreNum == null) {
            if (!(NumberUtil.parseFloat(TeacherScoreInfo) > 0)) {
                TeacherScoreInfo = LanguageResources.getString(R.string.comment_wait);
            }
        } else {
            if (NumberUtil.parseInt(msgInfo.teacherScoreNum) > 0) {
                if (!"1".equals(msgInfo.teacherIsScore)) {
                    TeacherScoreInfo = LanguageResources.getString(R.string.comment_without_score_short);
                }
            } else {
                TeacherScoreInfo = LanguageResources.getString(R.string.comment_wait);
            }
        }
        sps.append(LanguageResources.getString(R.string.homework_score_teacher))
                .append(TeacherScoreInfo).append("  ");

        // Same rules as the teacher score, applied to the student fields.
        String StudentScoreInfo = msgInfo.studentAverageScore == null ? "0" : msgInfo.studentAverageScore;
        if (msgInfo.studentScoreNum == null) {
            if (!(NumberUtil.parseFloat(StudentScoreInfo) > 0)) {
                StudentScoreInfo = LanguageResources.getString(R.string.comment_wait);
            }
        } else {
            if (NumberUtil.parseInt(msgInfo.studentScoreNum) > 0) {
                if (!"1".equals(msgInfo.studentIsScore)) {
                    StudentScoreInfo = LanguageResources.getString(R.string.comment_without_score_short);
                }
            } else {
                StudentScoreInfo = LanguageResources.getString(R.string.comment_wait);
            }
        }
        sps.append(LanguageResources.getString(R.string.homework_score_student))
                .append(StudentScoreInfo);

        // AI提交作业时，返回AI评估分
        if (FlagConverter.isOneText(msgInfo.isAi)) {
            StringBuffer stringBuffer = new StringBuffer();

            // Each AI line is added only when its score string is non-empty and parses below its
            // limit. For example, expressiveness "55" with limit "60" adds a new line holding the
            // points text for 55, two spaces, then the minimum-score explanation with 60.
            float aiExpressivenessEvaluationScore = NumberUtil.parseFloat(msgInfo.aiExpressivenessEvaluationScore);
            float aiScoreLowestLimit = NumberUtil.parseFloat(msgInfo.aiScoreLowestLimit);

            if (!TextUtils.isEmpty(msgInfo.aiExpressivenessEvaluationScore) && aiExpressivenessEvaluationScore < aiScoreLowestLimit) {
                stringBuffer.append(String.format(LanguageResources.getString(R.string.ai_homework_expressive_result_points), msgInfo.aiExpressivenessEvaluationScore));
                // When the limit string is empty, the explanation is left out and only the points
                // text goes on that line.
                if (!TextUtils.isEmpty(msgInfo.aiScoreLowestLimit)) {
                    stringBuffer.append("  ");
                    stringBuffer.append(String.format(LanguageResources.getString(R.string.ai_homework_min_submit_score_explain), NumberUtil.parseInt(msgInfo.aiScoreLowestLimit)));
                }

                sps.append("\n").append(stringBuffer.toString());
            }

            // Keyword scores follow the same pattern with their own score and limit fields, giving
            // a second, independent line.
            StringBuffer keywordScoreBuffer = new StringBuffer();
            float aiKeywordEvaluationScore = NumberUtil.parseFloat(msgInfo.aiKeywordEvaluationScore);
            float aiKeywordEvaluationScoreLimit = NumberUtil.parseFloat(msgInfo.aiKeywordEvaluationScoreLimit);
            if (!TextUtils.isEmpty(msgInfo.aiKeywordEvaluationScore) && aiKeywordEvaluationScore < aiKeywordEvaluationScoreLimit) {
                keywordScoreBuffer.append(String.format(LanguageResources.getString(R.string.ai_homework_keywords_result_points), msgInfo.aiKeywordEvaluationScore));
                if (!TextUtils.isEmpty(msgInfo.aiKeywordEvaluationScoreLimit)) {
                    keywordScoreBuffer.append("  ");
                    keywordScoreBuffer.append(String.format(LanguageResources.getString(R.string.ai_homework_min_submit_score_explain), NumberUtil.parseInt(msgInfo.aiKeywordEvaluationScoreLimit)));
                }
                sps.append("\n").append(keywordScoreBuffer.toString());

            }
        }
    }

    @Override
    public CharSequence getContent(Context context) {
        return msgInfo.submitContent;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        sps.append(msgInfo.homeworkTitle);
        return sps;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        sps.append(msgInfo.sessionTitle);
        return sps;
    }

    @Override
    public NullSafeSpannableBuilder getCardHint(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        // Delegates to the static helper, so this card and any external caller build the hint the
        // same way.
        MsgHomeworkBase.appendCardHint(context, sps, msgInfo);
        return sps;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void onItemClick(Activity activity) {
        // The page is titled with homeworkTitle, the same text the card shows as its title.
        new UmuWebActivity.Builder(activity, msgInfo.shareUrl)
                .setTitle(msgInfo.homeworkTitle)
                .start();
    }

    @Override
    public void onCardClick(Activity activity) {
        // Card clicks go through onItemClick, so a subclass that overrides onItemClick changes
        // both paths.
        onItemClick(activity);
    }

    public @interface HomeworkShieldReason {
        int UNKNOWN = 0;
        int TIME_LIMIT = 1;
    }
}
