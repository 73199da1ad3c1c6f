/*
 * Models one answer to a question: the typed text, whether it is correct, the question and answer
 * ids, per-option statistics and an optional AnswerExtend holding pictures. Each instance takes a
 * number from IdSequence's counter when it is constructed, and equality and hashing use only that
 * number. Identity therefore survives field edits and Java serialization copies, since
 * deserialization restores hashId without running the constructor. responseJson fills fields from
 * a camelCase JSON object, and resultJSONObj writes a subset back with numeric ids, nesting
 * extend's own output.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.util.IdSequence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerInfo implements Serializable, JsonBean {
    private static final long serialVersionUID = 1L;
    /**
     * 输入的答案内容
     */
    public String answerContent = "";

    /**
     * 选择的答案是否属于正确选项
     */
    public String isRight = null;

    /**
     * 问题ID
     */
    public String questionId = "";

    /**
     * 答案ID
     */
    public String answerId = "";

    /**
     * 答题信息统计所选该项的学生数量
     */
    public int count;

    /**
     * 答题信息统计所选该项的学生数量百分比
     */
    public double ratio;

    /**
     * 答案类型，"1"表示其他答案
     */
    public String type;

    /**
     * 其他答案文本框
     */
    public List<String> text;

    /**
     * 其他答案文本框名称
     */
    public List<String> name;

    /**
     * json扩展结构体
     */
    public AnswerExtend extend;

    /**
     * Per-instance number assigned in the no-arg constructor; equals and hashCode look at nothing
     * else.
     */
    public int hashId;


    /**
     * Null-safe check: an answer counts as given when it has non-empty text or at least one
     * picture in extend.picUrl, e.g. an answerContent of "" with one picture URL is valid.
     */
    public static boolean isValid(AnswerInfo answerInfo) {
        return answerInfo != null && (!TextUtils.isEmpty(answerInfo.answerContent) || answerInfo.isHavePhoto());
    }

    public AnswerInfo() {
        // getAndIncrement gives each new instance the next counter value, so two answers built
        // separately differ in hashId even when their content is identical.
        hashId = IdSequence.getCounter().getAndIncrement();
    }

    public AnswerInfo(String answerContent) {
        // Delegates to the no-arg constructor so this path also takes a hashId.
        this();
        this.answerContent = answerContent;
    }

    /**
     * hashCode returns hashId, so equal objects share a hash; hashId equality only
     * holds for the same instance or a copy that kept hashId.
     */
    @Override
    public boolean equals(Object obj) {
        // The class check means an instance of a subclass is never equal to a plain AnswerInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        AnswerInfo answerInfo = (AnswerInfo) obj;
        return hashId == answerInfo.hashId;
    }

    @Override
    public int hashCode() {
        return hashId;
    }

    /**
     * 是否其他选项回答
     */
    public boolean isAnswerOther() {
        // Only the exact string "1" counts, so a null type gives false.
        return "1".equals(type);
    }

    /**
     * 是否带有图片
     */
    public boolean isHavePhoto() {
        return extend != null && extend.picUrl != null && !extend.picUrl.isEmpty();
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys become empty strings, count becomes 0 and ratio becomes NaN, because
            // optDouble defaults to NaN.
            answerId = jsonObject.optString("answerId");
            questionId = jsonObject.optString("questionId");
            answerContent = jsonObject.optString("answerContent");
            // isRight becomes "" rather than staying null when the key is absent.
            isRight = jsonObject.optString("isRight");
            count = jsonObject.optInt("count");
            ratio = jsonObject.optDouble("ratio");
            type = jsonObject.optString("type");
            // text is rebuilt from the array. name is not read here, so it keeps its old value.
            text = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("text");
            if (array != null) {
                for (int k = 0, len = array.length(); k < len; k++) {
                    text.add(array.optString(k));
                }
            }
            // extend is parsed from the nested object, which may be absent.
            extend = JsonParser.parseObject(jsonObject.optJSONObject("extend"), AnswerExtend.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null; JSON output comes only from resultJSONObj.
     */
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject result = new JSONObject();
        try {
            // Ids, type and isRight are sent as numbers via NumberUtil.parseInt, e.g. an answerId
            // of "42" becomes 42; count, ratio, text and name are not written.
            result.put("answerId", NumberUtil.parseInt(answerId));
            result.put("questionId", NumberUtil.parseInt(questionId));
            result.put("type", NumberUtil.parseInt(type));
            result.put("answerContent", answerContent);
            result.put("isRight", NumberUtil.parseInt(isRight));
            // extend is nested through its own resultJSONObj, so its keys are snake_case, unlike
            // the camelCase keys at this level.
            if (extend != null) {
                result.put("extend", extend.resultJSONObj());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
