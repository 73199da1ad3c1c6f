/*
 * Asks the HOST_M host whether new comments exist for a subject and question, and keeps the
 * returned commentVersion string. The body uses the camel-case key questionId next to snake-case
 * subject keys.
 */
package com.melsanor.http.api.body;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiCommentNewCheck implements ApiBody {

    public String subjectType;
    public String subjectId;
    public String questionId;

    public String commentVersion;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "ajax/hasUnloaded", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("questionId", questionId);
        map.put("subject_id", subjectId);
        map.put("subject_type", subjectType);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            commentVersion = json.optString("commentVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // optString returns an empty string for a missing key, so this fallback applies only when
        // the response is not a JSON object and the field is still null; the field then becomes
        // "0".
        if (commentVersion == null) {
            commentVersion = "0";
        }
    }
}
