/*
 * Looks up brief profile data for one user, umuId, for private messaging, and maps the whole reply
 * object onto a SimpleUserInfo.
 */
package com.melsanor.http.api.body.message;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.bean.SimpleUserInfo;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>描述：获取私信人物简要信息</p>
 */
public class ApiSimpleUserInfo implements ApiBody {

    public String umuId;// umu 用户id
    /**
     * Null until setResult runs. If the reply is not valid JSON, the exception is printed and this
     * field keeps its earlier value.
     */
    public SimpleUserInfo userInfo; // 人物信息

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/user-info", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("umu_id", umuId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            userInfo = JsonParser.parseObject(jsonObject, SimpleUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
