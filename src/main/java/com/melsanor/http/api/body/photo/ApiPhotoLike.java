/*
 * Sends a like action for one photo of an element and stores the outcome in likeResult. getBody
 * sends elementId, photoId and likeType along with a fixed index, and setResult reads
 * "like_result" from the reply.
 */
package com.melsanor.http.api.body.photo;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞
 */
public class ApiPhotoLike implements ApiBody {


    public String elementId;

    public String photoId;

    public String likeType;

    public boolean likeResult;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_M, "uapi/v1/photo/like", 2, this);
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
        params.put("like_type", likeType);
        // index is always sent as "0"; nothing in this class changes it.
        params.put("index", "0");
        return params;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject resultJSONObj = new JSONObject(result);
            // likeResult is true only when "like_result" is "1"; a missing key or any other value
            // gives false.
            likeResult = "1".equals(resultJSONObj.optString("like_result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
