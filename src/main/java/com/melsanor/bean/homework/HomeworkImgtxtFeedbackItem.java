/*
 * Holds the feedback summary of an image-and-text homework: the current user's feedback id, the
 * feedback count and the first feedback user's name. responseJson fills these three from JSON but
 * never sets homeworkId, which is still carried through the Parcel along with them.
 */
package com.melsanor.bean.homework;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class HomeworkImgtxtFeedbackItem implements JsonBean, Parcelable {
    public String homeworkId;
    public String currentUserFeedbackId;
    public String feedbackNum;
    public String firstFeedbackUseInfoName;

    public HomeworkImgtxtFeedbackItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            currentUserFeedbackId = jsonObject.optString("current_user_feedback_id");
            // The count is kept as a string; like the id, it is empty when the key is missing.
            feedbackNum = jsonObject.optString("feedback_num");
            // first_feedback_use_info is a nested object; when it is absent or not an object,
            // firstFeedbackUseInfoName keeps whatever value it already had.
            JSONObject feedbackObj = jsonObject.optJSONObject("first_feedback_use_info");
            if (null != feedbackObj) {
                firstFeedbackUseInfoName = feedbackObj.optString("user_name");
            }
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
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: homeworkId, current
        // user feedback id, count, then name.
        dest.writeString(this.homeworkId);
        dest.writeString(this.currentUserFeedbackId);
        dest.writeString(this.feedbackNum);
        dest.writeString(this.firstFeedbackUseInfoName);
    }

    protected HomeworkImgtxtFeedbackItem(Parcel in) {
        this.homeworkId = in.readString();
        this.currentUserFeedbackId = in.readString();
        this.feedbackNum = in.readString();
        this.firstFeedbackUseInfoName = in.readString();
    }

    public static final Creator<HomeworkImgtxtFeedbackItem> CREATOR = new Creator<HomeworkImgtxtFeedbackItem>() {
        @Override
        public HomeworkImgtxtFeedbackItem createFromParcel(Parcel source) {
            return new HomeworkImgtxtFeedbackItem(source);
        }

        @Override
        public HomeworkImgtxtFeedbackItem[] newArray(int size) {
            return new HomeworkImgtxtFeedbackItem[size];
        }
    };
}
