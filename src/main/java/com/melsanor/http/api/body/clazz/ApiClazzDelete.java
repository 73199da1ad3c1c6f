/*
 * Deletes a class by posting its id to the class delete endpoint; the response body is not read.
 */
package com.melsanor.http.api.body.clazz;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 删除班级
 */
public class ApiClazzDelete implements ApiBody {

    public String clazz_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/delete", 2, this);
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
        // The field is named clazz_id, but the key sent is class_id.
        map.put("class_id", clazz_id);
        return map;
    }

}
