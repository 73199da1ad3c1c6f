/*
 * Saves an element's photo sort and show settings and reports success in isSucceed. The three
 * string fields are sent unchanged as parameters, and setResult reads only the reply's "result"
 * key.
 */
package com.melsanor.http.api.body.photo;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片-设置保存
 */
public class ApiElementPhotoSettingSave implements ApiBody {

    public String elementId;

    public String sortType;

    public String showType;

    public boolean isSucceed;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/photo/save-setting", 2, this);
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
        params.put("show_type", showType);
        return params;
    }

    @Override
    public void setResult(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // isSucceed becomes true only when "result" equals "1"; any other value, including a
            // missing key, gives false. If the reply is not valid JSON, the exception is printed
            // and isSucceed keeps its earlier value.
            isSucceed = "1".equals(jsonObject.optString("result"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
