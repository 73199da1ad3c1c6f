/*
 * Sends type, phone and area code to the "globaluser/sms" endpoint on the HostUtil.HOST_TAPP host,
 * then records from the reply whether voice SMS is available.
 */
package com.melsanor.http.api.body.sms;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGlobalUser implements ApiBody {

    public String type;
    public String phone;
    public String area_code;

    public boolean has_voice_sms;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<ApiGlobalUser>(HostUtil.HOST_TAPP, "globaluser/sms", 2, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // True only when has_voice_sms equals 1. A missing key falls back to 0 and gives
            // false, and unparsable JSON keeps the earlier value.
            has_voice_sms = (1 == resultJson.optInt("has_voice_sms", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("type", type);
        body.put("phone", phone);
        body.put("area_code", area_code);
        // Recomputed on every getBody call, so two bodies built from the same object differ in
        // "t".
        body.put("t", String.valueOf(System.currentTimeMillis()));
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }
}
