/*
 * An enterprise's purchase record for a course: seat limit, learner and finisher counts, status
 * and validity period. Every field is parsed from JSON and written back under the same keys, so
 * values round-trip unchanged. Counts and times stay strings and are never converted to numbers.
 */
package com.melsanor.bean;

import json.JsonBean;

import org.json.JSONObject;

public class CoursePurchasedEnterprise implements JsonBean {
    public String enterprise_id;
    public String enterprise_show_name;
    public String purchase_account_limit;//企业购买人数
    public String participate_num;//学习人数
    public String finish_num;//学完人数
    public String status;//状态
    public String begin_time;
    public String end_time;

    /**
     * A JSON string that fails to parse is only logged. The object then keeps its earlier field
     * values, which are null on a new instance.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            enterprise_id = jsonObject.optString("enterprise_id");
            enterprise_show_name = jsonObject.optString("enterprise_show_name");
            purchase_account_limit = jsonObject.optString("purchase_account_limit");
            participate_num = jsonObject.optString("participate_num");
            finish_num = jsonObject.optString("finish_num");
            status = jsonObject.optString("status");
            begin_time = jsonObject.optString("begin_time");
            end_time = jsonObject.optString("end_time");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        // Fields that are null are left out of the object, because org.json's put removes a key
        // when its value is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enterprise_id", enterprise_id);
            jsonObject.put("enterprise_show_name", enterprise_show_name);
            jsonObject.put("purchase_account_limit", purchase_account_limit);
            jsonObject.put("participate_num", participate_num);
            jsonObject.put("finish_num", finish_num);
            jsonObject.put("status", status);
            jsonObject.put("begin_time", begin_time);
            jsonObject.put("end_time", end_time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }
}
