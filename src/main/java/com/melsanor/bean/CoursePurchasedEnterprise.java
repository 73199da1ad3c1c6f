package com.melsanor.bean;

import json.JsonBean;

import org.json.JSONObject;

/**
 * Counts and times are kept as raw strings exactly as received.
 */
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
     * Any parse failure is logged and leaves the fields partially filled.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            enterprise_id = obj.optString("enterprise_id");
            enterprise_show_name = obj.optString("enterprise_show_name");
            purchase_account_limit = obj.optString("purchase_account_limit");
            participate_num = obj.optString("participate_num");
            finish_num = obj.optString("finish_num");
            status = obj.optString("status");
            begin_time = obj.optString("begin_time");
            end_time = obj.optString("end_time");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null fields are omitted, because put with null removes the key.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("enterprise_id", enterprise_id);
            obj.put("enterprise_show_name", enterprise_show_name);
            obj.put("purchase_account_limit", purchase_account_limit);
            obj.put("participate_num", participate_num);
            obj.put("finish_num", finish_num);
            obj.put("status", status);
            obj.put("begin_time", begin_time);
            obj.put("end_time", end_time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }
}
