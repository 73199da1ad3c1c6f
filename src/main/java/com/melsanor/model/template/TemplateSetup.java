/*
 * Holds a question's settings as raw strings, each stored under the JSON key of the same name, and
 * converts them to and from JSON.
 */
package com.melsanor.model.template;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置
 */
public class TemplateSetup implements Serializable, JsonBean {

    // 必答题
    public String require;
    // 勾选 数量有限制
    public String limit_options_min;
    public String limit_options_max;
    /**
     * The number_ fields are kept as text; TemplateData.toQuestionArr parses number_min,
     * number_max and number_default with NumberUtil.parseInt, and toTemplateData writes them back
     * with String.valueOf.
     */
    public String number_min;
    public String number_max;
    public String number_default;
    /**
     * Labels for the two ends of the number range, copied as they are to ExtendBean.minDesc and
     * maxDesc.
     */
    public String number_min_tag;
    public String number_max_tag;

    @Override
    public void responseJson(String str) {
        // Each missing key becomes an empty string through optString; any exception is printed,
        // and the remaining fields keep their earlier values.
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.require = jsonObject.optString("require");
            this.limit_options_min = jsonObject.optString("limit_options_min");
            this.limit_options_max = jsonObject.optString("limit_options_max");
            this.number_min = jsonObject.optString("number_min");
            this.number_max = jsonObject.optString("number_max");
            this.number_default = jsonObject.optString("number_default");
            this.number_min_tag = jsonObject.optString("number_min_tag");
            this.number_max_tag = jsonObject.optString("number_max_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        // All eight keys are written, but a null field drops its key, because JSONObject.put
        // removes the mapping for a null value.
        JSONObject obj = new JSONObject();
        try {
            obj.put("require", this.require);
            obj.put("limit_options_min", this.limit_options_min);
            obj.put("limit_options_max", this.limit_options_max);
            obj.put("number_min", this.number_min);
            obj.put("number_max", this.number_max);
            obj.put("number_default", this.number_default);
            obj.put("number_min_tag", this.number_min_tag);
            obj.put("number_max_tag", this.number_max_tag);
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
