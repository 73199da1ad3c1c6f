package app.homework.scorelimit2;

import android.content.Intent;

import androidx.annotation.NonNull;

import homework5.DefaultScoreLimitModel;
import homework5.HomeworkIntentParser;
import homework7.KeywordSettingData;

/**
 * Builds the keyword score model from the intent of AIKeywordSettingActivity2 (extras put by
 * HomeworkRouteHandler from HomeworkModel.buildParams).
 */
public class ScoreLimitModelFactory {

    /**
     * Keyword settings, single-type and in-use flags as HomeworkIntentParser reads them, plus the
     * "homework_speaker_mode" extra (default 0).
     */
    @NonNull
    public static Model fromIntent(@NonNull Intent intent) {
        DefaultScoreLimitModel parsed = HomeworkIntentParser.parseKeywordSetup(intent);
        return new Model(parsed.getKeywordSetup(),
                intent.getBooleanExtra("homework_ai_keyword_is_single_type", false),
                parsed.getInUse(),
                intent.getIntExtra("homework_speaker_mode", 0));
    }

    /** homework5's model with the homework's speaker mode. */
    public static class Model extends DefaultScoreLimitModel {
        public final int speakerMode;

        public Model(KeywordSettingData keywordSetup, boolean isSingleType, boolean inUse, int speakerMode) {
            super(keywordSetup, isSingleType, inUse);
            this.speakerMode = speakerMode;
        }
    }
}
