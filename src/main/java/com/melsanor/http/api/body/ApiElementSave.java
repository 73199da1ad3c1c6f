/*
 * Saves one element at v1/element/save. getBody sends the inherited element's parent id, parent
 * type, element id and serialized data as fields. setResult holds lockObj while it writes the
 * returned element_id back into that same element. With no element set, the body is empty and the
 * response is ignored.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * v1/element/save
 */
public class ApiElementSave extends ApiElementBody {

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/element/save", 2, this);
    }

    @Override
    public void setResult(String result) {
        synchronized (lockObj) {
            try {
                JSONObject o = new JSONObject(result);
                if (element != null) {
                    // optString gives an empty string when element_id is absent, so a response
                    // without it replaces any earlier id with empty.
                    element.elementId = o.optString("element_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> hashMap = new HashMap<>();
        if (element != null) {
            hashMap.put("parent_id", element.parentId);
            hashMap.put("parent_type", element.parentType);
            hashMap.put("element_id", element.elementId);
            ElementDataBean edb = element.elementData;
            if (edb != null) {
                hashMap.put("element_data", edb.resultJson());
            }
        }
        return hashMap;
    }

}
