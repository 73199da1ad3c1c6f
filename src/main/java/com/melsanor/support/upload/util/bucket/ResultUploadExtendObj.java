/*
 * Keeps the raw JSON text of an upload response unparsed; resultJSONObj builds a fresh JSONObject
 * on every call and throws JSONException for malformed text.
 */
package com.melsanor.support.upload.util.bucket;

import java.io.Serializable;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUploadExtendObj implements Serializable, JsonBean {

    private String mUploadJson;

    @Override
    public void responseJson(String json) {
        mUploadJson = json;
    }

    @Override
    public JSONObject resultJSONObj() throws JSONException {
        return new JSONObject(mUploadJson);
    }


    public String resultJson() {
        return mUploadJson;
    }
}
