/*
 * Holds the share settings of a session, namely status, time window and share title and
 * description, and fills them from JSON keys of the same names.
 */
package com.melsanor.model;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareBean implements Serializable, Cloneable, JsonBean {

    public String shareStatus;
    public String shareStart;
    public String shareEnd;
    public String wxShareTitle;
    public String wxShareDesc;

    @Override
    public void responseJson(String json) {

        // Missing keys become empty strings, and any exception during parsing is caught and
        // printed, leaving the fields already set.
        try {
            JSONObject jsonObject = new JSONObject(json);
            shareStatus = jsonObject.optString("shareStatus");
            shareStart = jsonObject.optString("shareStart");
            shareEnd = jsonObject.optString("shareEnd");
            wxShareTitle = jsonObject.optString("wxShareTitle");
            wxShareDesc = jsonObject.optString("wxShareDesc");
        } catch (Exception e) {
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
