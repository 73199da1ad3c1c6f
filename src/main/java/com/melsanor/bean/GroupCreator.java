/*
 * Describes the creator of a group with profile and follow details, added to inherited achievement
 * data, and presents it through the People interface. It is filled only from JSON: the parent
 * parses the string first, then responseJson reads the keys of this class. The People id is the
 * teacher id, getTime returns null, and both JSON output methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;

import app.image3.ImageUrlHelper;

import com.melsanor.model.People;
import com.melsanor.model.UserAchievement;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreator extends UserAchievement implements People, JsonBean {

    public String name;
    public String avatar;
    public String teacherId;
    public String famousId;
    public String desc;
    public boolean isFollowing;
    public String followCount;
    public String shareUrl;
    @Override
    public String getAvatar(Context context) {
        // The avatar URL gets a width parameter appended by ImageUrlHelper.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getName(Context context) {
        return name;
    }

    @Override
    public String getStudentId() {
        // The People student id slot carries the teacher id.
        return teacherId;
    }

    @Override
    public String getTime(Context context) {
        // Returns null rather than an empty string, so callers must check for null before using
        // the time.
        return null;
    }

    @Override
    public void responseJson(String s) {
        super.responseJson(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            teacherId = jsonObject.optString("teacher_id");
            famousId = jsonObject.optString("famous_id");
            avatar = jsonObject.optString("avatar");
            name = jsonObject.optString("name");
            desc = jsonObject.optString("desc");
            String s1 = jsonObject.optString("is_following");
            // optString turns a JSON true into "true" and a number 1 into "1", so either form
            // counts as following. Any other value, or an absent key, means not following.
            isFollowing = "true".equals(s1) || "1".equals(s1);
            // follow_count is kept as the string that was received and is not parsed.
            followCount = jsonObject.optString("follow_count");
            shareUrl = jsonObject.optString("group_share_url");
        } catch (JSONException e) {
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
