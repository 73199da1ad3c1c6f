/*
 * Describes a POST-style save request to v1/learning-circle/status-read-save: buildApiObj pairs
 * the path with 2 and default cache control, getBody sends params, and setResult only logs the
 * reply.
 */
package com.component.homepage.api.hot;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import network.cache.CacheControlProvider;

public class LearningCircleStatusApi implements ApiBody {

    public HashMap<String, String> params;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/learning-circle/status-read-save", 2, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }

    @Override
    public HashMap<String, String> getBody() {
        // A fresh map per call keeps params untouched by callers; a null params sends an empty
        // body.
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
