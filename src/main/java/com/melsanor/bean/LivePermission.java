/*
 * Reads a live permission reply from JSON: an auth code, its description, a share link and an
 * is_teacher flag held as an int, with missing keys giving 0 or empty strings.
 */
package com.melsanor.bean;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePermission implements JsonBean {

    public int authCode;
    public String authDesc;
    public String shareUrl;
    public int isTeacher;

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            authCode = jsonObject.optInt("auth_code");
            authDesc = jsonObject.optString("auth_desc");
            shareUrl = jsonObject.optString("share_url");
            isTeacher = jsonObject.optInt("is_teacher");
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
