/*
 * Holds the student half of an exam-ranking entry: avatar, name and id, added to the achievement
 * data inherited from UserAchievement. The Parcel path and the JSON path both let the parent
 * handle its own data first and then add the three strings.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.UserAchievement;

import org.json.JSONObject;

public class ExamRankStudentInfo extends UserAchievement implements Parcelable, JsonBean {

    public String avatar;
    public String name;
    public String student_id;

    public ExamRankStudentInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, and the Parcel constructor calls super(in) before
        // reading the strings; changing one order without the other misreads every field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.student_id);
    }

    protected ExamRankStudentInfo(Parcel in) {
        super(in);
        this.avatar = in.readString();
        this.name = in.readString();
        this.student_id = in.readString();
    }

    @Override
    public void responseJson(String jsonStr) {
        // The parent parses the same string first. optString then gives an empty string, not null,
        // for any absent key.
        super.responseJson(jsonStr);
        try {
            JSONObject json = new JSONObject(jsonStr);
            avatar = json.optString("avatar");
            name = json.optString("name");
            student_id = json.optString("student_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return super.resultJSONObj();
    }

    @Override
    public String resultJson() {
        return super.resultJson();
    }

    public static final Creator<ExamRankStudentInfo> CREATOR = new Creator<ExamRankStudentInfo>() {
        @Override
        public ExamRankStudentInfo createFromParcel(Parcel source) {
            return new ExamRankStudentInfo(source);
        }

        @Override
        public ExamRankStudentInfo[] newArray(int size) {
            return new ExamRankStudentInfo[size];
        }
    };
}
