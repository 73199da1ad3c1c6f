/*
 * Builds the form for a request that removes one question from an exam, identified by group,
 * session and question id. The reply is dropped, because setResult does nothing.
 */
package com.melsanor.http.api.body.exam;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiExamQuestionDel implements ApiBody {

    public String sessionId;
    public String groupId;
    public String questionId;
    public boolean force;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "megrez/exam/v1/delQuestion", 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("group_id", groupId);
        data.put("session_id", sessionId);
        data.put("question_id", questionId);
        // The boolean force goes out as the string "1" or "0" under force_edit, not as true or
        // false.
        data.put("force_edit", force ? "1" : "0");
        return data;
    }

    @Override
    public void setResult(String resultObj) {
    }

}
