/*
 * Builds a ScoreSetting from four Intent extras. Absent limits default to 0 and 100, and a
 * serializable extra of another type makes its cast throw ClassCastException.
 */
package score.setting;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.melsanor.activity.expand.set.score.model.SettingData;
import com.melsanor.activity.expand.set.score.model.TextData;

/**
 * 封装 ScoreSetting 的解析：从 Intent 提取
 */
public class ScoreSettingParser {

    @NonNull
    public static ScoreSetting parseFromIntent(@NonNull Intent intent) {
        return new ScoreSetting(
                (TextData) intent.getSerializableExtra("score_setting_text"),
                (SettingData) intent.getSerializableExtra("score_setting_data"),
                intent.getIntExtra("score_setting_min_value", 0),
                intent.getIntExtra("score_setting_max_value", 100));
    }

}
