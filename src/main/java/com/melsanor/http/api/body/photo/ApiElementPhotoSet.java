/*
 * Sends one management action for a single photo of an element and records whether the server
 * accepted it. elementId, photoId and actionType are sent as parameters, and setResult sets status
 * from the reply.
 */
package com.melsanor.http.api.body.photo;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片管理
 */
public class ApiElementPhotoSet implements ApiBody {
    public String elementId;

    public String photoId;

    public String actionType;

    public boolean status;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_M, "uapi/v1/photo/set", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("element_id", elementId);
        params.put("photo_id", photoId);
        params.put("action_type", actionType);
        return params;
    }

    @Override
    public void setResult(String result) {


        try {
            JSONObject jsonObject = new JSONObject(result);
            // status is true only when "status" is exactly "1". A missing key makes optString
            // return "", which gives false. If the reply is not valid JSON, the exception is
            // printed and status keeps its previous value.
            status = "1".equals(jsonObject.optString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
