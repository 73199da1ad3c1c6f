/*
 * Payment settings read from JSON: whether payment is switched on, and the amount, both kept as
 * strings. switchState turns the status string into a boolean.
 */
package com.melsanor.model;

import json.JsonBean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class PaymentBean implements Serializable, JsonBean {

    /**
     * 支付功能开启状态
     */
    public String switch_status;
    /**
     * 金额
     */
    public String amount;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys become empty strings. Invalid JSON is printed and leaves both fields
            // unchanged.
            switch_status = jsonObject.optString("switch_status");
            amount = jsonObject.optString("amount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    /**
     * 支付功能开启状态
     */
    public boolean switchState() {
        // Returns true only for exactly "1"; null, "", "0" and " 1" all give false.
        return !TextUtils.isEmpty(switch_status) && "1".equals(switch_status);
    }
}
