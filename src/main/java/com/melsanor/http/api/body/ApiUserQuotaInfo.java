package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUserQuotaInfo implements ApiBody {
    public long quota;

    @Override
    public ApiObj buildApiObj() {
        // This path alone starts with a slash; keep it unless ApiObj is known to join paths either
        // way.
        return new ApiObj<>("/v1/user/quota-info", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        return new HashMap<>();
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // optLong reads the value as long, so a quota above the int range is kept; a missing
            // field gives 0.
            quota = jo.optLong("quota");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
