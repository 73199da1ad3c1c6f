/*
 * Declares what a score-limit presenter needs from its model: the keyword settings, the selectable
 * match modes, the in-use flag, the current score-limit bean with its setters, and building new
 * settings from edited values. It also extends Destroyable.
 */
package homework5;

import androidx.annotation.NonNull;

import app.keyword2.SelectKeywordBean;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.support.framework.Destroyable;
import homework7.KeywordSettingData;

import java.util.List;

public interface ScoreLimitModel extends Destroyable {

    String getMatchType();

    @NonNull
    List<SelectKeywordBean> getMatchModeOptions();

    @NonNull
    KeywordSettingData getKeywordSetup();

    boolean getInUse();

    void applyDefaultScoreLimit();

    void setFullMarkScore(int score);

    void setScoreLimit(@NonNull HomeworkScoreLimitBean scoreLimit);

    @NonNull
    HomeworkScoreLimitBean getScoreLimit();

    /**
     * In DefaultScoreLimitModel this returns a new settings object and leaves the instance from
     * getKeywordSetup unchanged.
     */
    KeywordSettingData buildKeywordSetup(int fullMarkScore, String matchMode,
                                         List<KeywordTag> intelligenceData, List<KeywordTag> accurateData);
}
