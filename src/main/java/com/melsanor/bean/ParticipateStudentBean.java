/*
 * Represents one participant in People-based lists, adding identity, name and avatar fields to
 * UserAchievement and filling them from the same JSON string. The display getters add fallbacks:
 * getStudentId uses umu_id when student_id is empty, getName uses an anonymous label, and getTime
 * returns null. The parcel methods write the superclass part first and then six strings in a fixed
 * order.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.model.People;
import com.melsanor.model.UserAchievement;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticipateStudentBean extends UserAchievement implements People, JsonBean, android.os.Parcelable {

    public String umu_id;
    public String student_id;
    public String teacher_id;
    public String user_name;
    public String avatar;
    public String home_url;


    /**
     * Falls back to umu_id when student_id is null or empty, so the result is an empty string when
     * both keys were absent from the JSON.
     */
    @Override
    public String getStudentId() {
        if (TextUtils.isEmpty(student_id)) {
            return this.umu_id;
        }
        return this.student_id;
    }

    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(user_name)) {
            return user_name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getAvatar(Context context) {
        // avatar goes to ImageUrlHelper.appendSizedWidth as stored, and it is an empty string when
        // the avatar key was absent.
        return ImageUrlHelper.appendSizedWidth(this.avatar, true);
    }

    @Override
    public String getTime(Context context) {
        return null;
    }


    @Override
    public void responseJson(String jsonStr) {
        // The same string goes to the superclass first; here only the six keys are read, and each
        // missing key becomes an empty string.
        super.responseJson(jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            umu_id = jsonObject.optString("umu_id");
            student_id = jsonObject.optString("student_id");
            teacher_id = jsonObject.optString("teacher_id");
            user_name = jsonObject.optString("user_name");
            avatar = jsonObject.optString("avatar");
            home_url = jsonObject.optString("home_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.umu_id);
        dest.writeString(this.student_id);
        dest.writeString(this.teacher_id);
        dest.writeString(this.user_name);
        dest.writeString(this.avatar);
        dest.writeString(this.home_url);
    }

    public ParticipateStudentBean() {
    }

    protected ParticipateStudentBean(Parcel in) {
        super(in);
        this.umu_id = in.readString();
        this.student_id = in.readString();
        this.teacher_id = in.readString();
        this.user_name = in.readString();
        this.avatar = in.readString();
        this.home_url = in.readString();
    }

    public static final Creator<ParticipateStudentBean> CREATOR = new Creator<ParticipateStudentBean>() {
        @Override
        public ParticipateStudentBean createFromParcel(Parcel source) {
            return new ParticipateStudentBean(source);
        }

        @Override
        public ParticipateStudentBean[] newArray(int size) {
            return new ParticipateStudentBean[size];
        }
    };
}
