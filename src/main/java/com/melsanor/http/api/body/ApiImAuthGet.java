/*
 * Fetches a token from the v1/user/im-auth-token endpoint and stores it in token.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description Use For im auth
 */
public class ApiImAuthGet implements ApiBody {

    public String token;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/user/im-auth-token", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        // Returning null means the request carries no parameters.
        return null;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing token key leaves an empty string rather than null; invalid JSON leaves
            // token unchanged.
            token = jsonObject.optString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
