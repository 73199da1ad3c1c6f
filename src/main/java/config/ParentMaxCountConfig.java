package config;

import com.melsanor.activity.session.normal.edit.util.ExamAIScoreConfigHelper;

/**
 * How many keyword groups an AI keyword list may hold: the keyword limit of the AI score
 * whitelist config (20 when none is stored).
 */
public class ParentMaxCountConfig {

    public static int getParentMaxCount() {
        return new ExamAIScoreConfigHelper().getKeywordAndSynonymLimits()[0];
    }
}
