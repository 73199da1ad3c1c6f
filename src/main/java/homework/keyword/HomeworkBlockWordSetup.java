package homework.keyword;

import com.melsanor.bean.homework.KeywordTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import homework7.KeywordSettingData;

/**
 * Block-word settings of an AI-scored homework: the same match modes and accurate/intelligence
 * word lists as the keyword settings, plus the points deducted per block word found.
 */
public class HomeworkBlockWordSetup extends KeywordSettingData {
    private int deductScore;

    public int getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(int deductScore) {
        this.deductScore = deductScore;
    }

    /** Drops block words that are also keywords, matched by their text. */
    public void removeConflictingKeywords(List<KeywordTag> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (KeywordTag keyword : keywords) {
            if (keyword != null && keyword.keyword != null) {
                texts.add(keyword.keyword.trim());
            }
        }
        removeMatching(getAccurateKeywords(), texts);
        removeMatching(getIntelligenceKeywords(), texts);
    }

    private static void removeMatching(List<KeywordTag> words, List<String> texts) {
        Iterator<KeywordTag> iterator = words.iterator();
        while (iterator.hasNext()) {
            KeywordTag word = iterator.next();
            if (word != null && word.keyword != null && texts.contains(word.keyword.trim())) {
                iterator.remove();
            }
        }
    }
}
