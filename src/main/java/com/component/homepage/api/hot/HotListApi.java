/*
 * Shared base for list requests: params is copied into the request body, and items holds whatever
 * a subclass decodes in setResult, which here only logs.
 */
package com.component.homepage.api.hot;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;

import java.util.HashMap;
import java.util.List;

public abstract class HotListApi<T> implements ApiBody {

    public HashMap<String, String> params;
    /**
     * Null until a subclass constructor or setResult assigns it; callers should check it before
     * use.
     */
    public List<T> items;

    @Override
    public HashMap<String, String> getBody() {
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
