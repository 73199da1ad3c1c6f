/*
 * Holds one study class row: responseJson parses its fields from a JSON object, small accessors
 * give the list a cover URL, a formatted update time and a manager flag, and the object can be
 * passed between components as a Parcelable or Serializable. writeToParcel and the Parcel
 * constructor move eleven fields in the same order. members is neither parsed from JSON nor
 * parceled, so an unparceled copy has it null.
 */
package com.melsanor.activity.clazz.related.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.CooperateMember;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;

/**
 * 学习班级
 */
public class StudyClassBean implements Serializable, Parcelable, JsonBean {

	public String id;
	public String name;
	public String cover_img;
	public String share_url;
	public String member_num;
	/**
	 * The only numeric field; a missing key parses as 0.
	 */
	public long   update_ts;
	public String assign_session_num;
	public String assign_user_num;
	public String complete_user_num;
    public String complete_rate;
    public String is_manager;
    public ArrayList<CooperateMember> members;

    public String getCoverUrl() {
        return ImageUrlHelper.appendSizedWidth(cover_img, false);
    }

    public String getUpdateTime() {
        return DateTimeUtil.formatDateTimeMinuteLocale(update_ts);
    }

    public boolean isManager() {
        // True only for the exact string "1"; null, "" or any other value means not a manager.
        return "1".equals(is_manager);
    }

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
            // Missing string keys become "" through optString, and a missing update_ts becomes 0;
            // invalid JSON is caught and leaves the fields unchanged.
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            cover_img = jsonObject.optString("cover_img");
            share_url = jsonObject.optString("share_url");
            member_num = jsonObject.optString("member_num");
            update_ts = jsonObject.optLong("update_ts");
            assign_session_num = jsonObject.optString("assign_session_num");
            assign_user_num = jsonObject.optString("assign_user_num");
            complete_user_num = jsonObject.optString("complete_user_num");
            complete_rate = jsonObject.optString("complete_rate");
            is_manager = jsonObject.optString("is_manager");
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
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover_img);
        dest.writeString(this.share_url);
        dest.writeString(this.member_num);
        // update_ts is written with writeLong as the sixth value and must be read with readLong at
        // the same position in the Parcel constructor.
        dest.writeLong(this.update_ts);
        dest.writeString(this.assign_session_num);
        dest.writeString(this.assign_user_num);
        dest.writeString(this.complete_user_num);
        dest.writeString(this.complete_rate);
        dest.writeString(this.is_manager);
    }

    public StudyClassBean() {
    }

    protected StudyClassBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cover_img = in.readString();
        this.share_url = in.readString();
        this.member_num = in.readString();
        this.update_ts = in.readLong();
        this.assign_session_num = in.readString();
        this.assign_user_num = in.readString();
        this.complete_user_num = in.readString();
        this.complete_rate = in.readString();
        this.is_manager = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor when the system unparcels them.
     */
    public static final Creator<StudyClassBean> CREATOR = new Creator<StudyClassBean>() {
        @Override
        public StudyClassBean createFromParcel(Parcel source) {
            return new StudyClassBean(source);
        }

        @Override
        public StudyClassBean[] newArray(int size) {
            return new StudyClassBean[size];
        }
    };
}
