/*
 * A user's points-ranking entry, with name, rank, point total, progress and avatar, shown through
 * the People interface. Only the avatar and name getters produce values, and the name falls back
 * to a localized anonymous label. The student id and time getters return null.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.melsanor.R;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

public class MyIntegral extends UserAchievement implements People, Serializable {


    public String name;
    public String rank;
    // 积分
    public String total_points;
    // 进度 百分比
    public float progress;
    // 头像
    public String avatar;
    public String cpt_url;

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(name)) {
            return name;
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
