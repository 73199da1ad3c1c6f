/*
 * Carries an answer's description and picture URLs, parsed from JSON by responseJson and written
 * back by resultJSONObj under the same "desc" and "pic_url" keys.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import com.google.gson.annotations.JsonAdapter;
import com.melsanor.json.adapter.SafeArrayDeserializer;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerExtendObj implements Serializable, JsonBean {
    public String desc;
    @JsonAdapter(SafeArrayDeserializer.class)
    public List<String> pic_url;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // desc keeps its current value when the key is missing, while pic_url is replaced by
            // whatever JsonParser.toStringList returns for the array or for its absence.
            desc = jsonObject.optString("desc", desc);
            pic_url = JsonParser.toStringList(jsonObject.optJSONArray("pic_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        // Builds the object first, so the string form always matches resultJSONObj.
        return resultJSONObj().toString();
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject result = new JSONObject();
        try {
            result.put("desc", desc);
            // A null list is left out, and a null desc is also dropped because put removes keys
            // with null values.
            if (pic_url != null) {
                JSONArray array = new JSONArray();
                for (String item : pic_url) {
                    array.put(item);
                }
                result.put("pic_url", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
