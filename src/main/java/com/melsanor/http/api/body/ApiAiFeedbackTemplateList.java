/*
 * Fetches AI feedback templates and stores them in templates. The request always asks for page 1
 * with size 50, so at most the first 50 are requested. setResult reads the "list" array from a
 * JSON object response.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.business.common.ai.bean.AiFeedbackTemplate;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiAiFeedbackTemplateList implements ApiBody {

    public List<AiFeedbackTemplate> templates;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/homework/ai-eval-template", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("size", "50");
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // If the response is not a JSON object, the exception is logged and templates keeps
            // its previous value, which is null before any successful call.
            JSONObject data = new JSONObject(result);
            JSONArray list = data.optJSONArray("list");
            templates = JsonParser.parseList(list, AiFeedbackTemplate.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
