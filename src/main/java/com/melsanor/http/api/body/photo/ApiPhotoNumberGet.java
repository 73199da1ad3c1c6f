/*
 * Fetches an element's photo statistics and exposes them as a map of strings. getBody sends
 * elementId and a timestamp. setResult copies four values from the reply into statisticalData
 * under camel-case keys; for example, the reply's "like_num" is stored as "likeNum".
 */
package com.melsanor.http.api.body.photo;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计信息
 */
public class ApiPhotoNumberGet  implements ApiBody {
    public String elementId;

    public HashMap<String,String> statisticalData;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_M, "uapi/v1/photo/number", 1, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String,String> params = new HashMap<>();
        params.put("element_id",elementId);
        // The current time in milliseconds is sent as "t", so calls made in different milliseconds
        // never send identical parameters.
        params.put("t",String.valueOf(System.currentTimeMillis()));
        return params;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject resultJSONObj = new JSONObject(result);
            // Each count is read with optString, so a numeric 5 in the reply becomes "5" and a
            // missing key becomes "".
            String read_num = resultJSONObj.optString("read_num");
            String commit_num = resultJSONObj.optString("commit_num");
            String like_num = resultJSONObj.optString("like_num");
            String commit_pictures = resultJSONObj.optString("commit_pictures");
            // A fresh map is created each time parsing succeeds. If the JSON parse fails before
            // this point, the previous map, or null, stays in place.
            statisticalData = new HashMap<>();
            statisticalData.put("readNum",read_num);
            statisticalData.put("commitNum",commit_num);
            statisticalData.put("likeNum",like_num);
            statisticalData.put("commitPictures",commit_pictures);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
