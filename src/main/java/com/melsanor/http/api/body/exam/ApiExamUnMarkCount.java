/*
 * Asks how many exam answer sheets are still unmarked across a set of sessions. getBody converts
 * each session id string with NumberUtil.parseInt and sends the results as one JSON array.
 * setResult reads the count from the cnt key into resultCount.
 */
package com.melsanor.http.api.body.exam;

import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取未批阅考试答卷 数量
 */
public class ApiExamUnMarkCount implements ApiBody {

    public List<String> sessionIds;
    public int resultCount;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "megrez/exam/v1/getUnMark", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> detailMap = new HashMap<>();
        // A null sessionIds leaves session_ids out; the ids "12" and "34" are sent as the string
        // [12,34].
        if (sessionIds != null) {
            JSONArray array = new JSONArray();
            for (String sessionId : sessionIds) {
                array.put(NumberUtil.parseInt(sessionId));
            }
            detailMap.put("session_ids", array.toString());
        }
        return detailMap;
    }

    @Override
    public void setResult(String resultObj) {
        try {
            JSONObject resultInfo = new JSONObject(resultObj);
            // opt returns the raw value, so cnt goes to NumberUtil.parseInt whether it arrives as
            // a number or as a string.
            resultCount = NumberUtil.parseInt(resultInfo.opt("cnt"));
        } catch (JSONException e) {
            // A reply that is not a JSON object leaves resultCount unchanged.
            e.printStackTrace();
        }
    }

}
