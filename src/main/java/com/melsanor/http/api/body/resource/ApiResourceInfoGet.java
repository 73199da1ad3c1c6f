/*
 * Requests information about one resource from the HOST_TAPP host by mediaType and resourceId, and
 * parses the info object of the response into a DocumentObj.
 */
package com.melsanor.http.api.body.resource;

import com.library.util.HostUtil;
import com.melsanor.bean.homework.DocumentObj;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResourceInfoGet implements ApiBody {

    public DocumentObj documentObj;

    public String mediaType;
    public String resourceId;
    
    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_TAPP, "/resource/getresourceinfo", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        // Both keys are sent even when their values are null.
        params.put("mediaType", mediaType);
        params.put("resourceId", resourceId);
        return params;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject baseObj = new JSONObject(json);
            JSONObject infoObj = baseObj.optJSONObject("info");
            // documentObj is replaced only when info is present. Without it, the field keeps its
            // previous value, which is null on a fresh instance.
            if (infoObj != null) {
                documentObj = new DocumentObj();
                String resultStr = infoObj.toString();
                documentObj.responseJson(resultStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
