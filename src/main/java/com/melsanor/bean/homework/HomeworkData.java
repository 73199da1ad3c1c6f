/*
 * Holds a homework content entry's type and title, filled from a JSON string by responseJson and
 * turned back into JSON by resultJSONObj or resultJson; the Parcel methods write and read no
 * fields.
 */
package com.melsanor.bean.homework;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业内容字段
 */
public class HomeworkData implements JsonBean, Parcelable {

    public String type;
    public String title;

    public HomeworkData() {
    }

    public HomeworkData(String type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key, so absent fields become empty
            // rather than null; a malformed string is caught and leaves both fields unchanged.
            type = jsonObject.optString("type");
            title = jsonObject.optString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null type or title is
            // simply left out of the result.
            jsonObject.put("type", type);
            jsonObject.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Serializes the object built by resultJSONObj into a compact JSON string.
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected HomeworkData(Parcel in) {
    }

    public static final Creator<HomeworkData> CREATOR = new Creator<HomeworkData>() {
        @Override
        public HomeworkData createFromParcel(Parcel in) {
            return new HomeworkData(in);
        }

        @Override
        public HomeworkData[] newArray(int size) {
            return new HomeworkData[size];
        }
    };
}
