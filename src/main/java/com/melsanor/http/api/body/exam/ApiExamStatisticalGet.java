/*
 * Fetches score statistics for one exam session. getBody sends session_id and type, and setResult
 * reads five score fields from the reply object as strings. The ApiObj here is built from a path
 * alone, without HostUtil.HOST.
 */
package com.melsanor.http.api.body.exam;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiExamStatisticalGet implements ApiBody {
    //考试session_id
    public String sessionID;

    public String type;

    // 总成绩
    public String fullMarks;
    /**
     * Filled from objective_score in the reply.
     */
    public String objectiveScore;
    // 未批阅
    public String waitScore;
    // 通过分数
    public String passScore;
    // 平均分
    public String averageScore;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("/exam/student/score", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("session_id", sessionID);
        body.put("type", type);
        return body;
    }

    @Override
    public void setResult(String resultObj) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(resultObj);
            // optString returns an empty string rather than null for a missing key, so each field
            // becomes "" when the reply lacks it. A numeric 85 arrives as "85".
            fullMarks = jsonObject.optString("full_marks");
            objectiveScore = jsonObject.optString("objective_score");
            waitScore = jsonObject.optString("wait_score");
            passScore = jsonObject.optString("pass_score");
            averageScore = jsonObject.optString("average_score");

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so unparseable text leaves all five
            // fields at their previous values.
            e.printStackTrace();
        }
    }
}
