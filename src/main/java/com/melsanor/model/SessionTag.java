/*
 * Represents a session tag with an id and text, and moves it three ways: Android Parcel, JSON via
 * responseJson and resultJSONObj, and annotation-based JSON mapping of the "id" and "tag" keys.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTag implements Serializable, Parcelable, JsonBean {

    public static final Creator<SessionTag> CREATOR = new Creator<SessionTag>() {
        @Override
        public SessionTag createFromParcel(Parcel source) {
            return new SessionTag(source);
        }

        @Override
        public SessionTag[] newArray(int size) {
            return new SessionTag[size];
        }
    };

    @SerializedName("id")
    public String id;
    @SerializedName("tag")
    public String tag;

    public SessionTag(String tag) {
        this.tag = tag;
    }

    public SessionTag() {
    }

    public SessionTag(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    /**
     * Reads id then tag, the same order in which writeToParcel writes them; the two must change
     * together.
     */
    protected SessionTag(Parcel in) {
        this.id = in.readString();
        this.tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        // A missing key becomes an empty string, and any exception, not only a JSON one, is caught
        // and printed, leaving fields as already set.
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString("id");
            tag = jsonObject.optString("tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();

        try {
            // A null id or tag is left out of the output, because org.json removes a key on a null
            // put.
            json.put("id", id);
            json.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String resultJson() {
        JSONObject json = resultJSONObj();
        return json.toString();
    }

    @Override
    public String toString() {
        return "SessionTag{" +
                "id='" + id + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tag);
    }
}
