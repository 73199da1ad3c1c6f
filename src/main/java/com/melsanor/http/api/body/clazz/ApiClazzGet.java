/*
 * Loads one class's details: getBody sends class_id, and setResult maps the whole response object
 * to a Clazz through JsonParser.parseObject and stores it in clazz.
 */
package com.melsanor.http.api.body.clazz;

import json.JsonParser;

import com.melsanor.bean.Clazz;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取班级详情
 */
public class ApiClazzGet implements ApiBody {

    public String clazz_id;

    /**
     * Set only by setResult; if the response cannot be parsed as a JSON object it keeps its
     * previous value, which is null on a fresh instance.
     */
    public Clazz clazz;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/get", 1, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // The response root itself is mapped, not a nested key.
            clazz = JsonParser.parseObject(json, Clazz.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class_id", clazz_id);
        return map;
    }

}
