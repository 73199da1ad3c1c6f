/*
 * Represents someone taking part in a live activity, shown through the People interface. It shows
 * an avatar and a name that falls back to a localized anonymous label. getStudentId and getTime
 * both return null, so the timestamp and register fields are only available by reading them
 * directly.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.melsanor.R;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

/******************************************************************************************************************
 * 实时活动中正在参与的人
 ******************************************************************************************************************/

@SuppressWarnings("WeakerAccess")
public class PeopleInvite extends UserAchievement implements Serializable, People {
    // 数据包含： 头像地址，名称( user_name )，最近一次签到时间( timestamp )，签到时间( register )
    public String avatar;
    public String user_name;
    public long timestamp;
    public String register;

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getName(Context context) {
        // A null or empty user_name gives the localized anonymous label.
        if (!TextUtils.isEmpty(user_name)) {
            return user_name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getStudentId() {
        return null;
    }

    @Override
    public String getTime(Context context) {
        return null;
    }
}
