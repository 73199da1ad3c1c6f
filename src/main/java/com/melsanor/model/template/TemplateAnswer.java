/*
 * Holds one answer option of a template question and converts it to and from JSON, handing the
 * nested extend object to TemplateAnswerExtend. TemplateItem parses these from its list array, and
 * TemplateData maps them to and from AnswerInfo.
 */
package com.melsanor.model.template;

import json.JsonBean;
import json.JsonParser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板答案信息
 */
public class TemplateAnswer implements Serializable, JsonBean {

    public String id;
    public String type;// 答案类型
    public String title;
    public int index;// 答案顺序

    // 扩展信息
    public TemplateAnswerExtend extend;

    /**
     * Missing string keys become empty strings and a missing index becomes 0, as optString and
     * optInt do; a parse failure is only printed, and fields set before it stay in place.
     */
    @Override
    public void responseJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.id = jsonObject.optString("id");
            this.type = jsonObject.optString("type");
            this.title = jsonObject.optString("title");
            this.index = jsonObject.optInt("index");

            this.extend = JsonParser.parseObject(jsonObject.optJSONObject("extend"), TemplateAnswerExtend.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", this.id);
            obj.put("type", this.type);
            obj.put("title", this.title);
            obj.put("index", this.index);

            // extend is written only when present; a null id, type or title drops that key, since
            // JSONObject.put removes a key for a null value.
            if (this.extend != null) {
                obj.put("extend", this.extend.resultJSONObj());
            }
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
