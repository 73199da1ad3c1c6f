/*
 * Holds a live session's statistics: view, like, material and interaction counts as strings, plus
 * start, stop and duration values as ints. responseJson fills them from server keys, using "0" for
 * missing counts and 0 for missing numbers. The parcel methods copy all seven fields, and both
 * output methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;

import org.json.JSONObject;

public class LiveSummary implements JsonBean, android.os.Parcelable {

    //数据统计实体
    public String viewNum;//浏览数
    public String receivedLikeNum;//点赞数
    public String liveResourceNum;//直播素材数
    public String elementNum; //触发互动数
    public int startTime; //开播时间
    public int stopTime; //结束时间
    public int liveDuration; //开播时长

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            viewNum = object.optString("view_num", "0");//浏览数
            receivedLikeNum = object.optString("received_like_num", "0");//点赞数
            liveResourceNum = object.optString("live_resource_num", "0");//直播素材数
            elementNum = object.optString("element_num", "0");//触发互动数
            liveDuration = object.optInt("live_duration");
            startTime = object.optInt("live_start_ts");
            stopTime = object.optInt("live_stop_ts");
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
        dest.writeString(this.viewNum);
        dest.writeString(this.receivedLikeNum);
        dest.writeString(this.liveResourceNum);
        dest.writeString(this.elementNum);
        dest.writeInt(this.liveDuration);
        dest.writeInt(this.startTime);
        dest.writeInt(this.stopTime);
    }

    public LiveSummary() {
    }

    protected LiveSummary(Parcel in) {
        this.viewNum = in.readString();
        this.receivedLikeNum = in.readString();
        this.liveResourceNum = in.readString();
        this.elementNum = in.readString();
        this.liveDuration = in.readInt();
        this.startTime = in.readInt();
        this.stopTime = in.readInt();
    }

    public static final Creator<LiveSummary> CREATOR = new Creator<LiveSummary>() {
        @Override
        public LiveSummary createFromParcel(Parcel source) {
            return new LiveSummary(source);
        }

        @Override
        public LiveSummary[] newArray(int size) {
            return new LiveSummary[size];
        }
    };
}
