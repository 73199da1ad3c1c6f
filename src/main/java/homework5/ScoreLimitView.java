/*
 * Lists the screen updates the score-limit presenter can ask for: the initial state, corrected
 * score text, a score-state or keyword error, the current limit, the built settings and a score
 * ratio.
 */
package homework5;

import androidx.annotation.NonNull;

import app.keyword2.SelectKeywordBean;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import homework7.KeywordSettingData;

import java.util.List;

import mvp.BaseView;

public interface ScoreLimitView extends BaseView {

    void showKeywordError();

    void showScoreText(String score);

    /**
     * Receives the presenter's score state: 1 for a score outside 1..100 and 2 for a score below
     * the lowest allowed score.
     */
    void showMatchMode(int scoreState);

    void showScoreLimit(@NonNull HomeworkScoreLimitBean scoreLimit);

    void showKeywordSetup(@NonNull KeywordSettingData keywordSetup);

    void showScoreRatio(int fullMarkScore, float ratio);

    void showState(List<SelectKeywordBean> selectKeywordBean, String defaultType, KeywordSettingData keywordSettingData, HomeworkScoreLimitBean scoreLimitBean);

}
