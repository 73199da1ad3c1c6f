/*
 * Request for the password-enable endpoint that sends neither form fields nor JSON. The reply's
 * password_enable field sets isPasswordEnable.
 */
package com.melsanor.http.api.body.user;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

// /v1/user/password-enable
public class ApiUserPasswordEnableGet implements ApiBody {
    public boolean isPasswordEnable;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/user/password-enable", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // True only for the text "1". A missing field reads as an empty string and gives
            // false. An unparsable reply is printed and leaves the previous value in place.
            isPasswordEnable = "1".equals(new JSONObject(result).optString("password_enable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
