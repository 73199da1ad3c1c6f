/*
 * Holds one session's data: its SessionInfo, question and section lists, photo and game results,
 * and a hashId assigned to each instance and used as its identity. simple() makes a lightweight
 * copy that keeps that identity and the core question fields and drops the rest. equals matches
 * two objects by hashId, or failing that by a shared non-empty sessionId. JSON round-tripping
 * covers only sessionInfo and sectionArr, through responseJson and resultJSONObj, while the
 * display helpers read type and flags from sessionInfo.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.util.IdSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionData implements Serializable,JsonBean {

    private static final long serialVersionUID = 1L;
    public static final String[] CORRECT_PARAMS = new String[]{"weikeStat", "setup", "extend", "number", "weikeResult", "share", "questionExplain", "questionPrompt","resource_info","userAnswerArrList"};

    /**
     * Taken from the IdSequence counter when the object is built and carried over by simple();
     * equals treats two objects with the same value as the same session without checking any other
     * field.
     */
    public int hashId = IdSequence.getCounter().getAndIncrement();
    public SessionInfo sessionInfo;
    public List<QuestionData> questionArr;
    public List<PhotoResult> photoResult;  //拍题和语音应答返回数据（主机）
    public GameResultData gameResult;
    public List<QuestionData> sectionArr; //选章节做题题目数据
    public String dbSessionId;
    @SerializedName("force_edit")
    public int forceEdit;
    public HomeworkResourceInfo resource_info;
    public String templateId;

    public SessionData() {
    }

    //避免去解析那些大的字段
    public static SessionData simple(SessionData sessionData) {
        // Builds a shallow, reduced copy. hashId, templateId and sessionInfo are shared by
        // reference, and each question is rebuilt with only seven fields whose values are the same
        // references. photoResult, gameResult, dbSessionId, forceEdit and resource_info keep their
        // defaults. Because hashId is kept, the copy still equals its source.
        if(sessionData==null) {
            return null;
        }
        final SessionData simpleData = new SessionData();
        simpleData.hashId = sessionData.hashId;
        simpleData.templateId = sessionData.templateId;
        simpleData.sessionInfo = sessionData.sessionInfo;
        List<QuestionData> questionArr = sessionData.questionArr;

        // A null or empty list stays null in the copy; it does not become an empty list.
        if (questionArr != null && !questionArr.isEmpty()) {
            simpleData.questionArr = new ArrayList<>();
            for (QuestionData item : questionArr) {
                QuestionData questionData = new QuestionData();
                questionData.questionInfo = item.questionInfo;
                questionData.scenario_info = item.scenario_info;
                questionData.answerArr = item.answerArr;
                questionData.commentsArr = item.commentsArr;
                questionData.userAnswerArrList = item.userAnswerArrList;
                questionData.userAnswerArr = item.userAnswerArr;
                questionData.isUnClickState = item.isUnClickState;
                simpleData.questionArr.add(questionData);
            }
        }
        // Section questions get the same seven-field reduction as questionArr.
        if (sessionData.sectionArr != null && !sessionData.sectionArr.isEmpty()) {
            simpleData.sectionArr = new ArrayList<>();
            for (QuestionData item : sessionData.sectionArr) {
                QuestionData questionData = new QuestionData();
                questionData.questionInfo = item.questionInfo;
                questionData.scenario_info = item.scenario_info;
                questionData.answerArr = item.answerArr;
                questionData.commentsArr = item.commentsArr;
                questionData.userAnswerArrList = item.userAnswerArrList;
                questionData.userAnswerArr = item.userAnswerArr;
                questionData.isUnClickState = item.isUnClickState;
                simpleData.sectionArr.add(questionData);
            }
        }
        return simpleData;
    }

    @Override
    public boolean equals(Object o) {
        // The null and class checks come before the identity shortcut, so a null argument or a
        // subclass instance is rejected first.
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        if (o == this) {
            return true;
        }
        SessionData oSessionData = (SessionData) o;

        // When the hashIds differ, the result depends on sessionInfo.sessionId. Example: hashIds 5
        // and 9 with sessionId "s1" on both give true. With an empty sessionId on both they give
        // false, because an empty id never counts as a match.
        if (this.hashId != oSessionData.hashId) {
            if (oSessionData.sessionInfo == null || this.sessionInfo == null) {
                return false;
            }
            //适用于去编辑的详情和草稿箱列表的比较(后者id都为空)
            if (!TextUtils.isEmpty(oSessionData.sessionInfo.sessionId)
                    && oSessionData.sessionInfo.sessionId.equals(this.sessionInfo.sessionId)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equality may hold through either hashId or sessionId, so no single field can be hashed.
        return 0;
    }

    public String getDisplayTypeName(Context context) {
        // The server-supplied type_name wins. A title is built from sessionType and the parsed
        // homework_type only when type_name is null or empty, and each value stays 0 if
        // sessionInfo or setup is absent.
        String name = getTypeName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        int sessionType = 0;
        int childType = 0;
        if (sessionInfo != null) {
            sessionType = sessionInfo.sessionType;
            if (sessionInfo.setup != null) {
                childType = NumberUtil.parseInt(sessionInfo.setup.homework_type);
            }
        }
        return SessionDisplayHelper.getSessionTitleWithSubType(context, sessionType, childType);
    }

    public String getTypeName() {
        if (sessionInfo != null && sessionInfo.setup != null) {
            return sessionInfo.setup.type_name;
        }

        return null;
    }

    public boolean isFavorite() {
        return (sessionInfo != null && sessionInfo.isFavorite());
    }

    public boolean isOnlyParagraph() {
        // Only session types 1, 10 and 6 can count as paragraph-only; any other type gives false.
        // A missing sessionInfo also gives false.
        if (sessionInfo == null
                || sessionInfo.sessionType != SessionType.QUESTIONNAIRE.value
                && sessionInfo.sessionType != SessionType.EXAM.value
                && sessionInfo.sessionType != SessionType.SIGN_IN.value) {
            return false;
        }

        // A null questionArr falls through to or(true), and an empty list also yields true. Only a
        // question whose domType is not "paragraph" makes this return false.
        return Optional.fromNullable(questionArr).transform(list -> {
            for (QuestionData item : questionArr) {
                if (!"paragraph".equals(item.questionInfo.domType)) {
                    return false;
                }
            }
            return true;
        }).or(true);
    }

    public boolean isTop() {
        return (sessionInfo != null && sessionInfo.isTop());
    }

    @Override
    public void responseJson(String json) {
        try {
            // Reads only sessionInfo and sectionArr, and every other field keeps its current
            // value. If the text cannot be parsed as a JSON object, the exception is printed and
            // no field is assigned.
            final JSONObject jo = new JSONObject(json);
            this.sessionInfo = JsonParser.parseObject(jo.optJSONObject("sessionInfo"), SessionInfo.class);
            this.sectionArr = JsonParser.parseArray(jo.optJSONArray("sectionArr"), QuestionData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        final JSONObject jo = new JSONObject();
        try {
            // Writes the same two keys that responseJson reads, so those fields round-trip.
            // sessionInfo is dereferenced directly and must be set before this call, while a null
            // sectionArr is simply left out.
            jo.put("sessionInfo", this.sessionInfo.resultJSONObj());
            if (this.sectionArr != null) {
                final JSONArray array = new JSONArray();
                for (QuestionData questionData : this.sectionArr) {
                    array.put(questionData.resultJSONObj());
                }
                jo.put("sectionArr", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public String resultJson() {

        // Produces the same content as resultJSONObj, serialized to a string.
        return this.resultJSONObj().toString();
    }

    @Override
    public String toString() {
        return "SessionData{" +
                "hashId=" + hashId +
                ", sessionInfo=" + sessionInfo +
                ", questionArr=" + questionArr +
                ", photoResult=" + photoResult +
                ", gameResult=" + gameResult +
                ", sectionArr=" + sectionArr +
                ", dbSessionId='" + dbSessionId + '\'' +
                ", resource_info=" + resource_info +
                ", templateId='" + templateId + '\'' +
                '}';
    }
}
