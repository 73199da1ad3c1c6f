/*
 * Holds a learner's summary of a live session: like and comment counts kept as strings and a
 * learning duration kept as an int. The fields are filled from JSON and carried through parcels;
 * the output methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;

import org.json.JSONObject;

public class LiveStudentSummary implements JsonBean, android.os.Parcelable {

    public String logo;
    public String likeNum;
    public String commentNum;
    public int learningDuration;

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            likeNum = object.optString("like_num", "0");//点赞数
            commentNum = object.optString("comment_num", "0");//评论数
            learningDuration = object.optInt("learning_duration");
        } catch (Exception e) {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo);
        dest.writeString(this.likeNum);
        dest.writeString(this.commentNum);
        dest.writeInt(this.learningDuration);
    }

    public LiveStudentSummary() {
    }

    protected LiveStudentSummary(Parcel in) {
        this.logo = in.readString();
        this.likeNum = in.readString();
        this.commentNum = in.readString();
        this.learningDuration = in.readInt();
    }

    public static final Creator<LiveStudentSummary> CREATOR = new Creator<LiveStudentSummary>() {
        @Override
        public LiveStudentSummary createFromParcel(Parcel source) {
            return new LiveStudentSummary(source);
        }

        @Override
        public LiveStudentSummary[] newArray(int size) {
            return new LiveStudentSummary[size];
        }
    };
}
