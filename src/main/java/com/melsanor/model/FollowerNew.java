/*
 * Adapts a follower record to the People interface in the same way as Follower, but reads the name
 * from user_name, returns an empty student id because it has no id field, and provides no time.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.melsanor.R;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

public class FollowerNew extends UserAchievement implements Serializable, People {
    public String avatar;
    public String user_growth_points;
    public String profile_url;
    public String user_name;

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(this.avatar, true);
    }

    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(this.user_name)) {
            return this.user_name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getStudentId() {
        // Returns an empty string rather than null, unlike getTime.
        return "";
    }

    @Override
    public String getTime(Context context) {
        return null;
    }
}
