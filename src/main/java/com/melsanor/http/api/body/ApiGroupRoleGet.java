/*
 * Asks the server for the current user's role in a course and exposes the answer through isTeacher
 * and isCreator. The caller sets id before sending, and type is always sent as "1".
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地课程成员角色
 * <p>
 */
public class ApiGroupRoleGet implements ApiBody {

    public String id;
    private String type = "1";

    public String roleType;
    public int isTeacher;

    /**
     * Only an is_teacher value of exactly 1 counts; a missing key parses to 0.
     */
    public boolean isTeacher() {
        return isTeacher == 1;
    }

    public boolean isCreator() {
        return "creator".equals(roleType);
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/user/is-teacher", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("id", id);
        body.put("type", type);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt and optString fall back to 0 and an empty string, so a reply without these
            // keys leaves the user neither teacher nor creator.
            isTeacher = jsonObject.optInt("is_teacher");
            roleType = jsonObject.optString("role_type");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
