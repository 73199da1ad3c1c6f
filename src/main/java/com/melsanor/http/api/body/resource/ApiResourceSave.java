/*
 * Saves a list of resources in one request and writes the server-assigned ids back into the same
 * bean objects. getBody serialises each bean with resultJSONObj into a JSON array under
 * resource_data. setResult matches the returned resource_ids array to resourceItems by position.
 */
package com.melsanor.http.api.body.resource;

import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源保存API
 *
 */

public class ApiResourceSave implements ApiBody {

    public static final String RESOURCE_SAVE = "v1/resource/save";

    public List<ResourceBaseBean> resourceItems;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(RESOURCE_SAVE, 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        if (resourceItems != null) {
            JSONArray jsonArray = new JSONArray();
            for (ResourceBaseBean resourceBaseBean : resourceItems) {
                jsonArray.put(resourceBaseBean.resultJSONObj());
            }
            body.put("resource_data", jsonArray.toString());
        }
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String jsonResult) {
        try {
            JSONObject resultObj = new JSONObject(jsonResult);
            JSONArray resource_ids = resultObj.optJSONArray("resource_ids");
            if (resource_ids != null) {
                // Ids are paired by index and the loop stops at the shorter list: three items and
                // two ids update only the first two items. This relies on resourceItems still
                // being the list that was sent.
                int count = Math.min(resource_ids.length(), resourceItems.size());
                for (int i = 0; i < count; i++) {
                    resourceItems.get(i).resource_id = resource_ids.optString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
