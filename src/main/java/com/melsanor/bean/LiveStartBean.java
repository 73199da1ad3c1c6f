/*
 * Parses the reply to starting a live session: the resource id, the live status as a string, and
 * the nested live_stream object, which JsonParser turns into a ResourceStreamBean.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStartBean implements JsonBean {

    public String resource_id;
    public String live_status;
    public String enableObs;
    public ResourceStreamBean live_stream;

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject root = new JSONObject(jsonStr);
            resource_id = root.optString("resource_id");
            live_status = root.optString("live_status");
            // optJSONObject yields null when live_stream is missing or is not an object, and that
            // null is passed on to parseObject.
            JSONObject jsonObject = root.optJSONObject("live_stream");
            live_stream = JsonParser.parseObject(jsonObject, ResourceStreamBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }
}
