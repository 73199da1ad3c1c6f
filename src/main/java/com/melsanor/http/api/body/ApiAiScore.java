/*
 * Submits an AI scoring request for a homework. getBody always sends the homework id and retry
 * count, and adds labels, score, resource dimension and audio text only when they are present; the
 * response is ignored.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.AiResourceDimension;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ApiAiScore implements ApiBody {

    public String homeworkId;

    public List<String> ai_label;

    public HomeworkAiScore score;

    public String retry_count;

    public String audioToText;

    public boolean aiCheck;

    public AiResourceDimension aiResourceDimension;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/homework/ai-score", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("homework_id", homeworkId);
        map.put("retry_count", retry_count);
        if (ai_label != null) {
            // Labels are serialized as a JSON array string, so a list holding a and b is sent as
            // the text ["a","b"]; an empty list still sends "[]".
            JSONArray labels = new JSONArray();
            for (String item : ai_label) {
                labels.put(item);
            }
            map.put("ai_label", labels.toString());
        }
        if (score != null) {
            map.put("score", score.resultJson());
        }
        if (aiResourceDimension != null) {
            map.put("resource_dimension_source_info", JsonUtil.object2Json(aiResourceDimension));
        }
        // There are three cases: non-empty text is sent; null or empty text with aiCheck false
        // sends an empty audio_to_text; null or empty text with aiCheck true leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(audioToText)) {
            map.put("audio_to_text", audioToText);
        } else if (!aiCheck) {
            map.put("audio_to_text", "");
        }
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
    }
}
