/*
 * Wraps the publish section of a live stream, parsed from a JSON string into a PublishBean through
 * JsonParser. The class only reads JSON; both output methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceStreamBean implements JsonBean, Serializable {

    public PublishBean publish;

    @Override
    public void responseJson(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            publish = JsonParser.parseObject(jsonObject.optJSONObject("publish"), PublishBean.class);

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
