/*
 * Weike statistics for a class, kept as three strings and filled from a JSON string by
 * responseJson.
 */
package com.melsanor.model;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupWeikeStat implements Serializable, JsonBean {

    public String averageStar;
    public String participate;
    public String like;

    public String resultJson() {
        return null;
    }

    @Override
    public void responseJson(String responseJson) {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // Missing keys become empty strings; unparseable JSON is printed and leaves all three
            // fields as they were.
            averageStar = jsonObject.optString("averageStar");
            participate = jsonObject.optString("participate");
            like = jsonObject.optString("like");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
