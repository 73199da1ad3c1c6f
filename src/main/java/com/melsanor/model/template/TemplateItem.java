/*
 * Holds one template entry, either a paragraph or a question, with its extend data and answer
 * options, and converts it to and from JSON. TemplateData counts entries whose type is "1" as
 * paragraphs and maps each item to a QuestionData and back.
 */
package com.melsanor.model.template;

import json.JsonBean;
import json.JsonParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板下的题目信息
 */
public class TemplateItem implements Serializable, JsonBean {

    public String id;
    public String title;
    public String type;// 问题类型
    /**
     * When TemplateData.toTemplateData builds the item, this is the entry's indexOf position in
     * the source list, starting at 0.
     */
    public int index;// 题目顺序

    // 扩展信息
    public TemplateExtend extend;
    // 答案
    public List<TemplateAnswer> list;

    @Override
    public void responseJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.id = jsonObject.optString("id");
            this.title = jsonObject.optString("title");
            this.type = jsonObject.optString("type");
            // A missing index reads as 0, the same value as the first position.
            this.index = jsonObject.optInt("index");

            this.extend = JsonParser.parseObject(jsonObject.optJSONObject("extend"), TemplateExtend.class);
            this.list = JsonParser.parseList(jsonObject.optJSONArray("list"), TemplateAnswer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", this.id);
            obj.put("title", this.title);
            obj.put("type", this.type);
            obj.put("index", this.index);

            if (this.extend != null) {
                obj.put("extend", this.extend.resultJSONObj());
            }

            // list is always written, as an empty array when the item has no answers, while extend
            // is omitted when null.
            JSONArray answer = new JSONArray();
            if (this.list != null) {
                for (TemplateAnswer a : this.list) {
                    answer.put(a.resultJSONObj());
                }
            }
            obj.put("list", answer);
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
