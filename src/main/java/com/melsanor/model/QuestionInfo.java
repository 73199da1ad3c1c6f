/*
 * Holds one question of a session and converts it to and from JSON with org.json. It adds question
 * fields on top of the description and multimedia fields that RichTextParent reads. responseJson
 * first lets the parent read its keys from the same string, then fills this class's scalars, the
 * knowledge point list, setup, extend and questionExplain through JsonParser. resultJSONObj writes
 * a matching object and turns several numeric strings into numbers. The helper methods answer
 * media and explanation questions from the nested extend and questionExplain beans, and clone
 * gives a copy whose five nested beans are cloned separately.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.knowledge_points.model.KnowledgePoint;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionInfo extends RichTextParent implements Serializable, Cloneable, JsonBean {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String sessionId = "";
    public int totalCount;

    public String questionId = "";

    /**
     * 问题类型:如,单选,双选等
     */
    public String pattern = "";

    /**
     * The "1" default only holds for objects built in code; responseJson replaces it with the raw
     * "required" string, which is empty when the key is absent.
     */
    public String required = "1";
    /**
     * 问题
     */
    public String questionTitle = "";

    /**
     * 展示模式,段落模式特殊处理
     */
    public String domType = "";

    @SerializedName("score_type")
    public int scoreType;

    @SerializedName("knowledge_point")
    public List<KnowledgePoint> knowledgePoints;

    @Res.SessionExamLevel
    public String level;

    public int showIndex;

    /**
     * 问题排序
     */
    public int questionIndex;

    /**
     * 题目设置
     */
    public QuestionSetupBean setup;

    /**
     * 样式,媒体等
     */
    public ExtendBean extend;

    public NumberBean number;

    /**
     * 问题解析
     */
    public AnswerExtendObj questionExplain;

    /**
     * 答题情况分析
     */
    public UserAnswerAnalysis user_answer_analysis;

    /**
     * question提交人数
     */
    public String quesSubmitCount;

    /**
     * 微课题目的解析
     */
    public WeikeResult weikeResult;

    /**
     * 视频讲解
     */
    public WeikeResult weikeVideoResult;

    /**
     * 本地序号
     */
    public String localId4Sort;

    /** 需要和服务器进行对比的字段 */
    public static final String[] CORRECT_PARAMS = new String[] {
            "setup",
            "extend",
            "number",
            "weikeResult",
            "share",
            "videoResourceInfoE",
            "questionExplain",
            "questionPrompt",
    };

    public String getMediaType() {
        if (extend != null) {
            return extend.media_type;
        }
        return null;
    }

    /**
     * isHasMedia is true only when extend is non-null with a non-empty media_url list, so extend
     * is never dereferenced while null here.
     */
    public String getMediaUrl() {
        return isHasMedia() ? extend.getMediaUrl() : null;
    }

    /**
     * 根据规则设置考试的一些默认参数
     */
    public void initExamParam() {
        // Paragraph items are left alone; any other question whose level is null or empty gets
        // "2". responseJson stores an empty string for a missing level, so this must run after
        // parsing for the default to stick.
        if (!"paragraph".equals(domType)) {
            if (TextUtils.isEmpty(level)) {
                level = "2";
            }
        }
    }

    /**
     * 是否存在媒体
     */
    public boolean isHasMedia() {
        if (extend != null) {
            List<String> urls = extend.media_url;
            if (urls != null && !urls.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean isHaveAnswerExplain() {
        if (questionExplain != null) {
            if (!TextUtils.isEmpty(questionExplain.desc)) {
                return true;
            }
            List<String> urls = questionExplain.pic_url;
            if (urls != null && !urls.isEmpty()) {
                // Only the first picture URL is checked: with an empty desc, a list like ["",
                // "a.png"] yields false.
                return !TextUtils.isEmpty(urls.get(0));
            }
        }
        return false;
    }

    @Override
    public void responseJson(String jsonStr) {
        // The parent parses the same string on its own and fills desc, multimedia_id and
        // multimedia_type before the fields below are set.
        super.responseJson(jsonStr);
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // optString and optInt do not throw on missing keys: absent strings become "" and
            // absent numbers 0, so every listed field is overwritten on each call.
            questionId = obj.optString("questionId");
            sessionId = obj.optString("sessionId");
            questionTitle = obj.optString("questionTitle");
            questionIndex = obj.optInt("questionIndex");
            pattern = obj.optString("pattern");
            required = obj.optString("required");
            domType = obj.optString("domType");
            totalCount = obj.optInt("totalCount");
            showIndex = obj.optInt("showIndex");
            scoreType = obj.optInt("score_type");
            level = obj.optString("level");
            knowledgePoints = JsonParser.parseList(obj.optJSONArray("knowledge_point"), KnowledgePoint.class);
            setup = JsonParser.parseObject(obj.optJSONObject("setup"), QuestionSetupBean.class);
            extend = JsonParser.parseObject(obj.optJSONObject("extend"), ExtendBean.class);
            questionExplain = JsonParser.parseObject(obj.optJSONObject("questionExplain"), AnswerExtendObj.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            // Ids, pattern and level go out as numbers parsed from their string fields, and
            // multimedia_id as a long, while required and domType stay strings.
            obj.put("questionId", NumberUtil.parseInt(questionId));
            obj.put("sessionId", NumberUtil.parseInt(sessionId));
            obj.put("pattern", NumberUtil.parseInt(pattern));
            obj.put("questionTitle", questionTitle);
            obj.put("desc", desc);
            obj.put("multimedia_id", NumberUtil.parseLong(multiMediaId));
            obj.put("multimedia_type", NumberUtil.parseInt(multiMediaType));
            obj.put("questionIndex", questionIndex);
            obj.put("required", required);
            obj.put("domType", domType);
            obj.put("totalCount", totalCount);
            obj.put("showIndex", showIndex);
            obj.put("level", NumberUtil.parseInt(level));
            obj.put("score_type", scoreType);

            // knowledge_point is always written, as an empty array when the list is null, while
            // the nested beans below are left out when null.
            JSONArray kps = new JSONArray();
            if (knowledgePoints != null) {
                for (KnowledgePoint kp : knowledgePoints) {
                    kps.put(kp.resultJSONObj());
                }
            }
            obj.put("knowledge_point", kps);

            if (setup != null) {
                obj.put("setup", setup.resultJSONObj());
            }

            if (extend != null) {
                obj.put("extend", extend.resultJSONObj());
            }

            if (questionExplain != null) {
                obj.put("questionExplain", questionExplain.resultJSONObj());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String resultJson() {
        return null;
    }

    /**
     * Takes only questionId from the given question; every other field keeps its local value, and
     * a null argument throws NullPointerException.
     */
    public void syncWithRemote(QuestionInfo cloudQuestionInfo) {
        this.questionId = cloudQuestionInfo.questionId;
    }

    @Override
    public String toString() {
        return "QuestionInfo{" +
                "setup=" + setup +
                ", score_type=" + scoreType +
                '}';
    }

    @Override
    public QuestionInfo clone() {
        QuestionInfo info = null;
        try {
            // super.clone makes a shallow copy, so fields that are not re-cloned below, such as
            // knowledgePoints, questionExplain and user_answer_analysis, stay shared with the
            // original.
            info = (QuestionInfo)super.clone();
            info.setup = setup == null ? null : setup.clone();
            info.extend = extend == null ? null : extend.clone();
            info.number = number == null ? null : number.clone();
            info.weikeResult = weikeResult == null ? null : weikeResult.clone();
            info.weikeVideoResult = weikeVideoResult == null ? null : weikeVideoResult.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
