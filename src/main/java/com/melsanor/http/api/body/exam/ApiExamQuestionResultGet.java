/*
 * Requests the result of one exam question in a session. getBody sends session_id, question_id and
 * the numeric type, and the reply is discarded because setResult is empty.
 */
package com.melsanor.http.api.body.exam;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiExamQuestionResultGet implements ApiBody {
    public int type;
    public String sessionId;
    public String questionId;
    public String question_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "megrez/exam/v1/getQuestionResult", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("session_id", sessionId);
        data.put("question_id", questionId);
        // The int is sent as a decimal string, so an unset type still produces a field with the
        // value "0".
        data.put("type", String.valueOf(type));
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String resultObj) {

    }
}
