/*
 * Holds color and position values for styling a section, filled by responseJson from top-level
 * keys of the same names. The values stay as raw strings with no color parsing, and a missing key
 * becomes an empty string.
 */
package com.component.homepage.api.model;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ViewStyleModel implements JsonBean , Serializable {

    // UI_variable
    public String bg_color;
    public String txt_color;
    public String title_color;
    public String btn_color;

    public String position;
    public String content_color;



    @Override
    public void responseJson(String json) {
        try {
            // If the text does not parse, every field keeps its previous value and the exception
            // is only printed.
            JSONObject obj = new JSONObject(json);
            bg_color = obj.optString("bg_color");
            txt_color = obj.optString("txt_color");
            title_color = obj.optString("title_color");
            btn_color = obj.optString("btn_color");
            position = obj.optString("position");
            content_color = obj.optString("content_color");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

}
