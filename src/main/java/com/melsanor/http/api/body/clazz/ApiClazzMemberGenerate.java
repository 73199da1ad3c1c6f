/*
 * Asks the server to generate a number of sub-accounts that are not yet activated for a class,
 * sending class_id and total as given; no response data is kept.
 */
package com.melsanor.http.api.body.clazz;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 生成待激活子账号
 */
public class ApiClazzMemberGenerate implements ApiBody {

    // 班级id
    public String clazz_id;
    // 生成人数
    public String total;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/member-generate", 2, this);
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
        // total is passed through as the caller's string, with no numeric check here.
        map.put("total", total);
        return map;
    }

}
