/*
 * Loads the enterprise top-level categories into categories, always sending a fixed size parameter
 * of 20.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.model.EnterpriseCategory;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

//获取企业最高分类列表
public class ApiHomeEnterpriseCategoryGet implements ApiBody {

    public List<EnterpriseCategory> categories;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/enterprise/top-level-category", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("size", "20");
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // The reply is parsed as a bare JSON array, not an object. If it is an object or
            // invalid, the exception is caught and categories keeps its previous value.
            JSONArray jSONArray = new JSONArray(result);
            categories = JsonParser.parseList(jSONArray, EnterpriseCategory.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
