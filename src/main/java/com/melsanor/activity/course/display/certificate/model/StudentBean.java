package com.melsanor.activity.course.display.certificate.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.melsanor.model.UserAchievement;

import org.json.JSONObject;

import app.image3.ImageUrlHelper;

/**
 * A student who obtained a course certificate, with the level and medal shown beside the avatar.
 */
public class StudentBean extends UserAchievement {
    @SerializedName("umu_id")
    public String uid;

    @SerializedName("student_id")
    public String studentId;

    @SerializedName("user_name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public void responseJson(String s) {
        super.responseJson(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            uid = jsonObject.optString("umu_id");
            studentId = jsonObject.optString("student_id");
            name = jsonObject.optString("user_name");
            avatar = jsonObject.optString("avatar");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
