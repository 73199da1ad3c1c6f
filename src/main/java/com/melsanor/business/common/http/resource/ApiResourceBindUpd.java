/*
 * Request body for the resource bind/unbind update endpoint. Set the public fields, and getBody
 * flattens them into a string map. Each id list becomes a JSON array string, and the resource type
 * becomes its decimal text. buildApiObj wraps this object with the endpoint path for sending.
 */
package com.melsanor.business.common.http.resource;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 文档更新 绑定练习，绑定文档
 */
public class ApiResourceBindUpd implements ApiBody {
    /**
     * Relative endpoint path passed to ApiObj in buildApiObj.
     */
    public static final String RESOURCE_BIND_UPD = "v1/resource/bind-upd";
    public String parent_id;

    public String parent_type;

    //绑定资源id
    public List<String> bind_resource_ids;

    //解绑资源id
    public List<String> unbind_resource_ids;

    public int resource_type;


    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Both parent keys are always present; a null field is stored as a null value, which
        // HashMap accepts.
        hashMap.put("parent_id", parent_id);
        hashMap.put("parent_type", parent_type);
        // A null list omits its key entirely, while an empty list is sent as "[]"; ids "a" and "b"
        // become the string ["a","b"].
        if (bind_resource_ids != null) {
            JSONArray jsonArray = new JSONArray();
            for (String id : bind_resource_ids) {
                jsonArray.put(id);
            }
            hashMap.put("bind_resource_ids", jsonArray.toString());
        }
        if (unbind_resource_ids != null) {
            JSONArray jsonArray = new JSONArray();
            for (String id : unbind_resource_ids) {
                jsonArray.put(id);
            }
            hashMap.put("unbind_resource_ids", jsonArray.toString());
        }

        // Always sent; an unset resource_type goes out as "0".
        hashMap.put("resource_type", String.valueOf(resource_type));

        return hashMap;
    }

    @Override
    public String getJson() {
        return null;
    }


    @Override
    public ApiObj buildApiObj() {
        // Built from the endpoint path, the constant 2 and this body.
        return new ApiObj<>(RESOURCE_BIND_UPD, 2, this);
    }

    @Override
    public void setResult(String result) {

    }
}
