/*
 * Fetches one template by id and parent_type from "v1/poll/get", along with paging fields, and
 * exposes it as templateData.
 */
package com.melsanor.http.api.body.template;

import json.JsonParser;

import android.text.TextUtils;

import com.library.util.Res;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 根据id和模板parent_type获取模版
 */
public class ApiTemplateGet implements ApiBody {

    @Res.EvaluateIdType
    public int parent_type;
    public String id;
    public int get_base;

    public TemplateData templateData;
    //详情返回的结果呢需要分页
    public int page;
    public int size;
    public String evaluationCriteriaId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/poll/get", 1, this);
    }

    @Override
    public void setResult(String result) {
        try {
            // The whole reply object, not a nested key, maps to TemplateData.
            templateData = JsonParser.parseObject(new JSONObject(result), TemplateData.class);
            // A template without an id counts as not found and leaves templateData null. If the
            // JSON cannot be parsed, the earlier value stays.
            if (templateData != null && TextUtils.isEmpty(templateData.id)) {
                templateData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();


        // Numeric fields go out as decimal text, and unset ones send "0".
        data.put("parent_type", String.valueOf(parent_type));
        data.put("id", id);
        data.put("get_base", String.valueOf(get_base));
        data.put("page", String.valueOf(page));
        data.put("size", String.valueOf(size));
        // Sent even when null, since HashMap accepts a null value.
        data.put("evaluation_criteria_id", evaluationCriteriaId);

        return data;
    }

    @Override
    public String getJson() {
        return null;
    }
}
