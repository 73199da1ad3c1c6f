/*
 * Sends an element's photos to be saved and reads back the saved versions. getBody turns list into
 * a JSON array string under "photo_list". setResult fills resultList from "photo_data", but only
 * when "success_status" is true. When both lists are the same length, each returned item is
 * matched with the item sent at the same position, so it can take over that item's local cached
 * file path.
 */
package com.melsanor.http.api.body.photo;

import json.JsonParser;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存图片
 */
public class ApiElementPhotoListUpload implements ApiBody {

    public List<ElementPhotoInfoBean> list;
    public List<ElementPhotoInfoBean> resultList;
    public String elementId;
    public boolean resultState;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_M, "uapi/v1/photo/save", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }


    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("element_id", elementId);
        // "from" is always sent as the fixed text "2".
        params.put("from", String.valueOf(2));
        // A null list adds no "photo_list" entry at all; an empty list sends "[]".
        if (list != null) {
            JSONArray resultArray = new JSONArray();
            for (ElementPhotoInfoBean item : list) {
                JSONObject itemObj = item.resultJSONObj();
                // Items whose resultJSONObj returns null are left out, so the array sent can be
                // shorter than list.
                if (itemObj == null) {
                    continue;
                }
                resultArray.put(itemObj);
            }
            params.put("photo_list", resultArray.toString());
        }
        return params;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            resultState = object.optBoolean("success_status");
            if (resultState) {
                JSONArray photoArray = object.optJSONArray("photo_data");
                resultList = JsonParser.parseList(photoArray, ElementPhotoInfoBean.class);
            }

            // Items are matched by position only. For example, sending three photos and getting
            // three back gives resultList item 0 the localCachePath of list.get(0). Any difference
            // in length skips the path copy entirely.
            if (resultList != null && list != null && list.size() == resultList.size()) {
                int index = 0;
                for (ElementPhotoInfoBean item : resultList) {
                    ElementPhotoInfoBean selfItem = list.get(index);
                    TextUtils.isEmpty(selfItem.id);
                    // keep the local file path for uploaded photos
                    if (!TextUtils.isEmpty(selfItem.localCachePath)) {
                        item.path = selfItem.localCachePath;
                    }
                    index++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
