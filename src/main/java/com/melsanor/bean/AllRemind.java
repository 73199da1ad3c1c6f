/*
 * Holds the total and completed counts of memo items, read from a server JSON string. Only inbound
 * parsing is implemented, because both serializing methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import com.library.util.NumberUtil;

import org.json.JSONObject;

/**
 * desc	  ：备忘录数据
 */

public class AllRemind implements JsonBean {
    /**
     * 备忘总数
     */
    public int maxCount;
    /**
     * 完成数量
     */
    public int hasCount;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both counts are read with optString and then converted, so a count sent either as a
            // JSON number or as a numeric string is accepted.
            maxCount = NumberUtil.parseInt(jsonObject.optString("maxCount"));
            hasCount = NumberUtil.parseInt(jsonObject.optString("hasCount"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }
}
