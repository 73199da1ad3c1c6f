/*
 * Looks up role information for an element, storing the numeric is_teacher flag and the role_type
 * string from the reply.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRoleGet implements ApiBody {
    public String elementId;
    public int isTeacher;
    public String roleType;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/element/isteacher", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("element_id", elementId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject ja = new JSONObject(s);
            isTeacher = ja.optInt("is_teacher");
            // optString gives an empty string when role_type is missing.
            roleType = ja.optString("role_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isTeacher() {
        // Only the value 1 counts as teacher; 0, which optInt gives for a missing field, and any
        // other number return false.
        return this.isTeacher == 1;
    }
}
