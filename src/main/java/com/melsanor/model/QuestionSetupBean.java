/*
 * Holds a question's settings, such as option limits, score, ordering and keyword entries, and
 * moves them to and from org.json objects. responseJson overwrites each scalar field from the JSON
 * and rebuilds kw only when a kw array is present. resultJSONObj writes the same keys back, and
 * resultJson returns that object as text.
 */
package com.melsanor.model;

import json.JsonBean;

import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;
import com.melsanor.bean.course.exam.ExamAiScoreKWParams;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionSetupBean implements Serializable, Cloneable, JsonBean {
    /**
     * 限制选项数量(限制最小或者最大选项数量)
     */
    public Boolean limitOptionsCount;
    public String limitOptionsMin;
    public String limitOptionsMax;
    /**
     * Starts at -1 for beans built in code, but responseJson replaces it with 0 when defaultValue
     * is missing.
     */
    public int defaultValue = -1;
    public String required;

    /**
     * 1表示乱序,0或空表示正序
     */
    public String screenOrderType;
    /**
     * 分值
     */
    public String score;

    /**
     * 作业类型
     */
    public String homeworkType;

    /**
     * 部分得分
     */
    @SerializedName("partial_score")
    public String partialScore;

    public ArrayList<ExamAiScoreKWParams> kw;

    /**
     * Stores "0" on the first call when required is null; after responseJson it is never null,
     * because a missing key gives an empty string, which is returned as is.
     */
    public String getRequired() {
        if (required == null) {
            required = "0";
        }
        return required;
    }

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // The Boolean stays null, or keeps its earlier value, when the key is absent, so a
            // missing flag is kept apart from false.
            if (obj.has("limitOptionsCount")) {
                limitOptionsCount = obj.optBoolean("limitOptionsCount");
            }
            limitOptionsMin = obj.optString("limitOptionsMin");
            limitOptionsMax = obj.optString("limitOptionsMax");
            defaultValue = obj.optInt("defaultValue");
            required = obj.optString("required");
            screenOrderType = obj.optString("screenOrderType");
            score = obj.optString("score");
            homeworkType = obj.optString("homeworkType");
            partialScore = obj.optString("partial_score");
            // kw is left untouched when the array is absent; otherwise a new list is built from
            // each element's string form, and entries that convert to null are dropped, so kw can
            // be shorter than the array.
            JSONArray kws = obj.optJSONArray("kw");
            if (kws != null) {
                kw = new ArrayList<>();
                for (int i = 0; i < kws.length(); i++) {
                    // ExamAiScoreKWParams.responseJson reads nothing, so Gson fills "k" and "s".
                    ExamAiScoreKWParams k = JsonUtil.Json2Object(kws.optString(i), ExamAiScoreKWParams.class);
                    if (k != null) {
                        kw.add(k);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put removes the key for a null value, so a null limitOptionsCount or null
            // string field is left out of the output instead of being written as null.
            obj.put("limitOptionsCount", limitOptionsCount);
            obj.put("limitOptionsMin", limitOptionsMin);
            obj.put("limitOptionsMax", limitOptionsMax);
            obj.put("defaultValue", defaultValue);
            obj.put("required", required);
            obj.put("screenOrderType", screenOrderType);
            obj.put("score", score);
            obj.put("homeworkType", homeworkType);
            obj.put("partial_score", partialScore);
            // kw is omitted when null and written as an empty array when empty.
            if (kw != null) {
                JSONArray kws = new JSONArray();
                for (ExamAiScoreKWParams k : kw) {
                    kws.put(k.resultJSONObj());
                }
                obj.put("kw", kws);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public String toString() {
        return "QuestionSetupBean{" +
                "defaultValue=" + defaultValue +
                ", score='" + score + '\'' +
                ", kw=" + kw +
                '}';
    }

    @Override
    protected QuestionSetupBean clone() throws CloneNotSupportedException {
        return (QuestionSetupBean) super.clone();
    }
}
