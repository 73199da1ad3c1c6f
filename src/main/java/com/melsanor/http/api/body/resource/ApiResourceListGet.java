/*
 * Lists resources under one parent from the HOST_M host, optionally narrowed to specific resource
 * ids. The resource_list array of the response is converted into ResourceBaseBean objects through
 * ResourceBaseBeanJsonAdapter.
 */
package com.melsanor.http.api.body.resource;

import com.melsanor.bean.resource.ResourceBaseBeanJsonAdapter;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;
import com.library.util.HostUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResourceListGet implements ApiBody {

    public List<ResourceBaseBean> resourceItems;

    public String parentId;
    public String parentType;
    public int resourceType;
    public List<String> resourceIds;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/v1/resource/list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_id", parentId);
        params.put("parent_type", parentType);
        // The ids go as a JSON array string, e.g. ["a","b"]. A null list leaves the key out, while
        // an empty list sends [].
        if (resourceIds != null) {
            JSONArray jsonArray = new JSONArray();
            for (String resourceId : resourceIds) {
                jsonArray.put(resourceId);
            }
            params.put("resource_ids", jsonArray.toString());
        }
        // resourceType is a primitive int, so it is always sent, as "0" when never set.
        params.put("resource_type", String.valueOf(resourceType));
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
            // resourceItems is overwritten with whatever the adapter returns. This includes the
            // case where resource_list is absent and null is passed to the adapter.
            resourceItems = ResourceBaseBeanJsonAdapter.fromList(baseObj.optJSONArray("resource_list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
