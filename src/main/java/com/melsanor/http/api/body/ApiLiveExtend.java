/*
 * Saves the extend data of one live element by serializing extendData with its resultJson; the
 * reply is ignored.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.ElementExtendBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 直播元素扩展数据
 */
public class ApiLiveExtend implements ApiBody {

    public String elementId;
    /**
     * Starts as an empty bean, so getBody can serialize it when the caller sets only elementId,
     * unless the field is reassigned to null.
     */
    public ElementExtendBean extendData = new ElementExtendBean();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/live/save-extend", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("element_id", elementId);
        body.put("extend_data", extendData.resultJson());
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
