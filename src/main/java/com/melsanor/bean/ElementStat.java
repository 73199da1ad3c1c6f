/*
 * Holds an element's counters (likes, finishes, participants, average duration, photos, questions,
 * comments, submissions, average score), all kept as strings as received. responseJson reads them
 * from snake_case JSON keys, and resultJSONObj writes them back under the same keys. writeToParcel
 * and the Parcel constructor copy them across parcels, and the class is also Serializable.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementStat implements Parcelable, JsonBean, Serializable {
    /**
     * Every counter is a String, so callers must parse numbers themselves. commentNum and
     * commentsNum are separate fields fed from the distinct keys comment_num and comments_num.
     */
    public String imlikeNum, likeNum, finishNum, participateNum, averageDuration;
    public String photoNum, questionNum, commentNum, submitCount, commentsNum;
    public String averageScore;

    /**
     * Leaves every field null until responseJson or a caller fills it.
     */
    public ElementStat() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no names, so this write order must match the read order in the Parcel
        // constructor exactly.
        dest.writeString(this.imlikeNum);
        dest.writeString(this.likeNum);
        dest.writeString(this.finishNum);
        dest.writeString(this.participateNum);
        dest.writeString(this.averageDuration);
        dest.writeString(this.photoNum);
        dest.writeString(this.questionNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.submitCount);
        dest.writeString(this.commentsNum);
        dest.writeString(this.averageScore);
    }

    /**
     * Reads the eleven strings in the same order writeToParcel wrote them.
     */
    protected ElementStat(Parcel in) {
        this.imlikeNum = in.readString();
        this.likeNum = in.readString();
        this.finishNum = in.readString();
        this.participateNum = in.readString();
        this.averageDuration = in.readString();
        this.photoNum = in.readString();
        this.questionNum = in.readString();
        this.commentNum = in.readString();
        this.submitCount = in.readString();
        this.commentsNum = in.readString();
        this.averageScore = in.readString();
    }

    /**
     * Android calls this to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<ElementStat> CREATOR = new Parcelable.Creator<ElementStat>() {
        @Override
        public ElementStat createFromParcel(Parcel source) {
            return new ElementStat(source);
        }

        @Override
        public ElementStat[] newArray(int size) {
            return new ElementStat[size];
        }
    };

    /**
     * A missing key becomes an empty string, not null. Only malformed JSON, which fails in the
     * constructor before any assignment, leaves the fields untouched.
     */
    @Override
    public void responseJson(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // The key im_like_num feeds imlikeNum, and further down submit_cnt feeds submitCount.
            // Keep these keys in step with resultJSONObj.
            this.imlikeNum = jsonObject.optString("im_like_num");
            this.likeNum = jsonObject.optString("like_num");
            this.finishNum = jsonObject.optString("finish_num");
            this.participateNum = jsonObject.optString("participate_num");
            this.averageDuration = jsonObject.optString("average_duration");
            this.photoNum = jsonObject.optString("photo_num");
            this.questionNum = jsonObject.optString("question_num");
            this.commentNum = jsonObject.optString("comment_num");
            this.submitCount = jsonObject.optString("submit_cnt");
            this.commentsNum = jsonObject.optString("comments_num");
            this.averageScore = jsonObject.optString("average_score");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only non-null fields, so an object filled by responseJson writes all eleven keys
     * back. Any exception is printed and the partial object is returned.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {
            if (imlikeNum != null) {
                json.put("im_like_num", imlikeNum);
            }
            if (likeNum != null) {
                json.put("like_num", likeNum);
            }
            if (finishNum != null) {
                json.put("finish_num", finishNum);
            }
            if (participateNum != null) {
                json.put("participate_num", participateNum);
            }
            if (averageDuration != null) {
                json.put("average_duration", averageDuration);
            }
            if (photoNum != null) {
                json.put("photo_num", photoNum);
            }
            if (questionNum != null) {
                json.put("question_num", questionNum);
            }
            if (commentNum != null) {
                json.put("comment_num", commentNum);
            }
            if (submitCount != null) {
                json.put("submit_cnt", submitCount);
            }
            if (commentsNum != null) {
                json.put("comments_num", commentsNum);
            }
            if (averageScore != null) {
                json.put("average_score", averageScore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Returns the JSON text, rebuilt from the current fields on each call.
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public String toString() {
        return "ElementStat{" +
                "imlikeNum='" + imlikeNum + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", finishNum='" + finishNum + '\'' +
                ", participateNum='" + participateNum + '\'' +
                ", averageDuration='" + averageDuration + '\'' +
                ", photoNum='" + photoNum + '\'' +
                ", questionNum='" + questionNum + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", submitCount='" + submitCount + '\'' +
                ", commentsNum='" + commentsNum + '\'' +
                ", averageScore='" + averageScore + '\'' +
                '}';
    }
}
