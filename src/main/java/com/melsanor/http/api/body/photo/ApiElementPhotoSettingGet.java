/*
 * Fetches an element's photo display settings. getBody sends elementId together with the current
 * sortType and showType, and setResult overwrites those same two fields with the server's values.
 * After a successful call the fields hold the reply, not what was sent.
 */
package com.melsanor.http.api.body.photo;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片-获取设置
 */
public class ApiElementPhotoSettingGet implements ApiBody {

    public String elementId;

    public String sortType;

    public String showType;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/photo/get-set", 1, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("element_id", elementId);
        params.put("sort_type", sortType);
        params.put("show_type", showType);
        return params;
    }

    @Override
    public void setResult(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString returns "" for a missing key, so a setting absent from the reply replaces
            // the sent value with an empty string.
            sortType = jsonObject.optString("sort_type");
            showType = jsonObject.optString("show_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
