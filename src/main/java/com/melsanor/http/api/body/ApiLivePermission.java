/*
 * Checks permission for one element: getBody sends elementId as element_id, and setResult passes
 * the raw response text to livePermission.responseJson.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.LivePermission;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiLivePermission implements ApiBody{
    public String elementId;
    /**
     * Created with the request, so it is non-null even if setResult never runs, and responseJson
     * fills this same object.
     */
    public LivePermission livePermission = new LivePermission();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/element/check-permission", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("element_id", elementId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        livePermission.responseJson(s);
    }
}
