/*
 * Queries the status of an outer object and parses the JSON object reply into a GroupOuterStatus.
 * obj_type defaults to "1" and obj_id must be set by the caller; both are sent as given.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.model.GroupOuterStatus;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取当前多方课堂状态
 */

public class ApiMarketOuterStatus implements ApiBody {
    public String obj_type = "1";
    public String obj_id;
    /**
     * Null until a parse succeeds; a reply that is not a JSON object prints the exception and
     * leaves the previous value.
     */
    public GroupOuterStatus outer_obj_status;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/market/outer-obj-status", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("obj_type", obj_type);
        map.put("obj_id", obj_id);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject json = new JSONObject(s);
            outer_obj_status = JsonParser.parseObject(json, GroupOuterStatus.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
