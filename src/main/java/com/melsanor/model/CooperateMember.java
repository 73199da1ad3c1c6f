/*
 * Cooperation member record on top of UserAchievement that can be filled three ways: by Gson
 * through the SerializedName keys, by responseJson from a JSON string, or from a Parcel through
 * CREATOR. Each path handles the superclass first, then the eight own fields, in the same order
 * writeToParcel writes them. getName picks a display name from is_user, and isOperatorSelf
 * compares teacherId with the Teacher from Teacher.newInstance(). Equality and hashing use
 * cooperationInfoId alone.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.image3.ImageUrlHelper;

import com.google.gson.annotations.SerializedName;
import com.melsanor.dao.Teacher;

import java.io.Serializable;

import org.json.JSONObject;

public class CooperateMember extends UserAchievement implements Serializable, Parcelable, JsonBean {
    @SerializedName("cooperation_info_id")
    public String cooperationInfoId;
    @SerializedName("teacher_id")
    public String teacherId;
    @SerializedName("student_id")
    public String studentId;
    @SerializedName("role_type")
    public String roleType;
    @SerializedName("is_user")
    public String isUser;
    @SerializedName("new_name")
    private String newName;
    @SerializedName("teacher_name")
    private String teacherName;

    /**
     * 头像
     */
    @SerializedName("avatar")
    public String avatar;

    public CooperateMember() {
        super();
    }

    /**
     * Reads superclass state first, then the eight strings in exactly the order writeToParcel
     * writes them; reordering either side shifts every value into the wrong field.
     */
    protected CooperateMember(Parcel in) {
        super(in);
        cooperationInfoId = in.readString();
        teacherId = in.readString();
        studentId = in.readString();
        roleType = in.readString();
        isUser = in.readString();
        newName = in.readString();
        teacherName = in.readString();
        avatar = in.readString();
    }

    public static final Creator<CooperateMember> CREATOR = new Creator<CooperateMember>() {
        @Override
        public CooperateMember createFromParcel(Parcel in) {
            return new CooperateMember(in);
        }

        @Override
        public CooperateMember[] newArray(int size) {
            return new CooperateMember[size];
        }
    };

    public boolean isCreator() {
        return "creator".equals(roleType);
    }

    //是否为当前登录用户自己
    public boolean isOperatorSelf(){
        Teacher teacher = Teacher.newInstance();
        // False when Teacher.newInstance() returns null; otherwise true only when that teacher's
        // id equals this member's teacherId.
        return teacher!=null && teacher.teacherId.equals(teacherId);
    }

    public String getImageUrl() {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    public String getMemberId() {
        return teacherId;
    }

    /**
     * If is_user is absent (null) and teacherName is non-empty, teacherName is returned. "1" also
     * selects teacherName, and every other value falls back to newName. After responseJson, isUser
     * is never null, so the first branch only applies to Gson or Parcel data. Example: isUser "0"
     * with newName "A" returns "A".
     */
    public String getName() {
        if (isUser == null && !TextUtils.isEmpty(teacherName)) {
            return teacherName;
        }
        if ("1".equals(isUser)) {
            return teacherName;
        }
        return newName;
    }

    @Override
    public void responseJson(String result) {
        super.responseJson(result);
        try {
            JSONObject json = new JSONObject(result);
            // optString yields "" for a missing key, so after a full parse none of these fields is
            // null, unlike values that come from Gson or a Parcel.
            cooperationInfoId = json.optString("cooperation_info_id");
            teacherId = json.optString("teacher_id");
            studentId = json.optString("student_id");
            roleType = json.optString("role_type");
            isUser = json.optString("is_user");
            newName = json.optString("new_name");
            teacherName = json.optString("teacher_name");
            avatar = json.optString("avatar");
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cooperationInfoId);
        dest.writeString(teacherId);
        dest.writeString(studentId);
        dest.writeString(roleType);
        dest.writeString(isUser);
        dest.writeString(newName);
        dest.writeString(teacherName);
        dest.writeString(avatar);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CooperateMember that = (CooperateMember) o;
        // Two members whose ids are both null count as equal; hashCode returns 0 for them, which
        // keeps it consistent with equals.
        return cooperationInfoId != null ? cooperationInfoId.equals(that.cooperationInfoId) : that.cooperationInfoId == null;
    }

    @Override
    public int hashCode() {
        return cooperationInfoId != null ? cooperationInfoId.hashCode() : 0;
    }
}
