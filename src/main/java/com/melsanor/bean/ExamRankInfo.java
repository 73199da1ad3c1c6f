/*
 * Holds one exam-ranking entry: position, time consumed and total score. It is filled from JSON
 * and carried across parcels. Conversion is inward only, since resultJson and resultJSONObj return
 * null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 模考排行榜 单元素
 */
public class ExamRankInfo implements Parcelable, JsonBean {

    /**
     * Primitive, so a missing ranking key reads as 0 through optInt.
     */
    public int ranking;
    /**
     * Time and score stay as strings exactly as received.
     */
    public String time_consumed;
    public String total_score;

    public ExamRankInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeInt(this.ranking);
        dest.writeString(this.time_consumed);
        dest.writeString(this.total_score);
    }

    protected ExamRankInfo(Parcel in) {
        this.ranking = in.readInt();
        this.time_consumed = in.readString();
        this.total_score = in.readString();
    }

    public static final Parcelable.Creator<ExamRankInfo> CREATOR = new Parcelable.Creator<ExamRankInfo>() {
        @Override
        public ExamRankInfo createFromParcel(Parcel source) {
            return new ExamRankInfo(source);
        }

        @Override
        public ExamRankInfo[] newArray(int size) {
            return new ExamRankInfo[size];
        }
    };

    public String resultJson() {
        return null;
    }

    /**
     * Errors are caught and printed. If the string is not valid JSON, the fields keep their
     * earlier values.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            ranking = jsonObject.optInt("ranking");
            time_consumed = jsonObject.optString("time_consumed");
            total_score = jsonObject.optString("total_score");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
