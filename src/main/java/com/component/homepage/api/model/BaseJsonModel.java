/*
 * A JsonBean base class whose responseJson stores no fields and only prints a parse failure, and
 * whose resultJSONObj returns an empty JSONObject that resultJson turns into "{}".
 */
package com.component.homepage.api.model;

import json.JsonBean;

import org.json.JSONObject;

public class BaseJsonModel implements JsonBean {


    @Override
    public void responseJson(String data) {
        try {
            JSONObject obj = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check lets subclasses whose resultJSONObj returns null get null back instead of an
     * exception.
     */
    public String resultJson() {
        JSONObject obj = resultJSONObj();
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject result = null;
        try {
            JSONObject obj = new JSONObject();
            result = obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
