/*
 * Fetches class and member counts for a course group: getBody sends groupId as group_id, and
 * setResult stores class_num and user_num from the response as strings.
 */
package com.melsanor.http.api.body.clazz;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级信息 及 班级人数信息
 */
public class ApiClazzTaskStatGet implements ApiBody {

    public String groupId;

    /**
     * optString makes these empty strings when their keys are absent; a malformed response leaves
     * their previous values.
     */
    public String class_num;
    public String user_num;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/course/class-task-stat", 1, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            class_num = json.optString("class_num");
            user_num = json.optString("user_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        // The camelCase field groupId is sent under the snake_case key group_id.
        map.put("group_id", groupId);
        return map;
    }

}
