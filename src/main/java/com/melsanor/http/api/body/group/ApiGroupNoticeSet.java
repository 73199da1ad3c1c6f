/*
 * Turns notices on or off for one object through v1/message/close. getBody sends obj_id and
 * obj_type and encodes openNotice as status, and the response is not read.
 */
package com.melsanor.http.api.body.group;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiGroupNoticeSet implements ApiBody {
    
    public boolean openNotice;
    public String objId;
    public String objType;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/message/close", 2,this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        // true sends "1" and false sends "0"; because false is the field default, an unset flag
        // sends status 0.
        params.put("status", openNotice ? "1" : "0");
        params.put("obj_id", objId);
        params.put("obj_type", objType);
        return params;
    }

    @Override
    public void setResult(String json) {

    }
}
