/*
 * Creates or edits a class: getBody sends class_data from ClazzEdit.resultJson and adds class_id
 * only when one is set. setResult reads class_id from the response only when clazz_id was empty,
 * so an edit keeps its existing id and a create picks up the server's id.
 */
package com.melsanor.http.api.body.clazz;

import android.text.TextUtils;

import com.melsanor.bean.ClazzEdit;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建，编辑班级
 */
public class ApiClazzSave implements ApiBody {

    public String clazz_id;
    public ClazzEdit clazz_data;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/save", 2, this);
    }

    @Override
    public void setResult(String result) {
        // When an id is already set, as in an edit, the response is not parsed at all.
        if (TextUtils.isEmpty(clazz_id)) {
            try {
                JSONObject json = new JSONObject(result);
                clazz_id = json.optString("class_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        // With no id yet, the request carries only class_data.
        if (!TextUtils.isEmpty(clazz_id)) {
            map.put("class_id", clazz_id);
        }
        // clazz_data must be set before getBody is called, since resultJson is called on it
        // directly.
        map.put("class_data", clazz_data.resultJson());
        return map;
    }

}
