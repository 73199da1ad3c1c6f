/*
 * A class's settings: automatic check, access permission and the flag that blocks learners from
 * leaving a class on their own. They are parsed from JSON and carried in a Parcel, and Clazz nests
 * them under the "setup" key. As in Clazz, JSON output is not implemented and returns null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */

public class ClazzSetup implements Parcelable, JsonBean {
    public String auto_check;
    public String access_permission;

    /**
     * 是否禁止学习者主动退出课程
     */
    @SerializedName("forbid_learner_initiated_exit")
    public String forbidLearnerExit;

    public ClazzSetup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            auto_check = jsonObject.optString("auto_check");
            access_permission = jsonObject.optString("access_permission");
            // All three settings stay strings exactly as sent; a missing key becomes an empty
            // string.
            forbidLearnerExit = jsonObject.optString("forbid_learner_initiated_exit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This three-string order is the parcel layout that the constructor below and Clazz's
        // nested readParcelable depend on.
        dest.writeString(this.auto_check);
        dest.writeString(this.access_permission);
        dest.writeString(this.forbidLearnerExit);
    }

    protected ClazzSetup(Parcel in) {
        this.auto_check = in.readString();
        this.access_permission = in.readString();
        this.forbidLearnerExit = in.readString();
    }

    public static final Parcelable.Creator<ClazzSetup> CREATOR = new Parcelable.Creator<ClazzSetup>() {
        @Override
        public ClazzSetup createFromParcel(Parcel source) {
            return new ClazzSetup(source);
        }

        @Override
        public ClazzSetup[] newArray(int size) {
            return new ClazzSetup[size];
        }
    };
}
