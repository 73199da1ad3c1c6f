/*
 * Requests banner counters for an element and question and copies them into public int fields.
 * Each field is read with optInt, so a key missing from the response sets that field to 0 instead
 * of keeping its old value.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiBannerInfo implements ApiBody {

    public String element_id;

    public String question_id;

    public int session_participator_count;
    public int result_comment_total_normal_count;
    public int result_comment_normal_count;
    public int result_comment_shield_count;
    public int result_comment_audit_count;
    public int session_comment_like_count;

    public int weike_like_count;
    public int weike_star_count;
    public int weike_star_average;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/comment/banner-info", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        // Both ids are put into the body even when they are null.
        map.put("element_id", element_id);
        map.put("question_id", question_id);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        // Only the JSONObject constructor can throw here, so on malformed input every counter
        // keeps its previous value.
        try {
            JSONObject jsonObject = new JSONObject(result);
            session_participator_count = jsonObject.optInt("session_participator_count");
            result_comment_total_normal_count = jsonObject.optInt("result_comment_total_normal_count");
            result_comment_normal_count = jsonObject.optInt("result_comment_normal_count");
            result_comment_shield_count = jsonObject.optInt("result_comment_shield_count");
            result_comment_audit_count = jsonObject.optInt("result_comment_audit_count");
            session_comment_like_count = jsonObject.optInt("session_comment_like_count");

            weike_like_count = jsonObject.optInt("weike_like_count");
            weike_star_count = jsonObject.optInt("weike_star_count");
            // optInt converts a numeric value with intValue, so a star average of 4.6 is stored as
            // 4; the fraction is lost because the field is an int.
            weike_star_average = jsonObject.optInt("weike_star_average");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
