/*
 * Holds extra data for a template or an entry: a multi-evaluation flag, a TemplateSetup and a
 * resource list, converted to and from JSON. TemplateData reads the flag in hasEvalSubmit, and
 * reads the setup and the first resource when building questions.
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
 * 扩展信息
 */
public class TemplateExtend implements Serializable, JsonBean {

    // 多方评价提交
    public String has_multi_eval_submit;
    // 配置
    public TemplateSetup setup;

    public List<ResourceResult> list;

    @Override
    public void responseJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // After a successful parse this field is never null, because optString turns a missing
            // flag into an empty string, so resultJSONObj then always writes it back.
            this.has_multi_eval_submit = jsonObject.optString("has_multi_eval_submit");
            this.setup = JsonParser.parseObject(jsonObject.optJSONObject("setup"), TemplateSetup.class);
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
            if (this.has_multi_eval_submit != null) {
                obj.put("has_multi_eval_submit", this.has_multi_eval_submit);
            }
            // Unlike TemplateAnswerExtend, resource_arr is left out entirely when list is null
            // rather than written as an empty array.
            if (this.list != null) {
                JSONArray resources = new JSONArray();
                for (ResourceResult res : this.list) {
                    resources.put(res.resultJSONObj());
                }
                obj.put("resource_arr", resources);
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
