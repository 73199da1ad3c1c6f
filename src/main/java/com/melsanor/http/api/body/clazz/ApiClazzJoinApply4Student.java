/*
 * Lets a student accept or decline joining class_id: getBody turns the pass flag into the type
 * code, and nothing is read back.
 */
package com.melsanor.http.api.body.clazz;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 同意（拒绝）进班
 * For Student
 * {class_id, type}
 */
public class ApiClazzJoinApply4Student implements ApiBody {

    public String class_id;

    /**
     * A boolean field defaults to false, so an instance whose flag was never set sends the decline
     * code "3".
     */
    public boolean pass;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/member-agree-join", 2, this);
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
        map.put("class_id", class_id);
        // 1 同意 3拒绝
        map.put("type", pass ? "1" : "3");
        return map;
    }

}
