/*
 * Adds a file size and a url to the state handled by ResourceBaseBean. Both JSON methods call the
 * base version first and then read or add file_size and url on the same JSON, so base and subclass
 * keys share one object.
 */
package com.melsanor.bean;

import json.JsonBean;

import com.melsanor.business.common.resource.ResourceBaseBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceTinyBean extends ResourceBaseBean implements JsonBean, Serializable {

    public String fileSize;
    public String url;

    @Override
    public void responseJson(String json) {
        super.responseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            fileSize = jsonObject.optString("file_size");
            url = jsonObject.optString("url");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject root = super.resultJSONObj();
        try {
            root.put("file_size", fileSize);
            root.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

}
