package com.melsanor.activity.session.mode.exam;

/**
 * The exam AI score settings of an enterprise, parsed from JSON with field names as sent.
 */
public class ASBean {
    private AiScoreBean ai_score;

    public AiScoreBean getAi_score() {
        return ai_score;
    }

    public static class AiScoreBean {
        private int key_word_count_limit;
        private int synonym_count_limit;
        private int group_id;

        public int getKey_word_count_limit() {
            return key_word_count_limit;
        }

        public int getSynonym_count_limit() {
            return synonym_count_limit;
        }

        public int getGroup_id() {
            return group_id;
        }
    }
}
