/*
 * Describes an account in answer settings, adding id, role, due time, avatar and name to what
 * UserAchievement holds. responseJson lets the parent parse the same JSON first, then fills its
 * own fields and formats assign_time as a local date-time string. The parcel carries only the five
 * fields declared here, and JSON output is always null.
 */
package com.melsanor.model.assign;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.UserAchievement;

import java.io.Serializable;

import org.json.JSONObject;

import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;

/**
 * 解答设置账号
 */
public class AssignAccountNew extends UserAchievement implements Serializable, Parcelable, JsonBean {

    public String id;
    public String type;// 用户角色
    public String due_time;// 任务截止时间
    public String avatar;
    public String name;


    public AssignAccountNew() {
    }

    public String getImageUrl() {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public void responseJson(String content) {
        // The parent reads the same content first, so UserAchievement's fields are filled before
        // this class reads its own keys.
        super.responseJson(content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            id = jsonObject.optString("id");
            type = jsonObject.optString("type");
            // A missing, zero or negative assign_time leaves due_time unchanged. A positive value
            // is taken as seconds and multiplied by 1000 before formatting; for example, 60
            // becomes 60000.
            long optLong = jsonObject.optLong("assign_time");
            if (optLong > 0) {
                due_time = DateTimeUtil.formatDateTimeMinuteLocale(optLong * 1000);
            }
            avatar = jsonObject.optString("avatar");
            name = jsonObject.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    /**
     * resultJSONObj returns null, so this returns null as well.
     */
    @Override
    public String resultJson() {
        JSONObject jsonObj = resultJSONObj();
        return jsonObj == null ? null : jsonObj.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.due_time);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
    }

    /**
     * Reads the five fields in writeToParcel's order. Inherited fields come from the parent's
     * no-argument constructor, not from the parcel.
     */
    protected AssignAccountNew(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.due_time = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
    }

    /**
     * Android calls this through the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Creator<AssignAccountNew> CREATOR = new Creator<AssignAccountNew>() {
        @Override
        public AssignAccountNew createFromParcel(Parcel source) {
            return new AssignAccountNew(source);
        }

        @Override
        public AssignAccountNew[] newArray(int size) {
            return new AssignAccountNew[size];
        }
    };
}
