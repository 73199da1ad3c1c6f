package com.melsanor.activity.clazz.people.model;

import json.JsonBean;

import org.json.JSONObject;

/**
 * One person who completed a class, as the class's complete-people list returns it.
 */
public class ParticipantBean implements JsonBean {
    public String avatar;

    @Override
    public void responseJson(String s) {
        try {
            avatar = new JSONObject(s).optString("avatar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
