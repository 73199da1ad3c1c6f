/*
 * Describes a POST-style stat request to v1/stat/common-click: buildApiObj pairs the path with 1
 * and default cache control, getBody sends params, and setResult only logs the reply.
 */
package com.component.homepage.api.hot;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import network.cache.CacheControlProvider;

public class CommonClickApi implements ApiBody {

    public HashMap<String, String> params;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/stat/common-click", 2, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }

    @Override
    public HashMap<String, String> getBody() {
        // A new map on each call keeps edits to the returned map away from params; a null params
        // gives an empty body.
        HashMap<String, String> map = new HashMap<>();
        if (null != params)
            map.putAll(params);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        UMULog.d(this + " setResult: " + result);
    }
}
