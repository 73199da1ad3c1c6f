/*
 * The editable part of a class, its name and cover image. It moves between JSON and a Parcel with
 * the same two keys and fields both ways, so data read with responseJson and sent back through
 * resultJson keeps its shape.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程编辑
 */

public class ClazzEdit implements Parcelable,JsonBean {

    public String name;
    public String cover_img;

    public ClazzEdit() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key, so a missing name becomes ""
            // rather than null.
            name = jsonObject.optString("name");
            cover_img = jsonObject.optString("cover_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject=new JSONObject();
        try {
            // Output keys match the ones responseJson reads, so parsing and serializing round-trip
            // the two fields.
            jsonObject.put("name",name);
            jsonObject.put("cover_img",cover_img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    public String resultJson(){
        return resultJSONObj().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this order by the protected constructor; the two sides must change
        // together.
        dest.writeString(this.name);
        dest.writeString(this.cover_img);
    }

    protected ClazzEdit(Parcel in) {
        this.name = in.readString();
        this.cover_img = in.readString();
    }

    public static final Parcelable.Creator<ClazzEdit> CREATOR = new Parcelable.Creator<ClazzEdit>() {
        @Override
        public ClazzEdit createFromParcel(Parcel source) {
            return new ClazzEdit(source);
        }

        @Override
        public ClazzEdit[] newArray(int size) {
            return new ClazzEdit[size];
        }
    };
}
