/*
 * Holds one section of an image-and-text resource as four strings and moves them between JSON and
 * Android parcels. responseJson reads the fields by their snake_case keys, resultJSONObj writes
 * them back under the same keys, and resultJson is the string form of that object. writeToParcel
 * and the Parcel constructor must keep the same field order, id, cur_section_type, content,
 * section_index, because a Parcel is read by position.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceImgtxtInfo implements Parcelable, JsonBean {

    public String id;
    public String cur_section_type;
    public String content;
    public String section_index;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string for a missing key, so absent fields become empty
            // rather than null.
            id = jsonObject.optString("id");
            cur_section_type = jsonObject.optString("cur_section_type");
            content = jsonObject.optString("content");
            section_index = jsonObject.optString("section_index");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null field is simply
            // absent from the output.
            json.put("id", id);
            json.put("cur_section_type", cur_section_type);
            json.put("content", content);
            json.put("section_index", section_index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cur_section_type);
        dest.writeString(this.content);
        dest.writeString(this.section_index);
    }

    public ResourceImgtxtInfo() {
    }

    protected ResourceImgtxtInfo(Parcel in) {
        // Same order as writeToParcel; a reordering on one side alone swaps the values between
        // fields.
        this.id = in.readString();
        this.cur_section_type = in.readString();
        this.content = in.readString();
        this.section_index = in.readString();
    }

    public static final Creator<ResourceImgtxtInfo> CREATOR = new Creator<ResourceImgtxtInfo>() {
        @Override
        public ResourceImgtxtInfo createFromParcel(Parcel source) {
            return new ResourceImgtxtInfo(source);
        }

        @Override
        public ResourceImgtxtInfo[] newArray(int size) {
            return new ResourceImgtxtInfo[size];
        }
    };
}
