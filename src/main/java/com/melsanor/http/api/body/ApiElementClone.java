/*
 * Clones a session on the HOST_API host by sending only sessionId, then stores the new id from the
 * response's sessionId key in elementId.
 */
package com.melsanor.http.api.body;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiElementClone extends ApiElementBody {


    public String sessionId;

    public String elementId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_API, "session/cloneSession", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", sessionId);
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
            // optString leaves elementId empty when the key is missing; on malformed JSON the
            // field keeps its previous value.
            elementId = json.optString("sessionId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
