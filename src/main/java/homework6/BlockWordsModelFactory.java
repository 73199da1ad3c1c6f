/*
 * Rebuilds a BlockWordsModel from Intent extras. The setup object is fetched from LargeDataStorage
 * by an int key carried in the intent, and the single-type and in-use flags default to false when
 * they are absent.
 */
package homework6;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.largedata.LargeDataStorage;
import homework.keyword.HomeworkBlockWordSetup;

/**
 *  屏蔽词-Model 工厂类
 */
public class BlockWordsModelFactory {

    public static BlockWordsModel createFromIntent(@NonNull Intent intent) {
        // Without the key extra, key 0 is looked up. If storage returns null, the model
        // constructor falls back to a default setup.
        HomeworkBlockWordSetup setupData = (HomeworkBlockWordSetup) LargeDataStorage
                .INSTANCE
                .get(intent.getIntExtra("homework_ai_block_word_setup_data", 0));
        boolean singleType = intent.getBooleanExtra("homework_ai_keyword_is_single_type", false);
        boolean inUse = intent.getBooleanExtra("homework_is_in_use", false);
        return new BlockWordsModel(setupData, singleType, inUse);
    }
}
