/*
 * Sends a binding update that attaches a list of resources to one parent, identified by parent_id
 * and parent_type. The response is ignored because setResult does nothing.
 */
package com.melsanor.http.api.body.resource;

import com.library.util.JsonUtil;
import com.melsanor.bean.ResourceIdsV2;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

/**
 * @desc: 资源绑定V2
 */
public class ApiResourceBindUpdV2 implements ApiBody {


    public String parent_id;
    public String parent_type;
    public List<ResourceIdsV2> resourceDataList;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v2/resource/bind-upd", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parent_id", parent_id);
        params.put("parent_type", parent_type);
        if (resourceDataList != null) {
            // JsonUtil turns the whole list into one JSON string under resource_data. A null list
            // leaves that key out, while the parent fields are sent even when null.
            params.put("resource_data", JsonUtil.object2Json(resourceDataList));
        }
        return params;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {

    }
}
