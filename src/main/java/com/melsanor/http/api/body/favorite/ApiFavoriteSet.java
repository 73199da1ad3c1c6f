/*
 * Adds or cancels a favorite. isAddFavorite chooses between the add and cancel endpoints in
 * buildApiObj, getBody sends the object id and type as decimal strings, and setResult sets
 * isSuccess from the reply's status field.
 */
package com.melsanor.http.api.body.favorite;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置收藏和取消收藏
 */
public class ApiFavoriteSet extends ApiFavoriteBase {
    public boolean isAddFavorite = false;// 是否是添加收藏；default false is cancel favorite
    public int favoriteObjId;
    public int favoriteObjType;
    public boolean isSuccess = false; // return value 是否成功添加或取消收藏

    @Override
    public ApiObj buildApiObj() {
        // Set isAddFavorite before the request is built, because the endpoint is fixed at the
        // moment buildApiObj runs.
        return new ApiObj(HostUtil.HOST, isAddFavorite ? "uapi/v1/collections/add" : "uapi/v1/collections/cancel", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("obj_id", String.valueOf(favoriteObjId));
        data.put("obj_type", String.valueOf(favoriteObjType));
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String resultObj) {
        // A null reply leaves isSuccess at its previous value, which is false unless it was set
        // earlier.
        if (resultObj != null) {
            try {
                JSONObject result = new JSONObject(resultObj);
                // Only a status equal to "1" counts as success. A numeric 1 also passes, because
                // optString turns it into "1", while 0 or a missing status gives false.
                isSuccess = "1".equals(result.optString("status"));
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            }
        }
    }
}
