/*
 * Revokes an assigned task by sending obj_id, obj_type and task_id as string fields in the body
 * map to the revoke-task endpoint. The response is not read, and getJson returns null, so the map
 * from getBody carries the whole request.
 */
package com.melsanor.http.api.body.assign;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 删除作业（session或章节）
 */
public class AssignRevoke implements ApiBody {


    public String obj_id;
    public String obj_type;
    public String task_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/learningtask/revoke-task", 1, this);
    }

    @Override
    public void setResult(String result) {

    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("obj_id", obj_id);
        map.put("obj_type", obj_type);
        // All three keys are always put, even when a field is null, because HashMap accepts null
        // values.
        map.put("task_id", task_id);

        return map;
    }

}
