/*
 * Saves an exam. getBody sends group_id, an optional session_id, and session_data, which is
 * sessionData's JSON from resultJSONObj with a force_edit flag of 1 or 0 added to it. setResult
 * stores the raw reply text in result.
 */
package com.melsanor.http.api.body.exam;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.melsanor.model.SessionData;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiExamSave implements ApiBody {
    public String groupId;
    public String sessionId;
    public SessionData sessionData;
    public boolean force;
    public String result;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "megrez/exam/v1/saveExam", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> forms = new HashMap<>();
        forms.put("group_id", groupId);
        // An empty or null sessionId leaves session_id out of the form rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(sessionId)) {
            forms.put("session_id", sessionId);
        }
        if (sessionData != null) {
            // questionArr is copied into sectionArr before serializing, so the sectionArr that
            // resultJSONObj writes matches the current questions. This changes the caller's own
            // sessionData object.
            sessionData.sectionArr = sessionData.questionArr;
        }
        JSONObject sessionDataJson = sessionData.resultJSONObj();
        try {
            // force_edit is placed inside the session_data JSON as the number 1 or 0, not as a
            // separate form field.
            sessionDataJson.put("force_edit", force ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        forms.put("session_data", sessionDataJson.toString());
        return forms;
    }

    @Override
    public void setResult(String resultObj) {
        result = resultObj;
    }

}
