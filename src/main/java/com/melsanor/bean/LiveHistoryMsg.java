/*
 * Holds one history message of a live session, read from JSON with optInt and optString, so absent
 * keys become 0 or empty strings.
 */
package com.melsanor.bean;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHistoryMsg implements JsonBean {

    public int msgId, msgType, role, moduleId, msgTimestamp;
    public String attach, fromAvatar, fromNick;

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            msgId = jsonObj.optInt("msg_id");
            moduleId = jsonObj.optInt("module_id");
            msgType = jsonObj.optInt("msg_type");
            attach = jsonObj.optString("attach");
            fromAvatar = jsonObj.optString("from_avatar");
            fromNick = jsonObj.optString("from_nick");
            msgTimestamp = jsonObj.optInt("msg_timestamp");
            // role does not come from the JSON: it is fixed to 3 after every successful parse, and
            // it stays 0 if the string is not valid JSON.
            role = 3;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both JSON output methods return null, so this bean is only ever read from JSON.
     */
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
