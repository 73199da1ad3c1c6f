/*
 * Adds a display name and avatar to the data it inherits from UserAchievement, filling them from
 * JSON and carrying them through a Parcel after the parent's fields. Both paths run the superclass
 * step first, so the parent's data always comes before name and avatar.
 */
package com.melsanor.bean.homework;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.UserAchievement;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkUserInfo extends UserAchievement implements JsonBean, Serializable, Parcelable {

    public String name;
    public String avatar;

    public HomeworkUserInfo() {
    }

    @Override
    public void responseJson(String jsonData) {
        // Missing keys become "" through optString. If jsonData is malformed, the JSONObject
        // constructor throws and name and avatar keep their earlier values.
        super.responseJson(jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            name = jsonObject.optString("name");
            avatar = jsonObject.optString("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super writes first, and the Parcel constructor calls super(in) first, which keeps both
        // sides aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    protected HomeworkUserInfo(Parcel in) {
        super(in);
        this.name = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<HomeworkUserInfo> CREATOR = new Parcelable.Creator<HomeworkUserInfo>() {
        @Override
        public HomeworkUserInfo createFromParcel(Parcel source) {
            return new HomeworkUserInfo(source);
        }

        @Override
        public HomeworkUserInfo[] newArray(int size) {
            return new HomeworkUserInfo[size];
        }
    };
}
