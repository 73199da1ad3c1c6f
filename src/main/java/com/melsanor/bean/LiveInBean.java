/*
 * Reads element_id and share_url from a JSON string into two fields. Absent keys become empty
 * strings, invalid JSON is printed and leaves both fields unchanged, and both JSON output methods
 * return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import org.json.JSONObject;

public class LiveInBean implements JsonBean {

    public String elementId, shareUrl;

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            this.elementId = json.optString("element_id");
            this.shareUrl = json.optString("share_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
