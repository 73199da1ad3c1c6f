/*
 * Wraps a resource id and type with optional nested resource_data held as a ResourceResultData.
 * responseJson parses the nested object through JsonParser, and resultJSONObj writes it back
 * through that object's own resultJSONObj, so both classes share the resource_data layout.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import java.io.Serializable;

import org.json.JSONObject;

public class ResourceResult implements JsonBean, Serializable {

    public String resource_id;
    public int resource_type;
    public ResourceResultData resourceResultData;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            resource_id = jsonObject.optString("resource_id");
            // The current resource_type is the fallback, so a missing key keeps the previous
            // value, 0 on a new instance.
            resource_type = jsonObject.optInt("resource_type", resource_type);
            resourceResultData =
                    JsonParser.parseObject(jsonObject.optJSONObject("resource_data"), ResourceResultData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject root = new JSONObject();
        try {
            root.put("resource_id", resource_id);
            root.put("resource_type", resource_type);
            // The resource_data key is omitted when there is no nested data.
            if (resourceResultData != null) {
                root.put("resource_data", resourceResultData.resultJSONObj());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }
}
