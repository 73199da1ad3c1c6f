/*
 * Checks score and keyword input on the score-limit screen and turns the results into view
 * updates, while the model holds all state. refresh applies the default limits and shows the full
 * state. submitKeywordSetup checks the score range and the lowest allowed score, then the keyword
 * list for the chosen mode, and only then asks the model to build new settings. The view comes
 * from BasePresenter and is used without null checks, so it must be set before these methods run.
 */
package homework5;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import com.melsanor.bean.homework.KeywordTag;

import java.util.List;

import homework7.KeywordSettingData;

public class ScoreLimitPresenterImpl extends ScoreLimitPresenter {

    public ScoreLimitPresenterImpl(@NonNull DefaultScoreLimitModel scoreLimitModel) {
        this.model = scoreLimitModel;
    }

    /**
     * Only the list for the chosen mode counts. For example, mode "2" with an empty intelligence
     * list fails even if accurate tags exist. Unknown modes fail, and a null mode throws.
     */
    private boolean hasValidKeywords(String matchType, List<KeywordTag> intelligenceData, List<KeywordTag> accurateData) {
        // "1" 为精准匹配, "2" 为智能匹配
        switch (matchType) {
            case "2":
                return intelligenceData != null && !intelligenceData.isEmpty();
            case "1":
                return accurateData != null && !accurateData.isEmpty();
            default:
                return false;
        }
    }

    private int getScoreState(int score) {
        // State 1 means the score is outside 1..100. For example, 0 or 101 gives 1.
        if (score <= 0 || score > 100) {
            return 1;
        }

        // State 2 means the score is in range but below the lowest score. With a lowest score of
        // 60, a score of 50 gives 2 and 60 gives 0.
        if (score < getLowestScore()) {
            return 2;
        }

        return 0;
    }

    private int getLowestScore() {
        return model.getScoreLimit().getLowestScore();
    }

    public String getMatchType() {
        return model.getMatchType();
    }

    @NonNull
    public HomeworkScoreLimitBean getScoreLimit() {
        return model.getScoreLimit();
    }

    public void refresh() {
        // Defaults are applied before the bean is read, so the view shows the full mark and
        // minimum from the settings.
        model.applyDefaultScoreLimit();
        HomeworkScoreLimitBean scoreLimitBean = model.getScoreLimit();
        view.showState(model.getMatchModeOptions(), getMatchType(), model.getKeywordSetup(), scoreLimitBean);
    }

    public void setScoreLimit(HomeworkScoreLimitBean scoreLimitBean) {
        model.setScoreLimit(scoreLimitBean);
        view.showScoreLimit(model.getScoreLimit());
    }

    public int parseScore(String scoreText) {
        // Empty text counts as the maximum, 100. Any other text is parsed by NumberUtil.
        return TextUtils.isEmpty(scoreText) ? 100 : NumberUtil.parseInt(scoreText);
    }

    public void clampScoreInput(String scoreText) {
        if (TextUtils.isEmpty(scoreText)) {
            return;
        }

        int score = NumberUtil.parseInt(scoreText);

        // Only out-of-range values are rewritten: 150 becomes "100", 0 or -5 becomes "1", and
        // values in 1..100 are left as they are.
        if (score > 100) {
            view.showScoreText(String.valueOf(100));
        } else if (score <= 0) {
            view.showScoreText(String.valueOf(1));
        }
    }

    public void submitKeywordSetup(int score, String type,
                                   List<KeywordTag> intelligenceData, List<KeywordTag> accurateData) {
        int scoreState = getScoreState(score);
        // States 1 and 2 both go to showMatchMode with the state code, so the view tells them
        // apart.
        switch (scoreState) {
            case 2:
            case 1:
                // 分数超出范围或低于最低分数时提示
                view.showMatchMode(scoreState);
                break;
            case 0:
                // 验证通过，检查关键词数量
                if (!hasValidKeywords(type, intelligenceData, accurateData)) {
                    view.showKeywordError();
                } else {
                    KeywordSettingData result = model.buildKeywordSetup(
                            score, type, intelligenceData, accurateData);
                    view.showKeywordSetup(result);
                }
                break;

            default:
        }
    }

    public boolean isEditable() {
        return !model.getInUse();
    }

    public boolean updateFullMark(int score) {
        // While the setup is in use, the full mark stays unchanged and false tells the caller the
        // edit was rejected.
        if (isEditable()) {
            model.setFullMarkScore(score);
            return true;
        } else {
            return false;
        }
    }

    public void updateScoreRatio(String type, int score, int intelligenceScore, int accurateScore) {
        // "1" 为精准匹配, "2" 为智能匹配
        switch (type) {
            case "2":
                // Divides the score by the mode's full-mark score, with the divisor raised to at
                // least 1 so it is never zero, then passes the result to NumberUtil with scale 2.
                // For example, 80 over 120 is 0.667 before that step.
                float scoreRatio2 = NumberUtil.floatToBigDecimalF(NumberUtil.parseFloat(Integer.valueOf(score)) / Math.max(1, intelligenceScore), 2);
                view.showScoreRatio(intelligenceScore, scoreRatio2);
                break;
            case "1":
                float scoreRatio3 = NumberUtil.floatToBigDecimalF(NumberUtil.parseFloat(Integer.valueOf(score)) / Math.max(1, accurateScore), 2);
                view.showScoreRatio(accurateScore, scoreRatio3);
                break;
            default:
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }
}
