/*
 * Loads the users who liked one photo of an element into likeUserList. getBody always requests
 * page 1 with size 10 and adds a timestamp. setResult parses the reply's "list" array into
 * LikeUserBean objects.
 */
package com.melsanor.http.api.body.photo;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.activity.session.normal.show.photo.bean.LikeUserBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞明细
 */
public class ApiPhotoLikeDetailGet implements ApiBody {



    public String elementId;

    public String photoId;

    public List<LikeUserBean> likeUserList;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_M, "uapi/v1/photo/like-detail", 1, this);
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
        // Page and size are hard-coded, so this class cannot request any page other than the first
        // page of ten.
        params.put("page", "1");
        params.put("size", "10");
        // "t" carries the current time in milliseconds. Two calls made 1000 ms apart send values
        // that differ by 1000, so no two calls made in different milliseconds send the same
        // parameter set.
        params.put("t",String.valueOf(System.currentTimeMillis()));
        return params;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject resultJSONObj = new JSONObject(result);
            JSONArray list = resultJSONObj.optJSONArray("list");
            likeUserList = JsonParser.parseList(list, LikeUserBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
