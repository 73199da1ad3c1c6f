/*
 * Saves feedback for one homework. The homework, type and element ids go out as plain parameters,
 * and the resource items go out as one JSON array string. The feedback id returned by the server
 * is stored in feedbackId.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.ResourceItem;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图批反馈保存
 * <p>
 */
public class ApiImgtxtFeedbackSave implements ApiBody {

    public String homeworkId;
    public String graffitiType;
    /**
     * 评价元素id
     */
    public String elementId;
    /**
     * 图批详情集合
     */
    public List<ResourceItem> resourceData;

    /**
     * 反馈ID
     */
    public String feedbackId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/graffiti-feedback-save", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("homework_id", homeworkId);
        body.put("graffiti_type", graffitiType);
        body.put("element_id", elementId);
        // resource_data is left out when resourceData is null, while an empty list sends an empty
        // JSON array. Each item is serialized by its own resultJSONObj, in list order.
        if (resourceData != null) {
            JSONArray resourceJsonArray = new JSONArray();
            for (ResourceItem resource : resourceData) {
                resourceJsonArray.put(resource.resultJSONObj());
            }
            body.put("resource_data", resourceJsonArray.toString());
        }
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject jSONObject = new JSONObject(result);
            // An absent feedback_id yields an empty string; invalid JSON is caught and leaves
            // feedbackId unchanged.
            feedbackId = jSONObject.optString("feedback_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
