/*
 * Submits an AI subtitle task for a session and resource to "v1/session/ai-subtitle-task", with an
 * optional source language and target languages. It keeps the reply status so addTaskSuccess can
 * report the outcome.
 */
package com.melsanor.http.api.body.subtitle;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import collection.CollectionUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class IxvaTecAddTask implements ApiBody {

    private static final String RESULT_OK = "1";

    public String resource_id;
    public String session_id;
    public String lang;
    public List<String> transLanguages;
    /**
     * Sent as media_clip, and stays "0" unless the caller changes it.
     */
    public String mediaClip = "0";

    public String status;

    public boolean addTaskSuccess() {
        // False until setResult has run, and also false when the reply lacks status, because
        // optString then gives "".
        return RESULT_OK.equals(status);
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/session/ai-subtitle-task", 2, this);
    }

    @Override
    public void setResult(String result) {
        try {
            status = new JSONObject(result).optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("session_id", session_id);
        body.put("resource_id", resource_id);
        body.put("media_clip", mediaClip);
        body.put("lang", CollectionUtil2.isNotEmpty(lang) ? lang : "");
        // Target languages are joined with commas, so ["en", "ja"] becomes "en,ja". Otherwise an
        // empty string is sent.
        body.put("trans_lang", CollectionUtil2.isNotEmpty(transLanguages) ? String.join(",", transLanguages) : "");
        UMULog.d("IxvaTecAddTask", "getBody : " + body);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }
}
