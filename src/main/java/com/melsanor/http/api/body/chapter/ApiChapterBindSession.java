/*
 * Binds a session to a chapter: getBody sends session_id and chapter_id, and setResult reads the
 * server's session_index from the response. session_index therefore holds a value only after
 * setResult has run.
 */
package com.melsanor.http.api.body.chapter;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节绑定Session
 */
public class ApiChapterBindSession implements ApiBody {

    public String chapter_id;
    public String session_id;
    /**
     * Filled from the response, not sent; getBody never includes it.
     */
    public Integer session_index;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/session/bind-chapter", 2, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optInt gives 0 when the key is absent or not numeric, so a missing index becomes 0,
            // not null.
            session_index = json.optInt("session_index");
        } catch (JSONException e) {
            // A malformed response is only logged, and session_index keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("session_id", session_id);
        map.put("chapter_id", chapter_id);
        return map;
    }

}
