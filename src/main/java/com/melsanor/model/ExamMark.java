/*
 * Carries a grader's score and analysis for one question. responseJson reads all three fields as
 * strings, and resultJSONObj writes them back with question_id as an int and score as a float
 * through NumberUtil.
 */
package com.melsanor.model;

import json.JsonBean;

import com.library.util.NumberUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamMark implements JsonBean {

    public String question_id;
    public String score;
    public String analysis;

    @Override
    public void responseJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            question_id = jsonObject.optString("question_id");
            score = jsonObject.optString("score");
            analysis = jsonObject.optString("analysis");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Converts the stored strings to numbers for the outgoing JSON, for example "12" to 12
            // and "7.5" to 7.5.
            jsonObject.put("question_id", NumberUtil.parseInt(question_id));
            jsonObject.put("score", NumberUtil.parseFloat(score));
            jsonObject.put("analysis", analysis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failing put is printed and swallowed, and the object is still returned with whatever
        // keys were added before it.
        return jsonObject;
    }

    /**
     * Returns null; only resultJSONObj produces output for this bean.
     */
    public String resultJson() {
        return null;
    }
}
