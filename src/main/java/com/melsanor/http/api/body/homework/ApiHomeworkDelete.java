/*
 * Deletes one homework by homework_id and reports through isDelState whether the server confirmed
 * the deletion. isDelState changes only when the response parses as a JSON object. Otherwise it
 * keeps its previous value, which starts as false.
 */
package com.melsanor.http.api.body.homework;

import com.library.util.NumberUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHomeworkDelete implements ApiBody {

    public String homework_id;
    public boolean isDelState;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/delete", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("homework_id", homework_id);
        return map;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject ret = new JSONObject(json);
            // del_ret is read as text, so a numeric 1 and a string "1" both become "1". The flag
            // is true only when NumberUtil.parseInt turns that text into 1.
            isDelState = NumberUtil.parseInt(ret.optString("del_ret")) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
