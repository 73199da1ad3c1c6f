/*
 * Holds one row of the class completion ranking as strings, filled from a JSON object by
 * responseJson and passable between components as a Parcelable or Serializable. writeToParcel and
 * the Parcel constructor move the same six fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.melsanor.activity.clazz.related.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 班级排名详情
 */
public class CompletionRankBean implements Serializable, Parcelable, JsonBean {
    public String class_id;
    public String class_name;
    public String share_url;
    public String complete_user_num;
    public String complete_rate;
    public String member_num;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@link JsonBean#responseJson(String)}
     */
    @Override
    public void responseJson(String json) {
        try {
            // optString yields an empty string for a missing key, so absent fields become ""
            // rather than null; malformed JSON is caught and leaves all fields as they were.
            JSONObject jsonObject = new JSONObject(json);
            class_id = jsonObject.optString("class_id");
            class_name = jsonObject.optString("class_name");
            share_url = jsonObject.optString("share_url");
            complete_user_num = jsonObject.optString("complete_user_num");
            complete_rate = jsonObject.optString("complete_rate");
            member_num = jsonObject.optString("member_num");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@link JsonBean#resultJSONObj()}
     */
    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        JSONObject jsonObject = resultJSONObj();
        return jsonObject.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, because
        // fields are read back by position.
        dest.writeString(this.class_id);
        dest.writeString(this.class_name);
        dest.writeString(this.share_url);
        dest.writeString(this.complete_user_num);
        dest.writeString(this.complete_rate);
        dest.writeString(this.member_num);
    }

    public CompletionRankBean() {
    }

    protected CompletionRankBean(Parcel in) {
        this.class_id = in.readString();
        this.class_name = in.readString();
        this.share_url = in.readString();
        this.complete_user_num = in.readString();
        this.complete_rate = in.readString();
        this.member_num = in.readString();
    }

    /**
     * Required by Parcelable; newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CompletionRankBean> CREATOR = new Parcelable.Creator<CompletionRankBean>() {
        @Override
        public CompletionRankBean createFromParcel(Parcel source) {
            return new CompletionRankBean(source);
        }

        @Override
        public CompletionRankBean[] newArray(int size) {
            return new CompletionRankBean[size];
        }
    };
}
