/*
 * Builds the form fields for the AI score request: homework id and retry count always, labels as a
 * JSON array string, the score's result JSON when present, and the audio text by the rule below.
 */
package homework.score;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AiScoreParams {

    /** 构建参数 */
    @NonNull
    public static Map<String, Object> buildAiScoreParams(String homeworkId, String retryCount, List<String> labels, HomeworkAiScore score, String voice, boolean skipIp) {
        UMULog.d("getAIScoreParams", "audioToText : " + voice);
        Map<String, Object> map = new HashMap<>();
        map.put("homework_id", homeworkId);
        map.put("retry_count", retryCount);
        // Null labels leave ai_label out entirely, while an empty list sends "[]".
        if (null != labels) {
            JSONArray array = new JSONArray();
            for (String label : labels) {
                array.put(label);
            }
            map.put("ai_label", array.toString());
        }
        if (null != score) {
            // AI 算分结果
            map.put("score", score.resultJson());
        }
        // Non-empty audio text is sent as is. Otherwise audio_to_text is sent empty, unless skipIp
        // is true, in which case the field is left out.
        if (!TextUtils.isEmpty(voice)) {
            map.put("audio_to_text", voice);
        } else if (!skipIp) {
            map.put("audio_to_text", "");
        }
        return map;
    }
}
