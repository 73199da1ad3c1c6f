/*
 * Builds a request for one page of an element's photos and turns the reply into
 * ElementPhotoCartBean objects. Callers set elementId, sortType, page and size first. getBody
 * sends them as string parameters, and setResult fills list from the reply's "list" array.
 */
package com.melsanor.http.api.body.photo;

import json.JsonParser;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * get/ 获取图片列表
 */
public class ApiElementPhotoListGet implements ApiBody {

    public String elementId;

    public String sortType;

    public int page;

    public int size;

    public List<ElementPhotoCartBean> list;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/photo/list", 1, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("element_id", elementId);
        params.put("sort_type", sortType);
        // page and size are ints, so they always go out as decimal text; a field left unset is
        // sent as "0".
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return params;
    }


    @Override
    public void setResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray gives null when "list" is missing or is not an array, and that null is
            // passed straight to JsonParser.parseList.
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            list = JsonParser.parseList(jsonArray, ElementPhotoCartBean.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
