/*
 * Requests one student's exam score by sending student_id and session_id. The reply string is
 * stored in objectiveScore without parsing.
 */
package com.melsanor.http.api.body.exam;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 获取学生成绩
 */
public class ApiStudentScoreGet implements ApiBody {
    public String objectiveScore; //学生成绩
    public String studentId;
    public String sessionID;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/exam/student-exam-score", 1, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id", studentId);
        map.put("session_id", sessionID);
        return map;
    }

    @Override
    public void setResult(String resultObj) {
        // No JSON parsing happens here, so objectiveScore holds the whole reply body, whatever its
        // shape.
        objectiveScore = resultObj;
    }
}
