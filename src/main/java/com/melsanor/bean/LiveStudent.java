/*
 * Represents one viewer of a live session in People-based lists, adding an id, a name, an avatar
 * and a viewing time to the UserAchievement data parsed from the same JSON string.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;
import android.text.TextUtils;

import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.People;
import com.melsanor.model.UserAchievement;

import org.json.JSONObject;

public class LiveStudent extends UserAchievement implements People, JsonBean {

    public String student_id;
    public String user_name;
    public String avatar;
    public String view_time;

    @Override
    public String getStudentId() {
        return student_id;
    }

    @Override
    public String getName(Context context) {
        // An empty or missing user_name falls back to the localized anonymous label.
        if (!TextUtils.isEmpty(user_name)) {
            return user_name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(this.avatar, true);
    }

    @Override
    public String getTime(Context context) {
        // view_time arrives as a string and is parsed to a long before it is formatted as an
        // elapsed duration after the study_duration label.
        return LanguageResources.getString(R.string.study_duration) + " " + DateTimeUtil.formatElapsed(NumberUtil.parseLong(view_time));
    }


    @Override
    public void responseJson(String jsonStr) {
        // The same string is handed to the superclass first; a string that is not a JSON object
        // leaves these four fields unchanged, because the error is printed and swallowed.
        super.responseJson(jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            student_id = jsonObject.optString("student_id");
            user_name = jsonObject.optString("user_name");
            avatar = jsonObject.optString("avatar");
            view_time = jsonObject.optString("view_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public String resultJson() {
        return null;
    }
}
