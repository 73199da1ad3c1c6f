/*
 * Uploads an AI log reference for a homework: the homework id is sent as it is and the log string
 * is wrapped in a small JSON object. The response is ignored.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAiPointUpload implements ApiBody {

    public String homeworkId;
    public String log;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/homework/ai-log", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("homework_id", homeworkId);

        // With log set to "x", the log parameter becomes {"log_url":"x"}; a null log makes
        // org.json drop the key, so "{}" is sent.
        JSONObject logObj = new JSONObject();
        try {
            logObj.put("log_url", log);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("log", logObj.toString());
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
