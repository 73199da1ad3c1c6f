/*
 * Unfollows a teacher, mirroring the add request: famousId is sent as famous_id with type
 * "teacher" to follow/delete on HostUtil.HOST_M, and setResult ignores the reply.
 */
package com.melsanor.http.api.body;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 取消关注讲者
 */

public class ApiTeacherFollowDelete implements ApiBody {
    public String famousId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "ajax/follow/delete", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("famous_id", famousId);
        // A fixed value; famousId is the only field that varies between calls.
        map.put("type", "teacher");
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
    }
}
