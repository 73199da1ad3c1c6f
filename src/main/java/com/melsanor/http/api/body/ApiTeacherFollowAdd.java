/*
 * Follows a teacher by sending teacherId as famous_id with type "teacher" to follow/add on
 * HostUtil.HOST_M; the reply is discarded.
 */
package com.melsanor.http.api.body;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 关注讲者
 */

public class ApiTeacherFollowAdd implements ApiBody {
    /**
     * Sent under the key famous_id, the same key the delete request uses.
     */
    public String teacherId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "ajax/follow/add", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("famous_id", teacherId);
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
