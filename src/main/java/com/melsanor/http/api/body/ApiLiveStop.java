/*
 * Stops a live resource by sending resource_id to the path bound in buildApiObj; setResult ignores
 * the response, so this object holds no result afterwards.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiLiveStop implements ApiBody {
    /**
     * Must be set before getBody reads it.
     */
    public String resource_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/live/stop", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resource_id", resource_id);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
    }
}
