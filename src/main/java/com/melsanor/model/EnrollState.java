/*
 * Parses an enrollment status code from JSON and decides whether the enrollment entry should be
 * shown.
 */
package com.melsanor.model;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名状态
 */
public class EnrollState implements JsonBean {
    public Integer status;

    public boolean isShowEnroll() {
        // A null status, meaning no successful parse yet, hides the entry, and so does status 12.
        // Every other value shows it.
        return status != null && status != 12;
    }

    @Override
    public void responseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optInt yields 0 for a missing key, so after a successful parse status is never null
            // and the entry is shown.
            this.status = jsonObject.optInt("status");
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
