/*
 * Reads generation counts for a class's pending sub-accounts: getBody sends class_id, and
 * setResult copies max_generate_num and not_generate_num from the response as strings.
 */
package com.melsanor.http.api.body.clazz;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待激活子账号信息
 */
public class ApiClazzMemberGenerateStat implements ApiBody {

    public String clazz_id;

    /**
     * Both counts come from optString, so an absent key gives an empty string rather than null,
     * and callers that parse them as numbers must handle that.
     */
    public String max_generate_num;
    public String not_generate_num;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/member-generate-stat", 1, this);
    }

    @Override
    public void setResult(String result) {
        // A null or empty response skips parsing and leaves both fields unchanged.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                max_generate_num = json.optString("max_generate_num");
                not_generate_num = json.optString("not_generate_num");
            } catch (JSONException e) {
                // Malformed JSON fails in the constructor before any assignment, so the exception
                // is only logged and both fields stay unchanged.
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
        map.put("class_id", clazz_id);
        return map;
    }

}
