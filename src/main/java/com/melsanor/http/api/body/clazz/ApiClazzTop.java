/*
 * Pins or unpins a class by sending class_id with an is_top value taken from the top flag; the
 * response is ignored.
 */
package com.melsanor.http.api.body.clazz;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 置顶班级
 * is_top=1，置顶；is_top=0，取消置顶
 */
public class ApiClazzTop implements ApiBody {

    public String clazz_id;

    /**
     * Defaults to false, so an instance whose flag was never set sends is_top "0".
     */
    public boolean top;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/top", 2, this);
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
        map.put("class_id", clazz_id);
        map.put("is_top", top ? "1" : "0");
        return map;
    }

}
