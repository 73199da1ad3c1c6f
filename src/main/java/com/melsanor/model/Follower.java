/*
 * Adapts a follower record to the People interface: the avatar URL goes through ImageUrlHelper,
 * the name falls back to a localized anonymous label, the student id is follow_id, and no time is
 * provided.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.melsanor.R;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

public class Follower extends UserAchievement implements Serializable, People {

    public String follow_id;
    public String avatar;
    public String follow_name;

    public Boolean has_follow;

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(this.avatar, true);
    }

    @Override
    public String getName(Context context) {
        // TextUtils.isEmpty treats both null and empty names as missing.
        if (!TextUtils.isEmpty(this.follow_name)) {
            return this.follow_name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getStudentId() {
        return this.follow_id;
    }

    @Override
    public String getTime(Context context) {
        return null;
    }
}
