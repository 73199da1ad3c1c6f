/*
 * A feedback template with an id, name, type and weight set, read from and written to JSON with
 * org.json, while the weight set itself goes through Gson as a nested string.
 */
package com.melsanor.business.common.ai.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI 反馈模板。id 为 "-1" 的是“自定义”项；type "2" 为用户自己保存的模板（可删除）
 */
public class AiFeedbackTemplate implements Serializable, JsonBean {

    public static final String CUSTOM_ID = "-1";

    public String id;
    public String name;
    public String type;

    @SerializedName("ai_label")
    public AiFeedbackTemplateItem aiLabel;

    public AiFeedbackTemplate() {
    }

    /** The "custom" entry (id "-1") with its label and dimensions. */
    public AiFeedbackTemplate(String name, AiFeedbackTemplateItem aiLabel) {
        // Type is left null.
        this.id = CUSTOM_ID;
        this.name = name;
        this.aiLabel = aiLabel;
    }

    public boolean isCustomTemplate() {
        return CUSTOM_ID.equals(id);
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString yields an empty string for a missing key, so absent fields become ""
            // rather than null.
            id = object.optString("id");
            name = object.optString("name");
            type = object.optString("type");
            JSONObject label = object.optJSONObject("ai_label");
            // The nested object is turned back into text and parsed by Gson; a parse failure there
            // leaves aiLabel null.
            aiLabel = label == null ? null : AiFeedbackTemplateItem.valueOf(label.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() throws JSONException {
        JSONObject object = new JSONObject();
        // org.json drops a key whose value is null, so a null id, name or type is left out.
        object.put("id", id);
        object.put("name", name);
        object.put("type", type);
        if (aiLabel != null) {
            object.put("ai_label", new JSONObject(aiLabel.resultJson()));
        }
        return object;
    }
}
