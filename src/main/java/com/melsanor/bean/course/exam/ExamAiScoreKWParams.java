/*
 * Carries a string k and a string list s, which are set through setKey and setSimilar and read
 * through getKey and getSimilar. resultJSONObj writes them back out as an org.json object with the
 * keys "k" and "s".
 */
package com.melsanor.bean.course.exam;

import json.JsonBean;

import com.melsanor.support.media.UMULog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamAiScoreKWParams implements Serializable, JsonBean {
    private String k;
    private ArrayList<String> s;

    public String getKey() {
        return k;
    }

    public ArrayList<String> getSimilar() {
        return s;
    }


    /**
     * Intentionally empty: JSON fills this object through Gson (see QuestionSetupBean.responseJson).
     */
    @Override
    public void responseJson(String json) {

    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        // Example: k="a" and s=["b","c"] give {"k":"a","s":["b","c"]}. A null k leaves the "k" key
        // out, because org.json drops null puts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("k", k);
            JSONArray array = new JSONArray();
            // A null list still yields an empty "s" array, so the key is present even without a
            // list.
            if (s != null) {
                for (String p : s) {
                    array.put(p);
                }
            }
            jsonObject.put("s", array);
        } catch (JSONException e) {
            UMULog.e("ExamAiScoreKWParams", "JSONException : " + e.toString());
        }
        return jsonObject;
    }


    public void setKey(String key) {
        this.k = key;
    }

    public void setSimilar(ArrayList<String> similar) {
        this.s = similar;
    }

    @Override
    public String toString() {
        return "ExamAiScoreKWParams{" +
                "k='" + k + '\'' +
                ", s=" + s +
                '}';
    }


}
