/*
 * Loads one page of students for a question and answer, passing HostUtil.HOST_API as the host,
 * unlike bodies that give only a path. setResult parses the reply into a QuestionOtherDetail and
 * copies questionId and answerId onto it, so the result carries the ids it was requested with.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.bean.QuestionOtherDetail;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 问题的学员列表
 */
public class ApiStudentListForQuestion implements ApiBody {
    public String questionId;
    public String answerId;
    public String page;
    public String size;
    public QuestionOtherDetail questionOtherDetail;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_API, "session/getstudentlistforquestion", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("question_id", questionId);
        map.put("answer_id", answerId);
        // filter_extra is always sent as "1", whatever the other fields hold.
        map.put("filter_extra", "1");
        map.put("page", page);
        map.put("size", size);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            QuestionOtherDetail q = JsonParser.parseObject(jo, QuestionOtherDetail.class);
            // The field is replaced on each call and becomes null when parseObject returns null;
            // an exception before this line leaves the previous value.
            questionOtherDetail = q;
            if (questionOtherDetail != null) {
                questionOtherDetail.questionId = questionId;
                questionOtherDetail.answerId = answerId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
