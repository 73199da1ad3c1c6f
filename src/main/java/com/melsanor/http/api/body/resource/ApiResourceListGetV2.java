/*
 * Lists resources under a parent through the v2 endpoint and maps each element of the
 * resource_list array onto a ResourceDataListV2 with JsonParser.
 */
package com.melsanor.http.api.body.resource;

import json.JsonParser;

import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName ApiResourceListGetV2
 */


public class ApiResourceListGetV2 implements ApiBody {

    public List<ResourceDataListV2> resourceDataListV2;

    public String parent_id;
    public String parent_type;
    public String resource_type;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v2/resource/list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_id", parent_id);
        params.put("parent_type", parent_type);
        // All three parameters are sent as given, nulls included. resource_type is already held as
        // a string.
        params.put("resource_type", resource_type);
        return params;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject baseObj = new JSONObject(json);
            // The catch below takes any exception, not only JSONException, so a failed parse
            // leaves resourceDataListV2 at its previous value.
            resourceDataListV2 = JsonParser.parseList(baseObj.optJSONArray("resource_list"), ResourceDataListV2.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
