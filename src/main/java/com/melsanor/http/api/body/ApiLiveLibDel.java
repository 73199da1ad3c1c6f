/*
 * Removes the resources in resourceIds from the live element elementId and ignores the reply. It
 * uses the same path as the live library fetch and save requests and differs only in the numeric
 * argument passed to ApiObj.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 移除直播文件
 * <p>
 */
public class ApiLiveLibDel implements ApiBody {

    //关联的直播元素id
    public String elementId;
    public String resourceIds;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/live/resources", 3, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("element_id", elementId);
        body.put("resource_ids", resourceIds);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
    }
}
