/*
 * Carries an answer's setup and its resources, read from the setup object and the resource_arr
 * array and written back under the same keys.
 */
package com.melsanor.model.template;

import json.JsonBean;
import json.JsonParser;

import com.melsanor.bean.ResourceResult;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板答案扩展信息
 */
public class TemplateAnswerExtend implements Serializable, JsonBean {

    // 配置
    public TemplateAnswerSetup setup;
    // 资源
    public List<ResourceResult> list;

    /**
     * A failed parse is printed and swallowed, so setup or list may stay null;
     * TemplateData.toQuestionArr checks both before use.
     */
    @Override
    public void responseJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.setup = JsonParser.parseObject(jsonObject.optJSONObject("setup"), TemplateAnswerSetup.class);
            this.list = JsonParser.parseList(jsonObject.optJSONArray("resource_arr"), ResourceResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            if (this.setup != null) {
                obj.put("setup", this.setup.resultJSONObj());
            }

            // resource_arr is always written, as an empty array when list is null, unlike
            // TemplateExtend, which omits the key.
            JSONArray resources = new JSONArray();
            if (this.list != null) {
                for (ResourceResult res : this.list) {
                    resources.put(res.resultJSONObj());
                }
            }
            obj.put("resource_arr", resources);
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
