/*
 * Starts a live session under an element and records the reply in liveStart. getBody sends the
 * element as parent_id with parent_type fixed to "4". setResult feeds the resource_data object to
 * LiveStartBean.responseJson and copies enable_obs alongside it.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.LiveStartBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiLiveStart implements ApiBody {
    public LiveStartBean liveStart = new LiveStartBean();
    public String elementId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/live/start", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", elementId);
        map.put("parent_type", "4");
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            JSONObject json = jo.optJSONObject("resource_data");
            // When resource_data is absent, liveStart is not refilled, but enable_obs is still
            // read from the top level.
            if (json != null) {
                liveStart.responseJson(json.toString());
            }
            // optString turns a missing enable_obs into an empty string.
            liveStart.enableObs = jo.optString("enable_obs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
