/*
 * Adapts a minimal user record parsed from JSON to the People interface. responseJson fills id,
 * name, avatar and home url; getName and getAvatar derive display values from them, and the other
 * People methods return fixed defaults of false, 0 or null. No JSON output is produced, as both
 * result methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;
import android.text.TextUtils;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.model.People;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUserInfo implements People, JsonBean {

    public String umuId;
    public String userName;
    public String avatar;
    public String homeUrl;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            umuId = jsonObject.optString("umu_id");
            userName = jsonObject.optString("user_name");
            avatar = jsonObject.optString("avatar");
            homeUrl = jsonObject.optString("home_url");

        } catch (JSONException e) {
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
    public boolean isShowAchievement() {
        return false;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public String getStudentId() {
        return null;
    }

    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        // An empty or missing name falls back to the localized anonymous label from
        // LanguageResources.
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public int getMedalRId() {
        return 0;
    }

    @Override
    public String getAvatar(Context context) {
        // The avatar address goes through ImageUrlHelper with true as its second argument, while
        // the video thumbnails in ResourceVideoBean pass false.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getTime(Context context) {
        return null;
    }
}
