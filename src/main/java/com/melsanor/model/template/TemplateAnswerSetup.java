/*
 * Holds a single answer setting and maps it to and from JSON.
 */
package com.melsanor.model.template;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板答案设置
 */
public class TemplateAnswerSetup implements Serializable, JsonBean {

    /**
     * Stored under the JSON key require in both directions, not under its field name; TemplateData
     * fills it only for answers where isAnswerOther is true.
     */
    public String extra_required;

    @Override
    public void responseJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.extra_required = jsonObject.optString("require");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("require", this.extra_required);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String resultJson() {
        JSONObject jsonObject = resultJSONObj();
        return jsonObject.toString();
    }
}
