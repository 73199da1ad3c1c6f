/*
 * Sends a teacher's marking of one student's exam session. getBody puts the session, student and
 * user ids into the form and, when examMarks is set, turns each ExamMark into JSON through
 * resultJSONObj and sends them all as one array string under analysis_data. setResult keeps the
 * raw reply text in result without parsing it.
 */
package com.melsanor.http.api.body.exam;

import com.library.util.HostUtil;
import com.melsanor.model.ExamMark;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 老师批阅
 */
public class ApiExamMark implements ApiBody {

    public String sessionId;

    public String studentId;
    public String userId;
    public String result;

    public List<ExamMark> examMarks;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "megrez/exam/v1/mark", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> detailMap = new HashMap<>();
        detailMap.put("session_id", sessionId);
        detailMap.put("student_id", studentId);
        detailMap.put("user_id", userId);
        // With a null examMarks the analysis_data field is left out entirely; an empty list sends
        // "[]".
        if (examMarks != null) {
            JSONArray array = new JSONArray();
            for (ExamMark mark : examMarks) {
                array.put(mark.resultJSONObj());
            }
            detailMap.put("analysis_data", array.toString());
        }
        return detailMap;
    }

    @Override
    public void setResult(String resultObj) {
        result = resultObj;
    }

}
