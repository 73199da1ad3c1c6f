/*
 * Requests an exam by group and session id and, when the reply arrives, parses its sectionArr
 * array into QuestionData objects. For each question that has both options and user answers, it
 * builds a map from each option's answerId to the label ThemeUtil.indexLabel gives that option's
 * position. It then rewrites every user answer's answerContent through that map. getBody supplies
 * the form fields, and setResult fills sectionArr.
 */
package com.melsanor.http.api.body.exam;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ThemeUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiExamGet implements ApiBody {
    public List<QuestionData> sectionArr;
    public String groupId;
    public String sessionId;
    /**
     * Only the value 1 sends with_session as "true"; 0 or any other value sends "false".
     */
    public int withSession;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, "megrez/exam/v1/getExam", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("group_id", groupId);
        data.put("session_id", sessionId);
        data.put("with_session", withSession == 1 ? "true" : "false");
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String resultObj) {
        try {
            JSONObject json = new JSONObject(resultObj);
            sectionArr = JsonParser.parseList(json.optJSONArray("sectionArr"), QuestionData.class);
            // If parseList yields null there is nothing to convert, and sectionArr is left null
            // for callers.
            if (sectionArr == null) {
                return;
            }
            for (QuestionData question : sectionArr) {
                // A question with no user answers or no options is skipped, so its answerContent
                // keeps the server's text.
                if (question.userAnswerArrList == null || question.userAnswerArrList.list == null || question.userAnswerArrList.list.isEmpty()
                        || question.answerArr == null || question.answerArr.isEmpty()) {
                    continue;
                }
                // map each answer id to its option label by position
                HashMap<String, String> optionMap = new HashMap<>();
                // i is the option's position in answerArr: the first option gets indexLabel(0),
                // the second indexLabel(1), and so on. A repeated answerId keeps the label of its
                // last position, because put overwrites.
                int i = 0;
                for (AnswerInfo item : question.answerArr) {
                    optionMap.put(item.answerId, ThemeUtil.indexLabel(i));
                    i++;
                }
                for (UserAnswerItem userAnswerItem : question.userAnswerArrList.list) {
                    // The converted string replaces answerContent on the item inside sectionArr,
                    // so readers of sectionArr see the mapped value.
                    userAnswerItem.answerContent = TeacherConfig.mapCommaSeparated(optionMap, userAnswerItem.answerContent);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only printed, and no exception reaches the caller.
            e.printStackTrace();
        }
    }
}
