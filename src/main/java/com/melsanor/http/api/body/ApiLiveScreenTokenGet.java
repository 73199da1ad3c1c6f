/*
 * Fetches a screen token for an element: elementId goes out as element_id, and setResult keeps the
 * screen_token string from the JSON object reply.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课堂掌屏的token
 */

public class ApiLiveScreenTokenGet implements ApiBody {
    public String elementId;
    public String screenToken;//掌屏token

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/live/screen-token", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("element_id", elementId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optString gives an empty string when screen_token is absent, so after a parsed reply
            // the field is empty rather than null; an unparsable reply is printed and leaves
            // screenToken unchanged.
            screenToken = jsonObject.optString("screen_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
