package app.homework.scorelimit2;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;

import java.util.List;

import app.keyword2.SelectKeywordBean;
import homework7.KeywordSettingData;

/**
 * View of the keyword score page (KeywordSettingFragment). It is homework5's ScoreLimitView under
 * the names the fragment implements; the defaults forward homework5's calls to them.
 */
public interface ScoreLimitView extends homework5.ScoreLimitView {

    /** Replaces the full-mark text with a clamped value ("100" or "1"). */
    void setScoreText(String fullMark);

    /** 0 nothing to show, 1 full mark outside 1–100, 2 full mark below the lowest score. */
    void showRangeError(int type);

    /** The finished settings, handed back to the host activity. */
    void showSetupData(@NonNull KeywordSettingData data);

    /** Keyword count of the current mode and the score of each keyword group. */
    void showScorePercent(int count, float percent);

    /** Draws the whole page: mode options, current mode, settings and score limit. */
    void showMatchModes(List<SelectKeywordBean> keywordItems, String activeKeyword,
                        KeywordSettingData settingData, HomeworkScoreLimitBean limitBean);

    @Override
    default void showScoreText(String score) {
        setScoreText(score);
    }

    @Override
    default void showMatchMode(int scoreState) {
        showRangeError(scoreState);
    }

    @Override
    default void showKeywordSetup(@NonNull KeywordSettingData keywordSetup) {
        showSetupData(keywordSetup);
    }

    @Override
    default void showScoreRatio(int fullMarkScore, float ratio) {
        showScorePercent(fullMarkScore, ratio);
    }

    @Override
    default void showState(List<SelectKeywordBean> selectKeywordBean, String defaultType,
                           KeywordSettingData keywordSettingData, HomeworkScoreLimitBean scoreLimitBean) {
        showMatchModes(selectKeywordBean, defaultType, keywordSettingData, scoreLimitBean);
    }

    /**
     * Not reached from this page: ScoreLimitPresenter.applyMatchMode checks only the score range
     * (an empty keyword list is allowed, as on the block-word page).
     */
    @Override
    default void showKeywordError() {
    }
}
