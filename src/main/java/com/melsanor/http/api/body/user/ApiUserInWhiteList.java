/*
 * Request body for the "v1/user/in-white-list" call. The type field is sent as the only form
 * value, and the reply's status decides the boolean status field.
 */
package com.melsanor.http.api.body.user;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiUserInWhiteList implements ApiBody {
    public boolean status;
    public String type;

    public @interface ApiFunctionType {
        /**
         * A value meant for the type field; constants declared in an annotation are implicitly
         * static final.
         */
        String EXAM = "1";
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/user/in-white-list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("type", type);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // status becomes true only when the reply's status text is exactly "1". If the reply
            // is not valid JSON, the exception is printed and status keeps whatever value it had
            // before.
            status = "1".equals(new JSONObject(result).optString("status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
