/*
 * Group statistics bean filled from JSON. Counts and the content length are kept as strings,
 * except sessionNum, which is an int. getContentMinute treats content_length as seconds and
 * converts it to whole minutes, rounding up. The object cannot produce JSON, because both output
 * methods return null.
 */
package com.melsanor.model;

import json.JsonBean;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCount implements Serializable, JsonBean {

    /**
     * participate_num : 1
     * session_num : 1
     * content_length : 0
     * weike_durtion_secound : 0
     */
    public String participate_num;
    public String content_length;
    public String weike_durtion_secound;
    public String weike_count;//微课数量
    public String vote_count;//投票数量

    /**
     * sessionNum 对应 session_num;
     * session_count 在 {@link #responseJson(String)} 中取 session_count, 没有时取 session_num
     */
    @SerializedName("session_num")
    public int sessionNum;
    public String session_count;

    public int getContentMinute() {
        int time = NumberUtil.parseInt(content_length);
        // Rounds up to whole minutes: 125 gives 2 + 1 = 3, 120 gives exactly 2, and 0 gives 0.
        return (time / 60) + ((time % 60 == 0) ? 0 : 1);
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            participate_num = jsonObject.optString("participate_num");
            sessionNum = jsonObject.optInt("session_num");
            // session_count prefers its own key and otherwise copies session_num as a string. For
            // example, {"session_num":4} gives sessionNum 4 and session_count "4".
            if(jsonObject.has("session_count")){
                session_count = jsonObject.optString("session_count");
            }else {
                session_count = jsonObject.optString("session_num");
            }
            content_length = jsonObject.optString("content_length");
            weike_durtion_secound = jsonObject.optString("weike_durtion_secound");
            weike_count = jsonObject.optString("weike_count");
            vote_count = jsonObject.optString("vote_count");
        } catch (JSONException e) {
            // Malformed input throws in the JSONObject constructor before any field is assigned,
            // so the bean keeps its previous values.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

}
