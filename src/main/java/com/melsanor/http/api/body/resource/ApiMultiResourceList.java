/*
 * Requests resources for several parent/resource pairs at once and turns the response into
 * ResourceBaseBean objects. getBody writes each RequestResource as a JSON object with its parent
 * and resource id and type fields, all inside one JSON array string. setResult reads the
 * resource_list object, whose keys are resource ids, and converts each value through
 * ResourceBaseBeanJsonAdapter.
 */
package com.melsanor.http.api.body.resource;

import com.melsanor.bean.RequestResource;
import com.melsanor.bean.resource.ResourceBaseBeanJsonAdapter;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多资源对象的资源列表
 *
 */

public class ApiMultiResourceList implements ApiBody {


    /**
     * Result list. It is rebuilt only when the response contains resource_list, and its order
     * follows the iteration order of that object's keys, not the request order.
     */
    public List<ResourceBaseBean> resourceItems;
    public List<RequestResource> resource;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/resource/list-by-multi-obj", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();

        if (this.resource != null) {
            JSONArray jsonArray = new JSONArray();
            // A JSONException from put stops the loop early, but the array built up to that point
            // is still sent.
            try {
                for (RequestResource requestResource : resource) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("parent_id", requestResource.parent_id);
                    jsonObject.put("parent_type", requestResource.parent_type);
                    jsonObject.put("resource_id", requestResource.resource_id);
                    jsonObject.put("resource_type", requestResource.resource_type);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            body.put("resource", jsonArray.toString());
        }

        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject baseObj = new JSONObject(json);
            JSONObject resourceObj = baseObj.optJSONObject("resource_list");
            if (resourceObj != null) {
                this.resourceItems = new ArrayList();
                Iterator it = resourceObj.keys();
                while (it.hasNext()) {
                    String resource_id = (String) it.next();
                    // Only beans the adapter returns as non-null are added, so entries it cannot
                    // convert are dropped from resourceItems.
                    JSONObject json_item = resourceObj.optJSONObject(resource_id);
                    ResourceBaseBean resourceItem = ResourceBaseBeanJsonAdapter.fromJson(json_item);
                    if (resourceItem != null) {
                        this.resourceItems.add(resourceItem);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
