/*
 * Holds the keyword-scoring settings and a score-limit bean for the score-limit screen, offers the
 * match modes a user can pick, and builds a new settings object from edited values. The keyword
 * settings come from the constructor and fall back to an empty instance when null.
 * applyDefaultScoreLimit copies the full mark and minimum submit score from those settings into
 * the bean. buildKeywordSetup later reads the lowest score back from whichever bean is current, so
 * the bean's state at that moment decides the new minimum.
 */
package homework5;

import androidx.annotation.NonNull;

import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.scorelimit.bean.HomeworkScoreLimitBean;
import com.melsanor.bean.homework.KeywordTag;

import java.util.ArrayList;
import java.util.List;

import app.keyword2.SelectKeywordBean;
import app.resource.LanguageResources;
import homework7.KeywordSettingData;

public class DefaultScoreLimitModel implements ScoreLimitModel {

    @NonNull
    private KeywordSettingData keywordSetup = new KeywordSettingData();
    /**
     * When true, getMatchModeOptions offers only the mode already stored in the settings.
     */
    private final boolean isSingleType;
    /**
     * Returned by getInUse. The presenter treats a setup that is in use as not editable.
     */
    private final boolean inUse;

    @NonNull
    private HomeworkScoreLimitBean scoreLimit = new HomeworkScoreLimitBean();

    public DefaultScoreLimitModel(KeywordSettingData keywordSetup, boolean isSingleType, boolean inUse) {
        // A null argument keeps the empty default, so the NonNull field always holds a value.
        if (keywordSetup != null) {
            this.keywordSetup = keywordSetup;
        }
        this.isSingleType = isSingleType;
        this.inUse = inUse;
    }

    @Override
    public boolean getInUse() {
        return inUse;
    }

    @Override
    public void applyDefaultScoreLimit() {
        // Overwrites the type and both scores on the current bean, so calling this after
        // setScoreLimit discards the limits set there.
        scoreLimit.setScoreType(1);
        scoreLimit.setLowestScore(keywordSetup.getKwMinSubmitScore());
        scoreLimit.setFullMarkScore(keywordSetup.getKwFullMark());
    }

    @Override
    public String getMatchType() {
        return keywordSetup.getMode();
    }

    @NonNull
    @Override
    public KeywordSettingData getKeywordSetup() {
        return keywordSetup;
    }

    @NonNull
    @Override
    public List<SelectKeywordBean> getMatchModeOptions() {
        List<SelectKeywordBean> matchModeOptions = new ArrayList<>();
        if (isSingleType) {
            // 单一类型时才判断: "1" 为精准匹配, "2" 为智能匹配
            String matchType = getMatchType();
            // Switching on a null mode throws NullPointerException. Any mode other than "1" or "2"
            // leaves the list empty.
            switch (matchType) {
                case "1":
                    matchModeOptions.add(new SelectKeywordBean("1",
                            LanguageResources.getString(R.string.ai_homework_match_mode_accurate),
                            LanguageResources.getString(R.string.ai_homework_keywords_accurate_intro)));
                    break;
                case "2":
                    matchModeOptions.add(new SelectKeywordBean("2",
                            LanguageResources.getString(R.string.ai_homework_match_mode_intelligence),
                            LanguageResources.getString(R.string.ai_homework_keywords_intelligence_intro)));
                    break;
                default:
            }
        } else {
            // 同时存在两种类型时，同时显示
            matchModeOptions.add(new SelectKeywordBean("2",
                    LanguageResources.getString(R.string.ai_homework_match_mode_intelligence),
                    LanguageResources.getString(R.string.ai_homework_keywords_intelligence_intro)));
            // Intelligent is added before accurate, so it comes first when both modes are listed.
            matchModeOptions.add(new SelectKeywordBean("1",
                    LanguageResources.getString(R.string.ai_homework_match_mode_accurate),
                    LanguageResources.getString(R.string.ai_homework_keywords_accurate_intro)));
        }

        return matchModeOptions;
    }

    @Override
    public KeywordSettingData buildKeywordSetup(int fullMarkScore, String matchType,
                                                List<KeywordTag> intelligenceData, List<KeywordTag> accurateData) {
        // 构造新的设置数据
        int minPassScore = scoreLimit.getLowestScore();
        KeywordSettingData setup = new KeywordSettingData();
        setup.setMode(matchType);
        setup.setKwFullMark(fullMarkScore);
        setup.setKwMinSubmitScore(minPassScore);
        // The minimum-submit limit counts as enabled only for a nonzero lowest score. For example,
        // 60 enables it and 0 disables it.
        setup.setLowestSubLimit(minPassScore != 0);
        // Both the edited tags and the previous settings' keywords go to the setter, which decides
        // how they combine.
        setup.setIntelligenceKeywords(intelligenceData, keywordSetup.getIntelligenceKeywords());
        setup.setAccurateKeywords(accurateData, keywordSetup.getAccurateKeywords());
        return setup;
    }

    @Override
    public void setFullMarkScore(int fullMarkScore) {
        scoreLimit.setFullMarkScore(fullMarkScore);
    }

    @Override
    public void setScoreLimit(@NonNull HomeworkScoreLimitBean scoreLimit) {
        // Replaces the bean reference itself, so later calls to setFullMarkScore change the
        // caller's object.
        this.scoreLimit = scoreLimit;
    }

    @NonNull
    @Override
    public HomeworkScoreLimitBean getScoreLimit() {
        return scoreLimit;
    }

    @Override
    public void onDestroy() {
    }

}
