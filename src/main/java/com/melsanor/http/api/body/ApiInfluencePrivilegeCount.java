/*
 * Counts the influence privileges returned by the server; only the size of privilege_list is kept,
 * in count.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 影响力特权次数获取
 *
 */
public class ApiInfluencePrivilegeCount implements ApiBody {

    // 特权数量
    public int count = 0;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/influence/privilege-list", 1, this);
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
            JSONObject r = new JSONObject(result);
            // If privilege_list is missing, optJSONArray gives null and the length call throws.
            // The catch then leaves count at its previous value, which is 0 for a new instance.
            count = r.optJSONArray("privilege_list").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
