/*
 * Carries a user's level, a show flag and a medal, filled from JSON or a Parcel. Its getters turn
 * these into a level number, a visibility check and a medal icon resource.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.NumberUtil;
import com.melsanor.constants.SessionDisplayHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class UserAchievement implements Serializable, Parcelable, JsonBean {

    public String user_level;

    public String show_user_level;

    public UserMedal user_medal;

    /**
     * Reads in the same order writeToParcel writes; the medal needs UserMedal's class loader so
     * the Parcel can rebuild it.
     */
    protected UserAchievement(Parcel in) {
        user_level = in.readString();
        show_user_level = in.readString();
        user_medal = in.readParcelable(UserMedal.class.getClassLoader());
    }

    public static final Creator<UserAchievement> CREATOR = new Creator<UserAchievement>() {
        @Override
        public UserAchievement createFromParcel(Parcel in) {
            return new UserAchievement(in);
        }

        @Override
        public UserAchievement[] newArray(int size) {
            return new UserAchievement[size];
        }
    };

    public int getLevel() {
        return NumberUtil.parseInt(user_level);
    }

    public boolean isShowAchievement() {
        // Only the exact string 1 shows it; null, empty or any other value gives false.
        return "1".equals(show_user_level);
    }

    public boolean isMyself() {
        return false;
    }

    public int getMedalRId() {
        // The medal, which may be null, is handed to SessionDisplayHelper to pick the icon
        // resource id.
        return SessionDisplayHelper.getUserMedalSmallIcon(user_medal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_level);
        dest.writeString(show_user_level);
        dest.writeParcelable(user_medal, flags);
    }

    public UserAchievement() {

    }

    @Override
    public void responseJson(String json) {
        try {
            // Malformed JSON fails here, before any field is set.
            JSONObject jsonObject = new JSONObject(json);
            user_level = jsonObject.optString("user_level");
            show_user_level = jsonObject.optString("show_user_level");
            // optJSONObject gives null when user_medal is missing or not an object, and that null
            // is passed to JsonParser as is.
            user_medal = JsonParser.parseObject(jsonObject.optJSONObject("user_medal"), UserMedal.class);
        }catch (Exception e) {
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


}
