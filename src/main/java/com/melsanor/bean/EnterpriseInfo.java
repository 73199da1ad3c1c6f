/*
 * Holds an enterprise's id, real and shown names, and three logo values, filled from JSON by
 * responseJson. Conversion goes one way only: resultJson and resultJSONObj both return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import org.json.JSONObject;

public class EnterpriseInfo implements JsonBean {
    public String enterpriseId;
    public String realName;
    public String showName;
    public String logo;
    public String logoMobile; // 移动端Logo 图标
    public String logoScreen;

    public String resultJson() {
        return null;
    }

    /**
     * A missing key becomes an empty string. Malformed JSON is caught and printed, and the fields
     * keep their earlier values.
     */
    @Override
    public void responseJson(String json) {
        JSONObject jobj;
        try {
            jobj = new JSONObject(json);
            enterpriseId = jobj.optString("enterprise_id");
            realName = jobj.optString("real_name");
            showName = jobj.optString("show_name");
            logo = jobj.optString("logo");
            logoMobile = jobj.optString("logo_mobile");
            logoScreen = jobj.optString("logo_screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
