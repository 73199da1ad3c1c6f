/*
 * Posts a score and comment for one homework to v1/homework/score and keeps the server's score_ret
 * as scoreId. Body values are sent as given, including a null score or comment.
 */
package com.melsanor.http.api.body.homework;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHomeworkScore implements ApiBody {

    public String homework_id;
    public String score;
    public String comment;
    public String scoreId;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/score", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("homework_id", homework_id);
        map.put("score", score);
        map.put("comment", comment);
        return map;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // score_ret is read as text, so a numeric value becomes its string form and a missing
            // key yields an empty string. scoreId is left unchanged only when the response is not
            // valid JSON.
            scoreId = jsonObject.optString("score_ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
