/*
 * Group data bean filled from a JSON string. Every field is read with optString, so a missing key
 * gives an empty string. Malformed input fails in the JSONObject constructor before any field
 * changes and is only logged. The object cannot be turned back into JSON, because both output
 * methods return null.
 */
package com.melsanor.model;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群数据结构
 */
public class GroupClazz implements JsonBean {

    /** 群id*/
    public String id;

    /** 群名*/
    public String name;

    /** 群封面图*/
    public String cover_img;

    public String share_url;

    /** 群总人数*/
    public String member_num;

    public String update_ts;

    public String assign_session_num;

    public GroupClazz() {
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            cover_img = jsonObject.optString("cover_img");
            share_url = jsonObject.optString("share_url");
            member_num = jsonObject.optString("member_num");
            update_ts = jsonObject.optString("update_ts");
            assign_session_num = jsonObject.optString("assign_session_num");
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
