/*
 * Builds the score-limit model from an Intent. The keyword settings come from LargeDataStorage
 * under an int key read from the extras, and two boolean extras give the single-type and in-use
 * flags, both false when absent.
 */
package homework5;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.largedata.LargeDataStorage;
import homework7.KeywordSettingData;

public class HomeworkIntentParser {

    /**
     * 解析关键词设置数据
     * @param intent 意图
     * @return 默认分数限制模型
     */
    public static DefaultScoreLimitModel parseKeywordSetup(@NonNull Intent intent) {
        // A missing key reads as 0. A null lookup result passes the cast and becomes the model's
        // empty default.
        KeywordSettingData keywordSetup = (KeywordSettingData)
                LargeDataStorage.INSTANCE.get(intent.getIntExtra("homework_ai_keyword_setup_data", 0));
        boolean isSingleType = intent.getBooleanExtra("homework_ai_keyword_is_single_type", false);
        boolean inUse = intent.getBooleanExtra("homework_is_in_use", false);
        return new DefaultScoreLimitModel(keywordSetup, isSingleType, inUse);
    }
}
