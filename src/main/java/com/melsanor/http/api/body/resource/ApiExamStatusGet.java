/*
 * Asks the server, in one request, whether each listed exam session has enough questions, and
 * records one boolean per session id. getBody joins sessionIds into a comma-separated session_ids
 * parameter. setResult then looks up those same ids as keys of the response object, so sessionIds
 * must stay unchanged between the two calls.
 */
package com.melsanor.http.api.body.resource;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量获取 exam 是否可用
 *
 */
public class ApiExamStatusGet implements ApiBody {

    /**
     * Filled by setResult. Entries from earlier calls stay, because the map is only added to and
     * never cleared.
     */
    public Map<String, Boolean> hasEnoughQuestions = new HashMap<>();

    public List<String> sessionIds;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/exam/session-status", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // A null list still sends session_ids, as an empty string.
        if (sessionIds != null) {
            for (String sessionId : sessionIds) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(sessionId);
            }
        }
        params.put("session_ids", sb.toString());
        return params;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (sessionIds != null) {
                for (String sessionId : sessionIds) {
                    JSONObject exam = jsonObject.optJSONObject(sessionId);
                    // A session missing from the response counts as having enough questions.
                    // Otherwise only the string "1" means true:
                    // {"s1":{"have_enough_questions":"0"}} maps s1 to false.
                    boolean hasEnough = exam == null || "1".equals(exam.optString("have_enough_questions"));
                    hasEnoughQuestions.put(sessionId, hasEnough);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
