/*
 * Queries the enterprise setup endpoint for the one field named in getBody, then sets whether
 * private messages are allowed from the reply in setResult.
 */
package com.melsanor.http.api.body.message;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>描述：某企业私信状态接口</p>
 */
public class ApiAllowPrivateMessageState implements ApiBody {

    private static final String IS_ALLOW_PRIVATE_MESSAGE = "is_allow_private_message";// 是否允许私信

    /**
     * Stays null until a reply containing the key is parsed, so callers can tell an unknown
     * setting from a denied one; unparsable JSON also leaves it unchanged.
     */
    public Boolean allowPrivateMessage;// 是否允许私信

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/enterprise/get-setup", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("field", IS_ALLOW_PRIVATE_MESSAGE);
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
            if (jsonObject.has(IS_ALLOW_PRIVATE_MESSAGE)) {
                // Only a value that optInt reads as 1 means allowed; 0 or anything else gives
                // false.
                allowPrivateMessage = 1 == jsonObject.optInt(IS_ALLOW_PRIVATE_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
