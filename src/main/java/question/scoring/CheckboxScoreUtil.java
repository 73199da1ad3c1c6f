/*
 * Static helpers for checkbox question scoring: whether partial credit is on (scoreType 2) and how
 * many points a partially correct answer earns. A shared ScoringConfig in currentConfig holds the
 * partial flag and a "partial,total" ratio. refreshConfig builds it from the first checkbox
 * question when the session shares one rule, and otherwise sets it to null. applyConfig and
 * applyToQuestion write that config back into questions, deriving partialScore from the ratio and
 * each question's score via calcPartialScore. Text helpers turn the stored settings into localized
 * rule descriptions.
 */
package question.scoring;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.SessionInfo;

import java.util.List;

/**
 * @Description: 多选题得分配置
 */
public class CheckboxScoreUtil {
    /**
     * Fallback ratio in "partial,total" form: 1 point of partial credit per 2 points of total.
     */
    public static String DEFAULT_SCORING_RATIO = "1,2";

    /**
     * Shared by all callers. refreshConfig and setConfig may replace it with null, and applyConfig
     * then applies nothing.
     */
    private static ScoringConfig currentConfig = new ScoringConfig();
    /**
     * Runs for any question type: scoreType 2 is reset to 0 and partialScore is dropped.
     */
    public static void clearPartialScore(@Nullable QuestionData data){
        if (data != null && data.questionInfo != null){
            if (data.questionInfo.scoreType == 2){
                data.questionInfo.scoreType = 0;
            }
            if (data.questionInfo.setup != null){
                data.questionInfo.setup.partialScore = null;
            }
        }
    }

    /**
     * The first question whose domType is "checkbox" serves as the template. A null list, a list
     * with no checkbox question or a session without the shared rule leaves currentConfig null.
     */
    public static void refreshConfig(@Nullable SessionInfo sessionInfo, @Nullable List<QuestionData> questionData) {
        ScoringConfig config = null;
        if (questionData != null && isShareScoringRule(sessionInfo)) {
            QuestionData templateData = null;
            for (QuestionData item : questionData) {
                if (item.questionInfo != null && "checkbox".equals(item.questionInfo.domType)) {
                    templateData = item;
                    break;
                }
            }
            if (templateData != null) {
                config = buildConfig(sessionInfo, templateData);
            }
        }
        setConfig(config);
    }

    public static ScoringConfig getConfig() {
        return currentConfig;
    }

    /**
     * The ratio is resolved in order. First comes the session's shared ratio, then the question's
     * partialScore joined with its score ("3" and "10" give "3,10"), then DEFAULT_SCORING_RATIO.
     * Each step runs only when parseScoringRatio rejects the previous result.
     */
    public static ScoringConfig buildConfig(@Nullable SessionInfo sessionInfo, @Nullable QuestionData data) {
        if (data == null || data.questionInfo == null || !"checkbox".equals(data.questionInfo.domType)) {
            return null;
        }
        ScoringConfig config = new ScoringConfig();
        config.partialScoring = isPartialScoring(data);
        if (sessionInfo != null && sessionInfo.setup != null) {
            config.scoringRatio = sessionInfo.setup.getCheckboxShareScoringRatio();
        }
        if (parseScoringRatio(config.scoringRatio) == null) {
            String partialScore = getPartialScore(data);
            if (partialScore != null && data.questionInfo.setup != null && data.questionInfo.setup.score != null) {
                config.scoringRatio = partialScore + "," + data.questionInfo.setup.score;
            }
        }
        if (parseScoringRatio(config.scoringRatio) == null) {
            config.scoringRatio = DEFAULT_SCORING_RATIO;
        }
        return config;
    }

    public static boolean isPartialScoring(@Nullable QuestionData data) {
        if (data == null) {
            return false;
        }
        if (data.questionInfo == null) {
            return false;
        }
        if ("checkbox".equals(data.questionInfo.domType) && data.questionInfo.scoreType == 2) {
            return true;
        }
        return false;
    }

    public static boolean isShareScoringRule(@Nullable SessionInfo sessionInfo) {
        if (sessionInfo != null && sessionInfo.setup != null) {
            return (sessionInfo.setup.isCheckboxShareScoringRule());
        }
        return false;
    }

    /**
     * Returns null unless the question is a checkbox with scoreType 2 and has a setup; the raw
     * string is returned unparsed.
     */
    public static String getPartialScore(@Nullable QuestionData data) {
        if (!isPartialScoring(data)) {//非分数得分, 不存在部分得分的问题
            return null;
        }
        QuestionSetupBean setupBean = data.questionInfo.setup;
        if (setupBean == null) {
            return null;
        }
        return setupBean.partialScore;
    }

    /**
     * Accepts exactly two comma-separated parts with the first not above the second: "1,2" gives
     * {1, 2}, while "3,2" and "1,2,3" give null.
     */
    public static float[] parseScoringRatio(String ratio) {
        if (ratio != null) {
            String[] parts = ratio.split(",");
            if (parts.length == 2) {
                float numerator = NumberUtil.parseFloat(parts[0]);
                float denominator = NumberUtil.parseFloat(parts[1]);
                if (numerator <= denominator) { //有效比例
                    return new float[]{numerator, denominator};
                }
            }
        }
        return null;
    }

    /**
     * Scores of 1 or less earn 0; otherwise the result is ceil(first * score / second), falling
     * back to 1/2 for an invalid ratio. For example, "1,2" with score 5 gives ceil(2.5) = 3, and
     * "2,3" with 10 gives ceil(6.67) = 7.
     */
    public static int calcPartialScore(String ratio, float score) {
        if (score <= 1) {
            return 0;
        }
        float[] ratioNumber = parseScoringRatio(ratio);
        if (ratioNumber == null) {
            ratioNumber = new float[]{1, 2};
        }
        return (int) Math.ceil(ratioNumber[0] * score / ratioNumber[1]);
    }

    /**
     * Empty for null data, non-checkbox questions or a missing setup. With scoreType 2, the parsed
     * partialScore both picks the plural form and fills it; otherwise the all-correct text is
     * used.
     */
    public static String getScoringDetail(@Nullable QuestionData data) {
        if (data == null) {
            return "";
        }
        if (data.questionInfo == null || !"checkbox".equals(data.questionInfo.domType)) {
            return "";
        }
        if (data.questionInfo.scoreType == 2) {
            QuestionSetupBean setup = data.questionInfo.setup;
            if (setup == null) {
                return "";
            }
            int parsed = NumberUtil.parseInt(setup.partialScore);
            return LanguageResources.getPluralFormatted(R.plurals.partial_correct_score_detail, parsed, parsed);
        }
        return LanguageResources.getString(R.string.all_correct_to_score);
    }

    /**
     * An empty detail yields empty text, so no rules label appears without content.
     */
    public static String getScoringRulesText(@Nullable QuestionData data) {
        String scoreDetail = getScoringDetail(data);
        if (TextUtils.isEmpty(scoreDetail)) {
            return "";
        }
        return LanguageResources.getString(R.string.scoring_rules) + LanguageResources.getString(R.string.CommonColon) + scoreDetail;
    }

    /**
     * Sets scoreType and partialScore together: enabled gives 2 and the number as a string,
     * disabled gives 0 and null; non-checkbox questions are left unchanged.
     */
    public static void setPartialScoring(@Nullable QuestionData data, boolean enabled, int partialScore) {
        if (data != null && data.questionInfo != null && "checkbox".equals(data.questionInfo.domType)) {
            data.questionInfo.scoreType = enabled ? 2 : 0;
            if (data.questionInfo.setup != null) {
                data.questionInfo.setup.partialScore = enabled ? String.valueOf(partialScore) : null;
            }
        }
    }

    /**
     * scoreType is written before the setup check, so a question without setup still gets the
     * flag. With partial scoring on, partialScore is recomputed from config.scoringRatio and the
     * question's own score; ratio "1,2" and score "6" give "3".
     */
    public static void applyConfig(@Nullable ScoringConfig config, @Nullable QuestionData data) {
        if (config == null || data == null || data.questionInfo == null || !"checkbox".equals(data.questionInfo.domType)) {
            return;
        }
        data.questionInfo.scoreType = config.partialScoring ? 2 : 0;
        if (data.questionInfo.setup == null) {
            return;
        }

        if (!config.partialScoring) {
            data.questionInfo.setup.partialScore = null;
            return;
        }
        float score = NumberUtil.parseFloat(data.questionInfo.setup.score);
        int partialScore = calcPartialScore(config.scoringRatio, score);
        data.questionInfo.setup.partialScore = String.valueOf(partialScore);
    }

    public static void setConfig(ScoringConfig config) {
        currentConfig = config;
    }

    /**
     * Null or empty lists do nothing; each entry goes through applyConfig, which skips
     * non-checkbox items.
     */
    public static void applyConfigToList(@Nullable ScoringConfig config, @Nullable List<QuestionData> questionData) {
        if (questionData == null || questionData.isEmpty()) {
            return;
        }
        for (QuestionData data : questionData) {
            applyConfig(config, data);
        }
    }

    /**
     * Non-checkbox questions have their partial settings cleared. Checkbox questions take
     * currentConfig and stay untouched when it is null.
     */
    public static void applyToQuestion(@Nullable SessionInfo sessionInfo, @Nullable QuestionData data) {
        if (data == null || data.questionInfo == null) {
            return;
        }
        if (!"checkbox".equals(data.questionInfo.domType)) {
            clearPartialScore(data);
            return;
        }
        applyConfig(CheckboxScoreUtil.getConfig(), data);
    }
}
